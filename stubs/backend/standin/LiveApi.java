/*
 * Backend stand-in: the routes and native functions of the app's Live screens, answered from the
 * data's "live" section: categories, and channels with their category, logo, sources (tvbus://
 * addresses; an "offline" source is not served) and a day's programme as times of day, each
 * running until the next one starts (the last one until midnight). The programme is dated today
 * in this machine's zone, so there is always one on now. "epg_same_as" names the channel whose
 * programme a channel shows. Each screen's shape is rendered from the same channels:
 *  - LoadingActivity.getMensagem (saved as canais.json): categories with their channels, times
 *    "yyyy-MM-dd HH:mm:ss"; "epg" is the day's programme, "epg_listings" (LiveChannels, which
 *    previews the first one) runs from the one on now;
 *  - NewChannelActivity.getMensagem: the same with every source, and the programme from the one
 *    on now, ISO times with offset;
 *  - ch_url (/live/channels) and epg_url (/live/epg) of the login answer, for a valid token:
 *    channels with their tag and sources, and each programme by channel id, UTC times;
 *  - www.google.com, whose answer's Date header ChannelsActivity reads.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

final class LiveApi {
    private static final DateTimeFormatter LOCAL = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter UTC = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);
    private static JsonObject live;

    private LiveApi() {
    }

    /** One programme, dated. */
    private record Programme(ZonedDateTime start, ZonedDateTime end, String name, String desc) {
    }

    static void register(Backend backend) {
        live = backend.section("live");
        for (JsonObject channel : channels(-1)) {
            for (JsonElement source : channel.getAsJsonArray("sources")) {
                if (!source.getAsJsonObject().has("offline")) {
                    backend.stream(source.getAsJsonObject().get("address").getAsString());
                }
            }
        }
        backend.nativeFunction("loading/LoadingActivity.getMensagem", r -> canais().toString());
        backend.nativeFunction("newchannels/NewChannelActivity.getMensagem", r -> newChannels().toString());
        backend.route("/live/channels", r -> AccountApi.validToken(r.param("t")) == null
                ? Backend.Response.status(403, "invalid token") : Backend.Response.json(channelList()));
        backend.route("/live/epg", r -> AccountApi.validToken(r.param("t")) == null
                ? Backend.Response.status(403, "invalid token") : Backend.Response.json(epgList()));
        backend.route("www.google.com/", r -> Backend.Response.text(""));
    }

    /** The channels of a category, or all of them for -1, in the data's order. */
    private static List<JsonObject> channels(int category) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement element : live.getAsJsonArray("channels")) {
            if (category < 0 || element.getAsJsonObject().get("category").getAsInt() == category) {
                out.add(element.getAsJsonObject());
            }
        }
        return out;
    }

    private static JsonObject channel(int chid) {
        for (JsonObject channel : channels(-1)) {
            if (channel.get("chid").getAsInt() == chid) {
                return channel;
            }
        }
        return null;
    }

    /** Today's programme of a channel (of the one it shares it with), in time order. */
    private static List<Programme> programmes(JsonObject channel) {
        JsonObject owner = channel.has("epg_same_as") ? channel(channel.get("epg_same_as").getAsInt()) : channel;
        JsonArray epg = owner.getAsJsonArray("epg");
        ZonedDateTime today = LocalDate.now().atStartOfDay(ZoneId.systemDefault());
        List<Programme> out = new ArrayList<>();
        for (int i = 0; i < epg.size(); i++) {
            JsonObject entry = epg.get(i).getAsJsonObject();
            ZonedDateTime start = today.with(LocalTime.parse(entry.get("at").getAsString()));
            ZonedDateTime end = i + 1 < epg.size()
                    ? today.with(LocalTime.parse(epg.get(i + 1).getAsJsonObject().get("at").getAsString()))
                    : today.plusDays(1);
            out.add(new Programme(start, end, entry.get("name").getAsString(), entry.has("desc") ? entry.get("desc").getAsString() : null));
        }
        return out;
    }

    private static String logo(JsonObject channel) {
        return AccountApi.absolute(channel.get("logo")).getAsString();
    }

    private static String address(JsonObject channel) {
        return channel.getAsJsonArray("sources").get(0).getAsJsonObject().get("address").getAsString();
    }

    /** canais.json: categories with their channels, for CanaisActivity, LiveChannels, HomeFragment and FragmentCanais. */
    private static JsonArray canais() {
        ZonedDateTime now = ZonedDateTime.now();
        JsonArray out = new JsonArray();
        for (JsonElement element : live.getAsJsonArray("categories")) {
            JsonObject category = element.getAsJsonObject();
            JsonArray list = new JsonArray();
            for (JsonObject channel : channels(category.get("id").getAsInt())) {
                JsonObject item = new JsonObject();
                item.addProperty("chid", channel.get("chid").getAsInt());
                item.addProperty("name", channel.get("name").getAsString());
                item.addProperty("address", address(channel));
                item.addProperty("link", address(channel));
                item.addProperty("big", logo(channel));
                item.addProperty("stream_icon", logo(channel));
                JsonArray epg = new JsonArray();
                JsonArray listings = new JsonArray();
                List<Programme> programmes = programmes(channel);
                for (int i = 0; i < programmes.size(); i++) {
                    Programme p = programmes.get(i);
                    JsonObject entry = new JsonObject();
                    entry.addProperty("name", p.name());
                    entry.addProperty("time", LOCAL.format(p.start()));
                    entry.addProperty("endTime", LOCAL.format(p.end()));
                    epg.add(entry);
                    if (p.end().isAfter(now)) {
                        JsonObject listing = entry.deepCopy();
                        listing.addProperty("id", String.valueOf(channel.get("chid").getAsInt() * 100 + i));
                        listings.add(listing);
                    }
                }
                item.add("epg", epg);
                item.add("epg_listings", listings);
                list.add(item);
            }
            out.add(category(category, list));
        }
        return out;
    }

    /** NewChannelActivity's list: every source of a channel, the programme from the one on now. */
    private static JsonArray newChannels() {
        ZonedDateTime now = ZonedDateTime.now();
        JsonArray out = new JsonArray();
        for (JsonElement element : live.getAsJsonArray("categories")) {
            JsonObject category = element.getAsJsonObject();
            JsonArray list = new JsonArray();
            for (JsonObject channel : channels(category.get("id").getAsInt())) {
                JsonObject item = new JsonObject();
                item.addProperty("name", channel.get("name").getAsString());
                item.addProperty("big", logo(channel));
                JsonArray sources = new JsonArray();
                for (JsonElement source : channel.getAsJsonArray("sources")) {
                    JsonObject entry = new JsonObject();
                    entry.addProperty("name", source.getAsJsonObject().get("name").getAsString());
                    entry.addProperty("source", source.getAsJsonObject().get("address").getAsString());
                    sources.add(entry);
                }
                item.add("address", sources);
                JsonArray epg = new JsonArray();
                for (Programme p : programmes(channel)) {
                    if (p.end().isAfter(now)) {
                        JsonObject entry = new JsonObject();
                        entry.addProperty("name", p.name());
                        entry.addProperty("time", p.start().toOffsetDateTime().toString());
                        entry.addProperty("endTime", p.end().toOffsetDateTime().toString());
                        entry.addProperty("desc", p.desc());
                        epg.add(entry);
                    }
                }
                item.add("epg", epg);
                list.add(item);
            }
            out.add(category(category, list));
        }
        return out;
    }

    /** A category of the native channel lists with its channels. */
    private static JsonObject category(JsonObject category, JsonArray channels) {
        JsonObject entry = new JsonObject();
        entry.addProperty("category_id", category.get("id").getAsInt());
        entry.addProperty("category_name", category.get("name").getAsString());
        entry.add("channels", channels);
        return entry;
    }

    private static JsonObject name(String text) {
        JsonObject name = new JsonObject();
        name.addProperty("init", text);
        return name;
    }

    /** ch_url: each channel with its category as its tag. */
    private static JsonArray channelList() {
        JsonArray out = new JsonArray();
        for (JsonObject channel : channels(-1)) {
            JsonObject item = new JsonObject();
            item.addProperty("chid", channel.get("chid").getAsInt());
            item.add("name", name(channel.get("name").getAsString()));
            JsonObject image = new JsonObject();
            image.addProperty("big", logo(channel));
            JsonObject logo = new JsonObject();
            logo.add("image", image);
            item.add("logo", logo);
            JsonArray tags = new JsonArray();
            for (JsonElement element : live.getAsJsonArray("categories")) {
                JsonObject category = element.getAsJsonObject();
                if (category.get("id").getAsInt() == channel.get("category").getAsInt()) {
                    JsonObject tag = new JsonObject();
                    tag.addProperty("id", category.get("id").getAsInt());
                    tag.add("name", name(category.get("name").getAsString()));
                    tag.addProperty("restrictedAccess", category.has("restricted") && category.get("restricted").getAsBoolean());
                    tags.add(tag);
                }
            }
            item.add("tags", tags);
            JsonArray sources = new JsonArray();
            for (JsonElement source : channel.getAsJsonArray("sources")) {
                JsonObject entry = new JsonObject();
                entry.add("address", source.getAsJsonObject().get("address"));
                sources.add(entry);
            }
            item.add("sources", sources);
            item.add("epgSameAs", channel.get("epg_same_as"));
            out.add(item);
        }
        return out;
    }

    /** epg_url: the programme of each channel that has its own, by channel id. */
    private static JsonArray epgList() {
        JsonArray out = new JsonArray();
        for (JsonObject channel : channels(-1)) {
            if (channel.has("epg_same_as")) {
                continue;
            }
            JsonArray epg = new JsonArray();
            List<Programme> programmes = programmes(channel);
            for (int i = 0; i < programmes.size(); i++) {
                JsonObject entry = new JsonObject();
                entry.addProperty("id", String.valueOf(channel.get("chid").getAsInt() * 100 + i));
                entry.addProperty("name", programmes.get(i).name());
                entry.addProperty("time", UTC.format(programmes.get(i).start()));
                entry.addProperty("endTime", UTC.format(programmes.get(i).end()));
                epg.add(entry);
            }
            JsonObject item = new JsonObject();
            item.addProperty("id", channel.get("chid").getAsInt());
            item.addProperty("hasPlayBack", false);
            item.add("epg", epg);
            out.add(item);
        }
        return out;
    }
}
