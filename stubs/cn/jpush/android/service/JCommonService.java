// Stand-in for the JPush Android client (not served by any registry reached here): the service the push client runs in.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The push client's service. With no push server to talk to it does no work and allows no
 * binding.
 */
public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
