/*
 * Backend stand-in: the video streams and the endpoints that hand them out.
 *  - /stream/<name>.m3u8 is a one-segment HLS playlist; any other /stream/ path is that segment,
 *    MPEG-TS packets with no programme in them, enough for a player to open the stream.
 *  - /v1/caches is the broker the tvbus engine stand-in asks (mk_broker of the login answer):
 *    ?channel=<address>&username=&password= gives {"http": an MPEG-TS stream} for an address that
 *    some area registered (Backend.stream), 404 for an unknown one, 403 for a user without a
 *    valid account.
 *  - /v1/auth/sdk (auth_url_sdk of the login answer): GET ?stream=<address>&username=&password=
 *    gives the libtvcar stand-in {"url": an HLS stream}, with the same refusals; POST
 *    {"username","password"} checks a login for the players: {"result":"ok"} or {"result":"fail"}.
 */
package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.nio.charset.StandardCharsets;

final class Streams {
    private Streams() {
    }

    static void register(Backend backend) {
        backend.route("/stream/", Streams::handle);
        backend.route("/v1/caches", r -> hand(backend, r, r.param("channel"), "http", ".ts"));
        backend.route("/v1/auth/sdk", r -> {
            if (!r.method.equals("POST")) {
                return hand(backend, r, r.param("stream"), "url", ".m3u8");
            }
            JsonObject login = JsonParser.parseString(r.body).getAsJsonObject();
            boolean ok = AccountApi.valid(login.get("username").getAsString(), login.get("password").getAsString()) != null;
            JsonObject answer = new JsonObject();
            answer.addProperty("result", ok ? "ok" : "fail");
            return Backend.Response.json(answer);
        });
    }

    private static Backend.Response hand(Backend backend, Backend.Request request, String address, String key, String kind) {
        if (AccountApi.valid(request.param("username"), request.param("password")) == null) {
            return Backend.Response.status(403, "no valid account");
        }
        if (!backend.hasStream(address)) {
            return Backend.Response.status(404, "no such stream");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty(key, url(address, kind));
        return Backend.Response.json(answer);
    }

    static Backend.Response handle(Backend.Request request) {
        String path = request.path;
        if (path.endsWith(".m3u8")) {
            String name = path.substring(path.lastIndexOf('/') + 1, path.length() - ".m3u8".length());
            String playlist = "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:2\n#EXT-X-MEDIA-SEQUENCE:0\n"
                    + "#EXTINF:2.0,\n" + name + ".ts\n#EXT-X-ENDLIST\n";
            return new Backend.Response(200, "application/vnd.apple.mpegurl", playlist.getBytes(StandardCharsets.UTF_8));
        }
        byte[] segment = new byte[188 * 64];
        for (int at = 0; at < segment.length; at += 188) {
            segment[at] = 0x47;
            segment[at + 1] = 0x1f;
            segment[at + 2] = (byte) 0xff;
            segment[at + 3] = 0x10;
            for (int i = 4; i < 188; i++) {
                segment[at + i] = (byte) 0xff;
            }
        }
        return new Backend.Response(200, "video/mp2t", segment);
    }

    /** The URL of the stream that the backend serves for an address; kind is ".m3u8" or ".ts". */
    static String url(String address, String kind) {
        return Backend.url("/stream/s" + Integer.toHexString(address.hashCode()) + kind);
    }
}
