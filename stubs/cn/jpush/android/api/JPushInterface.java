// Stand-in for the JPush Android client (not served by any registry reached here; its push server can't be reached from this machine): keeps and logs what it is told.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

/**
 * The push client's entry points. Nothing is sent anywhere: each call is kept and logged.
 */
public final class JPushInterface {

    private static final String TAG = "JPushInterface";

    private static boolean sDebugMode;
    private static Context sContext;
    private static int sAliasSequence;
    private static String sAlias;

    private JPushInterface() {
    }

    public static void setDebugMode(boolean debugMode) {
        sDebugMode = debugMode;
        Log.d(TAG, "setDebugMode: " + debugMode);
    }

    /**
     * The real JPush client starts its push service here; this stub only keeps the context and
     * logs.
     */
    public static void init(Context context) {
        sContext = context.getApplicationContext();
        Log.d(TAG, "init: " + sContext.getPackageName() + (sDebugMode ? " (debug)" : ""));
    }

    /**
     * Keeps the alias this device would be pushed to, with the caller's sequence number.
     */
    public static void setAlias(Context context, int sequence, String alias) {
        sAliasSequence = sequence;
        sAlias = alias;
        Log.d(TAG, "setAlias: sequence " + sAliasSequence + ", alias " + sAlias);
    }
}
