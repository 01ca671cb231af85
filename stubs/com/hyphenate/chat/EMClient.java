// Stand-in for the Hyphenate IM SDK (io.hyphenate:hyphenate-chat can't run on a JVM: it loads Android-only native libraries): the IM client.
package com.hyphenate.chat;

import android.content.Context;
import android.util.Log;

import com.hyphenate.EMCallBack;

/**
 * The IM client. There is no IM server here: it keeps its options and the logged-in user,
 * answers login at once through the callback, and logs each call.
 */
public class EMClient {

    private static final String TAG = "EMClient";
    private static final EMClient INSTANCE = new EMClient();

    private Context mContext;
    private EMOptions mOptions;
    private boolean mDebugMode;
    private String mCurrentUser;

    private EMClient() {
    }

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public void init(Context context, EMOptions options) {
        mContext = context.getApplicationContext();
        mOptions = options;
        Log.d(TAG, "init: " + mContext.getPackageName() + " " + mOptions);
    }

    public void setDebugMode(boolean debugMode) {
        mDebugMode = debugMode;
        Log.d(TAG, "setDebugMode: " + mDebugMode);
    }

    /**
     * Records the user as logged in, then calls callback.onSuccess() on the calling thread.
     */
    public void login(String userName, String password, EMCallBack callback) {
        // Password is ignored and login always succeeds at once on the calling thread, while the
        // Hyphenate SDK checks credentials with its server and answers asynchronously.
        mCurrentUser = userName;
        Log.d(TAG, "login: " + userName);
        callback.onSuccess();
    }

    /**
     * Forgets the logged-in user.
     */
    public void logout(boolean unbindToken) {
        Log.d(TAG, "logout: " + mCurrentUser + ", unbindToken " + unbindToken);
        mCurrentUser = null;
    }
}
