/*
 * Backend stand-in: the routes and native functions of the app's Sports screens, answered from the
 * data's sections for them.
 *  - www.sofascore.com/api/v1/: sport/<offset>/event-count (live and total events per sport, for the
 *    sports that have events today), sport/<slug>/scheduled-events/<yyyy-MM-dd>, unique-tournament/
 *    <id>/seasons, .../season/<id>/standings/total (rows ranked by points, goal difference, goals),
 *    .../media, and event/<id> with /incidents and /statistics (404 for an unknown event, and for
 *    the statistics of one not started).
 *  - api.sofascore.app/api/v1/team/<id>/image: the team's image.
 *  - native futebol/JogosActivity.getJogos: the day's football matches in the native answer's form.
 * The data's events are today's: each starts "start" minutes from the time of the request, and its
 * status (not started, the period of its sport it is in, finished) and match clock follow from the
 * periods of its sport. Incidents count once the clock has passed their time; the score is the
 * event's "score" where given, else its goals so far. An event that carries its own "status"
 * (postponed, cancelled) keeps it, with no clock and no score.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class SportsApi {
    private static final String API = "www.sofascore.com/api/v1/";
    private static JsonObject sports;

    private SportsApi() {
    }

    static void register(Backend backend) {
        sports = backend.section("sports");
        backend.route(API + "sport/", SportsApi::sport);
        backend.route(API + "unique-tournament/", SportsApi::tournament);
        backend.route(API + "event/", SportsApi::event);
        backend.route("api.sofascore.app/api/v1/team/", r -> {
            String[] part = r.path.split("/"); // "", api, v1, team, <id>, image
            return part.length == 6 && part[5].equals("image") && find("teams", part[4]) != null
                    ? Backend.Response.png("team-" + part[4]) : notFound();
        });
        backend.nativeFunction("futebol/JogosActivity.getJogos", r -> jogos().toString());
    }

    /** Where an event stands at a moment: not started, in one period of its sport, or finished. */
    private static final class State {
        int code;
        String description = "Not started";
        String type = "notstarted";
        long periodStart;
        int clock;

        boolean started() {
            return type.equals("inprogress") || type.equals("finished");
        }
    }

    private static State state(JsonObject event, long now) {
        State state = new State();
        if (event.has("status")) {
            JsonObject status = event.getAsJsonObject("status");
            state.code = status.get("code").getAsInt();
            state.description = status.get("description").getAsString();
            state.type = status.get("type").getAsString();
            return state;
        }
        long at = start(event, now);
        if (now < at) {
            return state;
        }
        for (JsonElement element : find("sports", "slug", sport(event)).getAsJsonArray("periods")) {
            JsonObject period = element.getAsJsonObject();
            long end = at + period.get("minutes").getAsLong() * 60;
            if (!period.has("pause")) {
                state.clock += (int) ((Math.min(now, end) - at) / 60);
            }
            if (now < end) {
                state.code = period.get("code").getAsInt();
                state.description = period.get("description").getAsString();
                state.type = "inprogress";
                state.periodStart = at;
                return state;
            }
            at = end;
        }
        state.code = 100;
        state.description = "Ended";
        state.type = "finished";
        return state;
    }

    /** sport/<offset>/event-count and sport/<slug>/scheduled-events/<day>. */
    private static Backend.Response sport(Backend.Request request) {
        String[] part = request.path.split("/"); // "", api, v1, sport, <offset or slug>, ...
        long now = System.currentTimeMillis() / 1000;
        if (part.length == 6 && part[5].equals("event-count")) {
            JsonObject counts = new JsonObject();
            for (JsonElement element : sports.getAsJsonArray("events")) {
                JsonObject event = element.getAsJsonObject();
                String slug = sport(event);
                if (!counts.has(slug)) {
                    JsonObject count = new JsonObject();
                    count.addProperty("live", 0);
                    count.addProperty("total", 0);
                    counts.add(slug, count);
                }
                JsonObject count = counts.getAsJsonObject(slug);
                count.addProperty("total", count.get("total").getAsInt() + 1);
                if (state(event, now).type.equals("inprogress")) {
                    count.addProperty("live", count.get("live").getAsInt() + 1);
                }
            }
            return Backend.Response.json(counts);
        }
        if (part.length == 7 && part[5].equals("scheduled-events")) {
            JsonArray events = new JsonArray();
            if (LocalDate.parse(part[6]).equals(LocalDate.now())) {
                for (JsonElement element : sports.getAsJsonArray("events")) {
                    if (sport(element.getAsJsonObject()).equals(part[4])) {
                        events.add(sofascore(element.getAsJsonObject(), now));
                    }
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("events", events);
            return Backend.Response.json(answer);
        }
        return notFound();
    }

    /** unique-tournament/<id>/seasons, .../season/<id>/standings/total and .../media. */
    private static Backend.Response tournament(Backend.Request request) {
        String[] part = request.path.split("/"); // "", api, v1, unique-tournament, <id>, ...
        JsonObject tournament = part.length > 5 ? find("tournaments", part[4]) : null;
        if (tournament == null) {
            return notFound();
        }
        JsonObject answer = new JsonObject();
        if (part.length == 6 && part[5].equals("seasons")) {
            JsonArray seasons = new JsonArray();
            for (JsonElement element : tournament.getAsJsonArray("seasons")) {
                JsonObject season = element.getAsJsonObject().deepCopy();
                season.remove("standings");
                seasons.add(season);
            }
            answer.add("seasons", seasons);
        } else if (part.length == 6 && part[5].equals("media")) {
            answer.add("media", AccountApi.absolute(tournament.get("media")));
        } else if (part.length == 9 && part[5].equals("season") && part[7].equals("standings") && part[8].equals("total")) {
            JsonObject season = find(tournament.getAsJsonArray("seasons"), "id", part[6]);
            if (season == null) {
                return notFound();
            }
            JsonObject standing = new JsonObject();
            standing.addProperty("name", tournament.get("name").getAsString());
            standing.addProperty("type", "total");
            standing.add("rows", rows(season.getAsJsonArray("standings")));
            JsonArray standings = new JsonArray();
            standings.add(standing);
            answer.add("standings", standings);
        } else {
            return notFound();
        }
        return Backend.Response.json(answer);
    }

    /** The table: matches and points from wins, draws and losses, ranked by points, difference, goals. */
    private static JsonArray rows(JsonArray records) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement element : records) {
            JsonObject record = element.getAsJsonObject();
            int wins = record.get("wins").getAsInt();
            int draws = record.get("draws").getAsInt();
            int losses = record.get("losses").getAsInt();
            int diff = record.get("scoresFor").getAsInt() - record.get("scoresAgainst").getAsInt();
            JsonObject row = new JsonObject();
            row.add("team", team(record.get("team").getAsString()));
            row.addProperty("matches", wins + draws + losses);
            row.addProperty("wins", wins);
            row.addProperty("draws", draws);
            row.addProperty("losses", losses);
            row.add("scoresFor", record.get("scoresFor"));
            row.add("scoresAgainst", record.get("scoresAgainst"));
            row.addProperty("scoreDiffFormatted", diff > 0 ? "+" + diff : String.valueOf(diff));
            row.addProperty("points", 3 * wins + draws);
            row.addProperty("diff", diff);
            rows.add(row);
        }
        rows.sort(Comparator.<JsonObject>comparingInt(r -> r.get("points").getAsInt())
                .thenComparingInt(r -> r.get("diff").getAsInt())
                .thenComparingInt(r -> r.get("scoresFor").getAsInt()).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject row : rows) {
            row.remove("diff");
            row.addProperty("position", out.size() + 1);
            out.add(row);
        }
        return out;
    }

    /** event/<id>, event/<id>/incidents and event/<id>/statistics. */
    private static Backend.Response event(Backend.Request request) {
        String[] part = request.path.split("/"); // "", api, v1, event, <id>, ...
        JsonObject event = part.length > 4 ? find("events", part[4]) : null;
        if (event == null) {
            return notFound();
        }
        long now = System.currentTimeMillis() / 1000;
        State state = state(event, now);
        JsonObject answer = new JsonObject();
        if (part.length == 5) {
            answer.add("event", sofascore(event, now));
        } else if (part.length == 6 && part[5].equals("incidents")) {
            JsonArray incidents = new JsonArray();
            if (state.type.equals("finished")) {
                int[] score = score(event, state);
                JsonObject end = new JsonObject();
                end.addProperty("incidentType", "period");
                end.addProperty("text", "FT");
                end.addProperty("homeScore", score[0]);
                end.addProperty("awayScore", score[1]);
                incidents.add(end);
            }
            // Newest first, as SofaScore lists them.
            for (JsonObject incident : happened(event, state)) {
                incidents.add(incident);
            }
            answer.add("incidents", incidents);
        } else if (part.length == 6 && part[5].equals("statistics") && state.started()) {
            JsonObject group = new JsonObject();
            group.addProperty("groupName", "Match overview");
            group.add("statisticsItems", event.get("statistics"));
            JsonArray groups = new JsonArray();
            groups.add(group);
            JsonObject period = new JsonObject();
            period.addProperty("period", "ALL");
            period.add("groups", groups);
            JsonArray statistics = new JsonArray();
            statistics.add(period);
            answer.add("statistics", statistics);
        } else {
            return notFound();
        }
        return Backend.Response.json(answer);
    }

    /** The event's incidents whose time the clock has passed, newest first. */
    private static List<JsonObject> happened(JsonObject event, State state) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement element : event.getAsJsonArray("incidents")) {
            if (state.started() && element.getAsJsonObject().get("time").getAsInt() <= state.clock) {
                out.add(0, element.getAsJsonObject());
            }
        }
        return out;
    }

    private static int[] score(JsonObject event, State state) {
        if (event.has("score")) {
            JsonArray score = event.getAsJsonArray("score");
            return new int[] {score.get(0).getAsInt(), score.get(1).getAsInt()};
        }
        int[] goals = new int[2];
        for (JsonObject incident : happened(event, state)) {
            if (incident.get("incidentType").getAsString().equals("goal")) {
                goals[incident.get("isHome").getAsBoolean() ? 0 : 1]++;
            }
        }
        return goals;
    }

    /** An event as SofaScore gives it. */
    private static JsonObject sofascore(JsonObject event, long now) {
        State state = state(event, now);
        JsonObject tournament = find("tournaments", event.get("tournament").getAsString());
        JsonObject unique = new JsonObject();
        unique.add("id", tournament.get("id"));
        unique.add("name", tournament.get("name"));
        JsonObject inEvent = new JsonObject();
        inEvent.add("id", tournament.get("id"));
        inEvent.add("name", tournament.get("name"));
        inEvent.add("uniqueTournament", unique);
        JsonObject status = new JsonObject();
        status.addProperty("code", state.code);
        status.addProperty("description", state.description);
        status.addProperty("type", state.type);
        JsonObject out = new JsonObject();
        out.add("id", event.get("id"));
        out.add("tournament", inEvent);
        out.add("homeTeam", team(event.get("home").getAsString()));
        out.add("awayTeam", team(event.get("away").getAsString()));
        out.addProperty("startTimestamp", start(event, now));
        out.add("status", status);
        if (state.type.equals("inprogress")) {
            JsonObject time = new JsonObject();
            time.addProperty("currentPeriodStartTimestamp", state.periodStart);
            out.add("time", time);
        }
        if (state.started()) {
            int[] score = score(event, state);
            JsonObject home = new JsonObject();
            home.addProperty("current", score[0]);
            JsonObject away = new JsonObject();
            away.addProperty("current", score[1]);
            out.add("homeScore", home);
            out.add("awayScore", away);
        }
        return out;
    }

    /** The day's football matches as the native getJogos gives them; "id" is the tournament's. */
    private static JsonObject jogos() {
        long now = System.currentTimeMillis() / 1000;
        JsonArray matches = new JsonArray();
        for (JsonElement element : sports.getAsJsonArray("events")) {
            JsonObject event = element.getAsJsonObject();
            if (!sport(event).equals("football")) {
                continue;
            }
            State state = state(event, now);
            JsonObject tournament = find("tournaments", event.get("tournament").getAsString());
            JsonObject match = new JsonObject();
            match.add("id", tournament.get("id"));
            match.add("logotorneio", AccountApi.absolute(tournament.get("logo")));
            match.add("name", tournament.get("name"));
            JsonObject home = team(event.get("home").getAsString());
            home.addProperty("logotimea", "https://api.sofascore.app/api/v1/team/" + home.get("id") + "/image");
            JsonObject away = team(event.get("away").getAsString());
            away.addProperty("logotimeb", "https://api.sofascore.app/api/v1/team/" + away.get("id") + "/image");
            match.add("homeTeam", home);
            match.add("awayTeam", away);
            if (state.started()) {
                int[] goals = score(event, state);
                JsonObject score = new JsonObject();
                score.addProperty("home", goals[0]);
                score.addProperty("away", goals[1]);
                match.add("score", score);
            }
            JsonObject status = new JsonObject();
            status.addProperty("code", state.code);
            status.addProperty("type", state.type);
            status.addProperty("description", state.description);
            if (state.type.equals("inprogress")) {
                status.addProperty("text", state.clock + "'");
            }
            status.addProperty("phase", state.description);
            status.addProperty("live", state.type.equals("inprogress"));
            match.add("status", status);
            match.add("matchId", event.get("id"));
            match.addProperty("startTimestamp", start(event, now));
            matches.add(match);
        }
        JsonObject answer = new JsonObject();
        answer.add("matches", matches);
        return answer;
    }

    private static long start(JsonObject event, long now) {
        // The start is recomputed from the request time on every call, so an event with "start"
        // -30 always began 1800 seconds before the request and its startTimestamp moves with each
        // request, unlike SofaScore, where an event's start timestamp stays fixed.
        return now + event.get("start").getAsLong() * 60;
    }

    private static String sport(JsonObject event) {
        return find("tournaments", event.get("tournament").getAsString()).get("sport").getAsString();
    }

    private static JsonObject team(String id) {
        JsonObject team = find("teams", id);
        JsonObject out = new JsonObject();
        out.add("id", team.get("id"));
        out.add("name", team.get("name"));
        return out;
    }

    /** The item of the section's list with this id, or null. */
    private static JsonObject find(String list, String id) {
        return find(sports.getAsJsonArray(list), "id", id);
    }

    private static JsonObject find(String list, String key, String value) {
        return find(sports.getAsJsonArray(list), key, value);
    }

    private static JsonObject find(JsonArray items, String key, String value) {
        for (JsonElement element : items) {
            if (element.getAsJsonObject().get(key).getAsString().equals(value)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static Backend.Response notFound() {
        return Backend.Response.status(404, "not found");
    }
}
