// Stand-in for the JPush Android client (not served by any registry reached here): the base receiver of push messages.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Receives the push client's broadcasts; by default it only logs them.
 */
public class JPushMessageReceiver extends BroadcastReceiver {

    private static final String TAG = "JPushMessageReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only logs; the real receiver dispatches to its message callbacks.
        Log.d(TAG, "onReceive: " + intent);
    }
}
