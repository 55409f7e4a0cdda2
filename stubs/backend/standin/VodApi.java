/*
 * Backend stand-in: the film and series catalogue of the data's "vod" section (categories and
 * titles, each title with its categories, year, rating, texts and playable links) and the home
 * menu of the "menu" section (poster rows that name titles by id). Every answer is made from them:
 * categories by type, titles of a category or genre, a title by id, the filter (type, genre, year),
 * the VOD list of vod_url, TMDB's search and details, and the media-server lists.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.function.Predicate;

final class VodApi {
    private static JsonObject vod;

    private VodApi() {
    }

    static void register(Backend backend) {
        vod = backend.section("vod");
        for (JsonObject title : titles(t -> true)) {
            for (JsonElement link : title.getAsJsonArray("links")) {
                backend.stream(link.getAsJsonObject().get("address").getAsString());
            }
        }
        backend.nativeFunction("loading/LoadingActivity.getMenu", r -> menu(backend.data().getAsJsonArray("menu")).toString());
        for (String screen : new String[] {"filmes/FilmesActivity", "search/SearchActivity"}) {
            backend.nativeFunction(screen + ".fetchCategoriesFilmes", r -> categories("movies").toString());
            backend.nativeFunction(screen + ".onCategorySelectedFilmes", r -> inCategory(r.param("categoryId")).toString());
        }
        for (String screen : new String[] {"filmes/SeriesActivity", "search/SearchActivity"}) {
            backend.nativeFunction(screen + ".fetchCategoriesSeries", r -> categories("series").toString());
            backend.nativeFunction(screen + ".onCategorySelectedSeries", r -> inCategory(r.param("categoryId")).toString());
        }
        for (String screen : new String[] {"movies/MovieDetailActivity", "FilmesDetails/FilmesDetailActivity", "SeriesDetails/SeriesDetailActivity"}) {
            backend.nativeFunction(screen + ".getMovieDetail", r -> detail(r.param("id")));
        }
        // "movies.php?generosMovie" lists the film genres, "movies.php?generosSeriesTMDB" the series ones.
        backend.nativeFunction("movies/MoviesActivity.getCategories", r -> categories(r.param("q").contains("Series") ? "series" : "movies").toString());
        // "?generosMovie=<genre>" lists the titles of that genre.
        backend.nativeFunction("movies/MoviesActivity.getMovies", r -> ofGenre(query(r.param("q"), r.param("q").replaceAll("^\\?|=.*$", ""))).toString());
        backend.nativeFunction("filter/FilterActivity.getFilter", r -> genres().toString());
        backend.nativeFunction("filter/FilterActivity.sendFilterToNative", r -> filter(r.param("query")).toString());
        backend.route("/vod", r -> AccountApi.validToken(r.param("t")) == null
                ? Backend.Response.status(403, "invalid token") : Backend.Response.json(vodList()));
        backend.route("api.themoviedb.org/3/search/movie", r -> Backend.Response.json(tmdbSearch(r.param("query"))));
        backend.route("api.themoviedb.org/3/movie/", r -> {
            // The whole path after /3/movie/ is taken as a catalogue id, so a series id answers as
            // well, and a sub-resource such as /videos, which TMDB serves, gives 404 here.
            JsonObject title = title(r.path.substring("/3/movie/".length()));
            return title == null ? Backend.Response.status(404, "not found") : Backend.Response.json(tmdbMovie(title));
        });
        // The size segment (such as w500) is dropped and only the part from the last slash on is
        // passed, so every size gets the same picture, whereas TMDB's image service serves the
        // size asked for.
        backend.route("image.tmdb.org/t/p/", r -> Backend.Response.png(r.path.substring(r.path.lastIndexOf('/'))));
        backend.route("media-server.example/", r -> {
            JsonElement ids = vod.getAsJsonObject("media_lists").get(r.path.substring(1));
            return ids == null ? Backend.Response.status(404, "no such list") : Backend.Response.json(mediaList(ids.getAsJsonArray()));
        });
    }

    private static List<JsonObject> titles(Predicate<JsonObject> keep) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement element : vod.getAsJsonArray("titles")) {
            if (keep.test(element.getAsJsonObject())) {
                out.add(element.getAsJsonObject());
            }
        }
        return out;
    }

    private static JsonObject title(String id) {
        List<JsonObject> found = titles(t -> t.get("id").getAsString().equals(id.trim()));
        return found.isEmpty() ? null : found.get(0);
    }

    private static JsonObject category(int id) {
        for (JsonElement element : vod.getAsJsonArray("categories")) {
            if (element.getAsJsonObject().get("id").getAsInt() == id) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static List<String> categoryNames(JsonObject title) {
        List<String> names = new ArrayList<>();
        title.getAsJsonArray("categories").forEach(id -> names.add(category(id.getAsInt()).get("name").getAsString()));
        return names;
    }

    private static String poster(JsonObject title) {
        return Backend.url("/img/poster-" + title.get("id").getAsString() + ".png");
    }

    private static String backdrop(JsonObject title) {
        return Backend.url("/img/backdrop-" + title.get("id").getAsString() + ".png");
    }

    /** The value of key in a query like "?key=value&other=..." (URL-encoded), "" when absent. */
    private static String query(String query, String key) {
        for (String pair : query.replaceFirst("^[^?&]*[?&]?", "").split("&")) {
            if (pair.startsWith(key + "=")) {
                return java.net.URLDecoder.decode(pair.substring(key.length() + 1), java.nio.charset.StandardCharsets.UTF_8);
            }
        }
        return "";
    }

    private static JsonArray categories(String type) {
        JsonArray out = new JsonArray();
        for (JsonElement element : vod.getAsJsonArray("categories")) {
            if (element.getAsJsonObject().get("type").getAsString().equals(type)) {
                out.add(element);
            }
        }
        return out;
    }

    private static JsonArray inCategory(String categoryId) {
        JsonArray out = new JsonArray();
        for (JsonObject title : titles(t -> t.getAsJsonArray("categories").toString().matches(".*\\b" + categoryId + "\\b.*"))) {
            JsonObject item = new JsonObject();
            item.addProperty("chid", title.get("id").getAsInt());
            item.addProperty("id", title.get("id").getAsString());
            item.addProperty("logo", poster(title));
            item.addProperty("name", title.get("title").getAsString());
            out.add(item);
        }
        return out;
    }

    private static String detail(String id) {
        JsonObject title = title(id);
        if (title == null) {
            return null;
        }
        JsonObject out = new JsonObject();
        out.addProperty("id", title.get("id").getAsInt());
        out.addProperty("title", title.get("title").getAsString());
        out.addProperty("type", title.get("type").getAsString());
        out.addProperty("overview", title.get("overview").getAsString());
        out.addProperty("elenco", title.get("elenco").getAsString());
        out.addProperty("diretor", title.get("diretor").getAsString());
        JsonArray generos = new JsonArray();
        categoryNames(title).forEach(generos::add);
        out.addProperty("generos", generos.toString());
        out.addProperty("backdrop_path", backdrop(title));
        out.addProperty("poster_path", poster(title));
        out.add("link", title.getAsJsonArray("links"));
        return out.toString();
    }

    private static JsonArray ofGenre(String genre) {
        JsonArray out = new JsonArray();
        for (JsonObject title : titles(t -> categoryNames(t).contains(genre))) {
            JsonObject item = new JsonObject();
            item.addProperty("id", title.get("id").getAsInt());
            item.addProperty("title", title.get("title").getAsString());
            item.addProperty("poster_path", poster(title));
            item.addProperty("rating", title.get("rating").getAsString());
            item.addProperty("year", title.get("year").getAsInt());
            out.add(item);
        }
        return out;
    }

    private static JsonArray genres() {
        Set<String> names = new LinkedHashSet<>();
        vod.getAsJsonArray("categories").forEach(c -> names.add(c.getAsJsonObject().get("name").getAsString()));
        JsonArray out = new JsonArray();
        for (String name : names) {
            JsonObject genre = new JsonObject();
            genre.addProperty("name", name);
            out.add(genre);
        }
        return out;
    }

    /** The filter's query: "&type=todos|movies|series&genre=<genre|todos>&year=<year|todos>". */
    private static JsonArray filter(String query) {
        String type = query(query, "type");
        String genre = query(query, "genre");
        String year = query(query, "year");
        JsonArray out = new JsonArray();
        for (JsonObject title : titles(t -> (type.isEmpty() || type.equals("todos") || (type.equals("movies") == t.get("type").getAsString().equals("movie")))
                && (genre.isEmpty() || genre.equals("todos") || categoryNames(t).contains(genre))
                && (year.isEmpty() || year.equals("todos") || t.get("year").getAsString().equals(year)))) {
            JsonObject item = new JsonObject();
            item.addProperty("id", title.get("id").getAsInt());
            item.addProperty("title", title.get("title").getAsString());
            item.addProperty("poster_path", poster(title));
            out.add(item);
        }
        return out;
    }

    /** The home menu: each row's title ids become the posters that the home tabs show. */
    private static JsonArray menu(JsonArray sections) {
        JsonArray out = new JsonArray();
        for (JsonElement element : sections) {
            JsonObject section = new JsonObject();
            for (var entry : element.getAsJsonObject().entrySet()) {
                if (!entry.getValue().isJsonArray()) {
                    section.add(entry.getKey(), entry.getValue());
                    continue;
                }
                JsonArray posters = new JsonArray();
                for (JsonElement id : entry.getValue().getAsJsonArray()) {
                    JsonObject title = title(id.getAsString());
                    JsonObject poster = new JsonObject();
                    poster.addProperty("name", title.get("title").getAsString());
                    poster.addProperty("type", title.get("type").getAsString());
                    poster.addProperty("id", title.get("id").getAsString());
                    poster.addProperty("banner", backdrop(title));
                    posters.add(poster);
                }
                section.add(entry.getKey(), posters);
            }
            out.add(section);
        }
        return out;
    }

    /** vods.VodsActivity's list: each title with its links as sources, tagged "<type>/<category>". */
    private static JsonArray vodList() {
        JsonArray out = new JsonArray();
        for (JsonObject title : titles(t -> true)) {
            JsonObject item = new JsonObject();
            item.add("name", init(title.get("title").getAsString()));
            item.addProperty("description", title.get("overview").getAsString());
            JsonObject image = new JsonObject();
            image.addProperty("big", poster(title));
            JsonObject logo = new JsonObject();
            logo.add("image", image);
            item.add("logo", logo);
            JsonArray sources = new JsonArray();
            int index = 0;
            for (JsonElement element : title.getAsJsonArray("links")) {
                JsonObject link = element.getAsJsonObject();
                JsonObject source = new JsonObject();
                source.addProperty("address", link.get("address").getAsString());
                source.addProperty("subTitle", link.has("temporada") ? "T" + link.get("temporada").getAsString() + " E" + link.get("episodio").getAsString() : "");
                source.addProperty("id", index++);
                sources.add(source);
            }
            item.add("sources", sources);
            JsonArray tags = new JsonArray();
            String kind = title.get("type").getAsString().equals("movie") ? "Filmes" : "Séries";
            for (String name : categoryNames(title)) {
                JsonObject tag = new JsonObject();
                tag.add("name", init(kind + "/" + name));
                tags.add(tag);
            }
            item.add("tags", tags);
            out.add(item);
        }
        return out;
    }

    private static JsonObject init(String text) {
        JsonObject name = new JsonObject();
        name.addProperty("init", text);
        return name;
    }

    private static JsonObject tmdbSearch(String text) {
        JsonArray results = new JsonArray();
        String wanted = text.trim().toLowerCase(Locale.ROOT);
        // A title matches only when it is of type movie and its lowercased title contains the
        // trimmed, lowercased query, and a blank query matches nothing; each result carries only
        // id and title, where TMDB also gives fields such as overview and poster_path.
        for (JsonObject title : titles(t -> t.get("type").getAsString().equals("movie")
                && !wanted.isEmpty() && t.get("title").getAsString().toLowerCase(Locale.ROOT).contains(wanted))) {
            JsonObject result = new JsonObject();
            result.addProperty("id", title.get("id").getAsInt());
            result.addProperty("title", title.get("title").getAsString());
            results.add(result);
        }
        JsonObject out = new JsonObject();
        out.add("results", results);
        return out;
    }

    /**
     * Only id, the image paths, release_date, vote_average and genres are filled; TMDB's movie
     * details also carry title and overview, among others.
     */
    private static JsonObject tmdbMovie(JsonObject title) {
        JsonObject out = new JsonObject();
        out.addProperty("id", title.get("id").getAsInt());
        out.addProperty("backdrop_path", "/backdrop-" + title.get("id").getAsString() + ".png");
        out.addProperty("poster_path", "/poster-" + title.get("id").getAsString() + ".png");
        // TMDB gives the real release day, but here it is always January 1 of the catalogue year,
        // so year 2019 gives 2019-01-01.
        out.addProperty("release_date", title.get("year").getAsString() + "-01-01");
        out.addProperty("vote_average", Double.parseDouble(title.get("rating").getAsString()));
        JsonArray genres = new JsonArray();
        for (String name : categoryNames(title)) {
            JsonObject genre = new JsonObject();
            genre.addProperty("name", name);
            genres.add(genre);
        }
        out.add("genres", genres);
        return out;
    }

    private static JsonArray mediaList(JsonArray ids) {
        JsonArray out = new JsonArray();
        for (JsonElement id : ids) {
            JsonObject title = title(id.getAsString());
            JsonObject item = new JsonObject();
            item.addProperty("chid", title.get("id").getAsInt());
            item.addProperty("id", title.get("id").getAsString());
            item.addProperty("logo", poster(title));
            item.addProperty("name", title.get("title").getAsString());
            item.addProperty("type", title.get("type").getAsString());
            out.add(item);
        }
        return out;
    }
}
