/* Stand-in for the JPush SDK (not served): plain stand-in; no push service on this machine, so nothing registers or arrives. */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
