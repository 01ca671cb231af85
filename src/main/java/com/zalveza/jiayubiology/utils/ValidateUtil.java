/*
 * Performs minimal form checks that only reject missing input.
 */
package com.zalveza.jiayubiology.utils;

import android.text.TextUtils;

public class ValidateUtil {

    /**
     * Null and zero-length strings fail, whitespace-only strings pass, and no format is checked;
     * the other three checks behave the same way.
     */
    public static boolean isPhoneValid(String phoneNumber) {
        return !TextUtils.isEmpty(phoneNumber);
    }

    public static boolean isLoginNameValid(String loginName) {
        return !TextUtils.isEmpty(loginName);
    }

    public static boolean isPasswordValid(String password) {
        return !TextUtils.isEmpty(password);
    }

    public static boolean isSmsCodeValid(String smsCode) {
        return !TextUtils.isEmpty(smsCode);
    }
}
