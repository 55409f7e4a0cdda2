package com.minenia.binstream.vods

import android.app.Service
import android.content.Intent
import android.os.IBinder

import io.binstream.libtvcar.Libtvcar

/**
 * Keeps the Libtvcar engine's process running while the app plays through it. The starters set
 * the credentials and listener before startService, and the players call Libtvcar.release before
 * stopService, so the service itself only loads the engine.
 */
class TVService : Service() {

    override fun onCreate() {
        super.onCreate()
        Libtvcar.touch()
    }

    // Not restarted after the process is killed: the starters set it up again when they run.
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int = START_NOT_STICKY

    override fun onBind(intent: Intent?): IBinder? = null
}
