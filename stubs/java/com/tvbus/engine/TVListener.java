/*
 * Stand-in for the com.tvbus.engine P2P video engine, which no registry serves: the callbacks the
 * engine gives, each with a JSON text.
 */
package com.tvbus.engine;

public interface TVListener {
    void onInited(String result);

    void onStart(String result);

    void onPrepared(String result);

    void onInfo(String result);

    void onStop(String result);

    void onQuit(String result);
}
