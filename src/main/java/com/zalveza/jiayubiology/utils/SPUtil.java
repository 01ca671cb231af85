/*
 * Persists login state and the first-launch flag in one private SharedPreferences file. The
 * integer login type is the switch the other methods hinge on: 0 (absent) means logged out, 1
 * means name and password are stored, and 2 means a third-party open id and type are stored.
 * LoginUtil reads it to decide whether and how to log in again. Every write uses commit, so it is
 * synchronous and returns whether it succeeded.
 */
package com.zalveza.jiayubiology.utils;

import android.content.Context;

public class SPUtil {

    private static final String FILE_NAME = "config";

    /**
     * Holds 0, 1 or 2 as described above; getSavedLoginType returns 0 when the key is missing.
     */
    private static final String LOGIN_TYPE_KEY = "LOGIN_TYPE_KEY";

    private static final String LOGIN_NAME_KEY = "LOGIN_NAME_KEY";
    private static final String PASSWORD_KEY = "PASSWORD_KEY";

    private static final String THIRD_OPEN_ID_KEY = "THIRD_OPEN_ID_KEY";
    private static final String THIRD_LOGIN_TYPE_KEY = "THIRD_LOGIN_TYPE_KEY";

    private static final String FIRST_LAUNCH_KEY = "FIRST_LAUNCH_KEY";

    public static boolean saveLoginType(Context context, int type) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
                .edit().putInt(LOGIN_TYPE_KEY, type).commit();
    }

    public static int getSavedLoginType(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
                .getInt(LOGIN_TYPE_KEY, 0);
    }

    public static boolean saveLoginNameAndPassword(Context context,
                                                   String loginName, String password) {
        // Writes the credentials and type 1 in one commit, so they change together.
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
                .edit()
                .putString(LOGIN_NAME_KEY, loginName)
                .putString(PASSWORD_KEY, password)
                .putInt(LOGIN_TYPE_KEY, 1)
                .commit();
    }

    /**
     * Changes the password alone and leaves the login type as it was.
     */
    public static boolean savePassword(Context context, String password) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
                .edit()
                .putString(PASSWORD_KEY, password)
                .commit();
    }

    /**
     * Returns an empty string when nothing is stored, which passwordLogin rejects as empty.
     */
    public static String getSavedLoginName(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
                .getString(LOGIN_NAME_KEY, "");
    }

    public static String getSavedPassword(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
                .getString(PASSWORD_KEY, "");
    }

    /**
     * Writes type 2 together with the open id, so a later autoLogin takes the third-party path.
     */
    public static boolean saveThirdOpenIdAndLoginType(Context context,
                                                      String thirdOpenId,
                                                      String loginType) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
                .edit()
                .putString(THIRD_OPEN_ID_KEY, thirdOpenId)
                .putString(THIRD_LOGIN_TYPE_KEY, loginType)
                .putInt(LOGIN_TYPE_KEY, 2)
                .commit();
    }

    public static String getSavedThirdOpenId(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
                .getString(THIRD_OPEN_ID_KEY, "");
    }

    public static String getSavedThirdLoginType(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
                .getString(THIRD_LOGIN_TYPE_KEY, "");
    }

    /**
     * Removes only the type key; the other stored values stay.
     */
    public static boolean clearSavedLoginInfo(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
                .edit().remove(LOGIN_TYPE_KEY).commit();
    }

    /**
     * Returns true until saveFirstLaunch stores a value.
     */
    public static boolean isFirstLaunch(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
                .getBoolean(FIRST_LAUNCH_KEY, true);
    }

    public static boolean saveFirstLaunch(Context context, boolean isFirstLaunch) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
                .edit().putBoolean(FIRST_LAUNCH_KEY, isFirstLaunch).commit();
    }
}
