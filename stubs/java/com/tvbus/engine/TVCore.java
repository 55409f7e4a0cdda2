/*
 * Stand-in for the com.tvbus.engine P2P video engine, which no registry serves. It joins no P2P
 * network: start(url) asks the broker that the app set (setMKBroker, from the login answer) for the
 * channel, and answers through the listener as the engine does: onInited {"tvcore":0}, onStart,
 * onPrepared {"http": stream URL}, onInfo {"hls_last_conn","buffer","download_rate"}, and
 * onStop {"errno"} when the broker refuses the channel (-104 offline, -205 no valid account).
 */
package com.tvbus.engine;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class TVCore {
    private static final TVCore INSTANCE = new TVCore();

    private String mkBroker = "";
    private String authUrl = "";
    private String username = "";
    private String password = "";
    private String domainSuffix = "";
    private String userId = "";
    private String peerId = "";
    private String sessionKey = "";
    private TVListener listener;
    private boolean inited;
    private volatile int session;

    public static TVCore getInstance() {
        return INSTANCE;
    }

    /** The engine's self-check; the stand-in has nothing to check. */
    public static void diagnose() {
    }

    public void setMKBroker(String broker) {
        mkBroker = broker == null ? "" : broker;
    }

    public void setAuthUrl(String url) {
        authUrl = url == null ? "" : url;
    }

    public void setAuthItems(String userId, String peerId, String sessionKey) {
        this.userId = userId;
        this.peerId = peerId;
        this.sessionKey = sessionKey;
    }

    public void setUsername(String username) {
        this.username = username == null ? "" : username;
    }

    public void setPassword(String password) {
        this.password = password == null ? "" : password;
    }

    public void setDomainSuffix(String suffix) {
        domainSuffix = suffix == null ? "" : suffix;
    }

    public void setTVListener(TVListener listener) {
        this.listener = listener;
    }

    /** Called by TVService when it starts; start() does it too when the service has not run. */
    public synchronized void init() {
        if (!inited && listener != null) {
            inited = true;
            listener.onInited("{\"tvcore\":0}");
        }
    }

    public void start(String url) {
        final int mine = ++session;
        final TVListener target = listener;
        new Thread(() -> {
            if (target == null) {
                return;
            }
            init();
            target.onStart("{\"url\":\"" + url + "\"}");
            try {
                String query = "channel=" + enc(url) + "&username=" + enc(username) + "&password=" + enc(password)
                        + "&user_id=" + enc(userId) + "&domain_suffix=" + enc(domainSuffix);
                HttpURLConnection conn = (HttpURLConnection) new URL(mkBroker + (mkBroker.contains("?") ? "&" : "?") + query).openConnection();
                int code = conn.getResponseCode();
                if (code != 200) {
                    target.onStop("{\"errno\":" + errno(code) + "}");
                    return;
                }
                String body = read(conn.getInputStream());
                if (mine != session) {
                    return;
                }
                target.onPrepared(body);
                target.onInfo("{\"hls_last_conn\":0,\"buffer\":100,\"download_rate\":" + body.length() * 1000 + "}");
            } catch (Exception e) {
                target.onStop("{\"errno\":-1}");
            }
        }, "tvcore").start();
    }

    public void stop() {
        session++;
        if (listener != null && inited) {
            listener.onStop("{\"errno\":0}");
        }
    }

    /** Called by TVService when it is destroyed. */
    public void quit() {
        session++;
        if (listener != null) {
            listener.onQuit("{}");
        }
        inited = false;
    }

    /**
     * The engine's stop codes that the app tells apart: -205 no valid account, -104 channel
     * offline (the broker has no such channel); anything else is the broker's status, negated.
     */
    private static int errno(int status) {
        return status == 403 ? -205 : status == 404 ? -104 : -status;
    }

    private static String enc(String s) {
        return URLEncoder.encode(s == null ? "" : s, StandardCharsets.UTF_8);
    }

    private static String read(InputStream in) throws java.io.IOException {
        try (in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString(StandardCharsets.UTF_8);
        }
    }
}
