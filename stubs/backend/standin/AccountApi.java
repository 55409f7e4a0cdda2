/*
 * Backend stand-in: accounts and start-up data. It checks logins against the users of the data's
 * "account" section (result codes 0 ok, -10 wrong password, -11 no such account, -12 expired),
 * makes one trial account per device id, and hands out the configuration, messages and the
 * update version that LoadingActivity and LoginActivity ask the native library for.
 * An expired account gets code -12 with its data (so the app can show the expiry); every endpoint
 * that serves content refuses it (see valid() and validToken()).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

final class AccountApi {
    /** The time format of the users' times, as the app's settings screen reads them. */
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);
    private static final Map<String, String> SESSIONS = new HashMap<>();
    private static Backend backend;

    private AccountApi() {
    }

    static void register(Backend b) {
        backend = b;
        JsonObject account = b.section("account");
        b.nativeFunction("loading/LoadingActivity.createTeste", r -> createTrial(r.param("androidId")).toString());
        b.nativeFunction("loading/LoadingActivity.getlogin", r -> login(r.param("username"), r.param("password")).toString());
        b.nativeFunction("login/LoginActivity.login", r -> login(r.param("username"), r.param("password")).toString());
        b.nativeFunction("loading/LoadingActivity.getConfig", r -> absolute(account.get("config")).toString());
        b.nativeFunction("loading/LoadingActivity.getMensagens", r -> current(account.getAsJsonArray("messages")).toString());
        b.nativeFunction("loading/LoadingActivity.getAtt", r -> absolute(account.get("update")).toString());
        for (String player : new String[] {"plutotv/PlutoActivity", "premiere/PremiereActivity", "player/PlayerActivityCar"}) {
            b.nativeFunction(player + ".fetchSession", r -> session(r.param("username"), r.param("androidId"), r.param("canal")).toString());
        }
    }

    /**
     * A player's session check: the first device that watches a channel with a valid account holds
     * that session; another device asking for it while it is held, or an invalid account, fails.
     */
    static synchronized JsonObject session(String userName, String deviceId, String channel) {
        JsonObject user = user(userName);
        String key = userName.toLowerCase() + "|" + channel;
        boolean ok = user != null && !expired(user) && SESSIONS.getOrDefault(key, deviceId).equals(deviceId);
        if (ok) {
            SESSIONS.put(key, deviceId);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", ok ? "ok" : "fail");
        answer.addProperty("canal", channel);
        return answer;
    }

    /** The user holding this session token (the login answer's token), if the account has not expired, else null. */
    static JsonObject validToken(String token) {
        for (JsonElement element : backend.section("account").getAsJsonArray("users")) {
            JsonObject user = element.getAsJsonObject();
            String name = user.get("user_name").getAsString();
            String password = user.get("password").getAsString();
            if (sessionKey(name, password).equals(token) && !expired(user)) {
                return user;
            }
        }
        return null;
    }

    private static String sessionKey(String userName, String password) {
        return UUID.nameUUIDFromBytes((userName + ":" + password).getBytes()).toString();
    }

    /** The user with this name and password whose account has not expired, else null. */
    static JsonObject valid(String userName, String password) {
        JsonObject user = user(userName);
        return user != null && user.get("password").getAsString().equals(password) && !expired(user) ? user : null;
    }

    static JsonObject login(String userName, String password) {
        JsonObject answer = new JsonObject();
        JsonObject user = user(userName);
        if (user == null) {
            answer.addProperty("code", -11);
            answer.addProperty("result", "account not found");
            return answer;
        }
        if (!user.get("password").getAsString().equals(password)) {
            answer.addProperty("code", -10);
            answer.addProperty("result", "wrong password");
            return answer;
        }
        JsonObject userPart = new JsonObject();
        userPart.addProperty("user_name", user.get("user_name").getAsString());
        userPart.addProperty("user_status", expired(user) ? 0 : 1);
        for (String key : new String[] {"reg_time", "start_time", "end_time"}) {
            userPart.add(key, user.get(key));
        }
        answer.add("user", userPart);
        JsonObject keys = new JsonObject();
        keys.addProperty("user_id", user.get("user_id").getAsString());
        keys.addProperty("peer_id", "peer-" + user.get("user_id").getAsString());
        keys.addProperty("session_key", sessionKey(userName, password));
        answer.add("keys", keys);
        JsonObject service = absolute(backend.section("account").get("service")).getAsJsonObject();
        service.addProperty("type", user.get("trial").getAsBoolean() ? 1 : 0);
        service.addProperty("token", keys.get("session_key").getAsString());
        answer.add("service", service);
        answer.addProperty("code", expired(user) ? -12 : 0);
        answer.addProperty("result", expired(user) ? "account expired" : "ok");
        return answer;
    }

    /** The device's trial account, made on its first request and lasting trial_days. */
    static synchronized JsonObject createTrial(String deviceId) {
        JsonObject account = backend.section("account");
        JsonArray users = account.getAsJsonArray("users");
        String name = "teste-" + deviceId + "@binstream.test";
        JsonObject user = user(name);
        if (user == null) {
            Instant now = Instant.now();
            user = new JsonObject();
            user.addProperty("user_name", name);
            user.addProperty("password", UUID.randomUUID().toString().substring(0, 8));
            user.addProperty("user_id", String.valueOf(5000 + users.size()));
            user.addProperty("reg_time", TIME.format(now));
            user.addProperty("start_time", TIME.format(now));
            user.addProperty("end_time", TIME.format(now.plus(account.get("trial_days").getAsLong(), ChronoUnit.DAYS)));
            user.addProperty("trial", true);
            users.add(user);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("email", name);
        answer.addProperty("password", user.get("password").getAsString());
        return answer;
    }

    private static JsonObject user(String userName) {
        for (JsonElement element : backend.section("account").getAsJsonArray("users")) {
            if (element.getAsJsonObject().get("user_name").getAsString().equalsIgnoreCase(userName)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean expired(JsonObject user) {
        return Instant.parse(user.get("end_time").getAsString()).isBefore(Instant.now());
    }

    /** The messages whose end_time has not passed. */
    private static JsonArray current(JsonArray messages) {
        JsonArray out = new JsonArray();
        for (JsonElement message : messages) {
            if (!Instant.parse(message.getAsJsonObject().get("end_time").getAsString()).isBefore(Instant.now())) {
                out.add(message);
            }
        }
        return out;
    }

    /** A copy in which every text starting with "/" (a path on this backend) is a full URL. */
    static JsonElement absolute(JsonElement element) {
        if (element.isJsonObject()) {
            JsonObject out = new JsonObject();
            element.getAsJsonObject().entrySet().forEach(e -> out.add(e.getKey(), absolute(e.getValue())));
            return out;
        }
        if (element.isJsonArray()) {
            JsonArray out = new JsonArray();
            element.getAsJsonArray().forEach(e -> out.add(absolute(e)));
            return out;
        }
        if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString() && element.getAsString().startsWith("/")) {
            return new com.google.gson.JsonPrimitive(Backend.url(element.getAsString()));
        }
        return element;
    }
}
