/*
 * Backend stand-in: the routes and native functions of the app's Extras screens, answered from the
 * data's sections for them.
 *  - api.pluto.tv/v2/channels: the Pluto TV channels ("pluto").
 *  - getPremiere: the Premiere matches ("premiere"); each one's start and end (epoch ms), time text
 *    and progress come from its startMinutes (from now) and durationMinutes.
 *  - getNovelas, getHot, getGloboPlay: the novelas with their episodes, the Hot categories with their
 *    videos, the Globo broadcasters ("novelas", "hot", "globoplay").
 *  - /globoplay (api_globoplay of the configuration): POST {"video_id", ...} gives
 *    {"sources":[{"url": HLS stream}]} for a video of "globoplay_videos", 404 for an unknown one,
 *    401 without the configuration's token_globoplay in its Authorization header.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

final class ExtrasApi {
    /** The time of day of the Premiere matches, as Brazilian viewers read it. */
    private static final DateTimeFormatter HOUR = DateTimeFormatter.ofPattern("HH:mm").withZone(ZoneId.of("America/Sao_Paulo"));

    private ExtrasApi() {
    }

    static void register(Backend backend) {
        JsonObject extras = backend.section("extras");
        backend.route("api.pluto.tv/v2/channels", r -> Backend.Response.json(AccountApi.absolute(extras.get("pluto"))));
        backend.nativeFunction("premiere/PremiereActivity.getPremiere", r -> premiere(extras.getAsJsonArray("premiere"), Instant.now()).toString());
        backend.nativeFunction("novelas/NovelasActivity.getNovelas", r -> AccountApi.absolute(extras.get("novelas")).toString());
        backend.nativeFunction("hot/HotActivity.getHot", r -> AccountApi.absolute(extras.get("hot")).toString());
        backend.nativeFunction("globoplay/GloboPlayActivity.getGloboPlay", r -> AccountApi.absolute(extras.get("globoplay")).toString());
        backend.route("/globoplay", r -> {
            if (!r.header("Authorization").equals(backend.section("account").getAsJsonObject("config").get("token_globoplay").getAsString())) {
                return Backend.Response.status(401, "wrong token");
            }
            String videoId = JsonParser.parseString(r.body).getAsJsonObject().get("video_id").getAsString();
            JsonElement stream = extras.getAsJsonObject("globoplay_videos").get(videoId);
            if (stream == null) {
                return Backend.Response.status(404, "no such video");
            }
            JsonObject source = new JsonObject();
            source.add("url", AccountApi.absolute(stream));
            JsonArray sources = new JsonArray();
            sources.add(source);
            JsonObject answer = new JsonObject();
            answer.add("sources", sources);
            return Backend.Response.json(answer);
        });
    }

    /** The matches with their times and progress at the time {@code now}. */
    private static JsonArray premiere(JsonArray matches, Instant now) {
        JsonArray out = new JsonArray();
        for (JsonElement element : matches) {
            JsonObject match = AccountApi.absolute(element).getAsJsonObject();
            Instant start = now.plusSeconds(60 * match.remove("startMinutes").getAsLong());
            Instant end = start.plusSeconds(60 * match.remove("durationMinutes").getAsLong());
            long progress = now.isBefore(start) ? 0 : Math.min(100, 100 * (now.toEpochMilli() - start.toEpochMilli()) / (end.toEpochMilli() - start.toEpochMilli()));
            match.addProperty("startTime", start.toEpochMilli());
            match.addProperty("endTime", end.toEpochMilli());
            match.addProperty("formattedTime", HOUR.format(start) + " - " + HOUR.format(end));
            match.addProperty("progress", progress);
            out.add(match);
        }
        return out;
    }
}
