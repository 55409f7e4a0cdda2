/*
 * Stand-in for the com.tvbus.engine P2P video engine, which no registry serves: the service that
 * runs the engine while the app plays. It inits the stand-in TVCore and quits it when destroyed.
 */
package com.tvbus.engine;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class TVService extends Service {
    @Override
    public void onCreate() {
        super.onCreate();
        TVCore.getInstance().init();
    }

    @Override
    public void onDestroy() {
        TVCore.getInstance().quit();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
