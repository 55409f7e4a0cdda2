/*
 * Stand-in for io.binstream.libtvcar, the car player's stream engine, which no registry serves.
 * start(stream) asks the auth URL that the app set (setAuthURL, from the login answer) for the
 * stream with the user's credentials, and answers through the listener: onInited, onStart,
 * onPrepared {"url": stream URL}, or onStop {"errno"} when the stream is refused.
 */
package io.binstream.libtvcar;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public abstract class Libtvcar {
    private static String username = "";
    private static String password = "";
    private static String authUrl = "";
    private static boolean debug;
    private static long playPort;
    private static Listener listener;
    private static volatile int session;

    private Libtvcar() {
    }

    /** Loads the library; the stand-in has nothing to load. */
    public static void touch() {
    }

    public static void setUsername(String value) {
        username = value == null ? "" : value;
    }

    public static void setPassword(String value) {
        password = value == null ? "" : value;
    }

    public static void setAuthURL(String value) {
        authUrl = value == null ? "" : value;
    }

    public static void setDebug(boolean value) {
        debug = value;
    }

    public static void setPlayPort(long port) {
        playPort = port;
    }

    public static void setListener(Listener value) {
        listener = value;
    }

    public static void start(String stream) {
        final int mine = ++session;
        final Listener target = listener;
        new Thread(() -> {
            if (target == null) {
                return;
            }
            target.onInited("{\"inited\":0}");
            target.onStart("{\"stream\":\"" + stream + "\"}");
            try {
                String query = "stream=" + enc(stream) + "&username=" + enc(username) + "&password=" + enc(password);
                HttpURLConnection conn = (HttpURLConnection) new URL(authUrl + (authUrl.contains("?") ? "&" : "?") + query).openConnection();
                int code = conn.getResponseCode();
                if (code != 200) {
                    target.onStop("{\"errno\":" + (-code) + "}");
                    return;
                }
                String body;
                try (InputStream in = conn.getInputStream()) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    in.transferTo(out);
                    body = out.toString(StandardCharsets.UTF_8);
                }
                if (mine == session) {
                    target.onPrepared(body);
                }
            } catch (Exception e) {
                target.onStop("{\"errno\":-1}");
            }
        }, "libtvcar").start();
    }

    public static void release() {
        session++;
        if (listener != null) {
            listener.onQuit("{}");
        }
    }

    private static String enc(String s) {
        return URLEncoder.encode(s == null ? "" : s, StandardCharsets.UTF_8);
    }
}
