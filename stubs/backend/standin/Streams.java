/*
 * Backend stand-in: the video streams. /stream/<name>.m3u8 is a one-segment HLS playlist and any
 * other /stream/ path is that segment, MPEG-TS packets with no programme in them, enough for a
 * player to open the stream.
 */
package standin;

import java.nio.charset.StandardCharsets;

final class Streams {
    private Streams() {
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

    /** The URL of a stream the backend serves, for answers that hand the app a stream. */
    static String url(String name) {
        return Backend.url("/stream/" + name + ".m3u8");
    }
}
