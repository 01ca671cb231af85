/*
 * Helpers for an EditText: switch its text between masked and visible by replacing the
 * transformation method, and put the cursor after the last character.
 */
package com.zalveza.jiayubiology.utils;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

/**
 * 输入框工具类
 */
public class EditTextUtil {

    /**
     * 设置输入框内容是否以密文显示
     *
     * @param editText 输入框
     * @param secure   true 为密文（掩码），false 为明文
     */
    public static void setupSecurity(EditText editText, boolean secure) {
        if (secure) {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            // HideReturnsTransformationMethod shows characters as typed and only hides carriage
            // returns, which turns masking off.
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
    }

    /**
     * 将光标移到内容末尾
     *
     * @param editText 输入框
     */
    public static void makeSelectionLast(EditText editText) {
        CharSequence text = editText.getText();
        // A null text gives position 0, so the call still works on an empty field.
        editText.setSelection(text == null ? 0 : text.length());
    }
}
