/*
 * Stand-in for io.binstream.libtvcar, the car player's stream engine, which no registry serves:
 * the callbacks it gives, each with a JSON text.
 */
package io.binstream.libtvcar;

public interface Listener {
    void onInited(String result);

    void onStart(String result);

    void onPrepared(String result);

    void onInfo(String result);

    void onStop(String result);

    void onQuit(String result);
}
