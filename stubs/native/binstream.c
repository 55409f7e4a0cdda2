/*
 * Stand-in for the app's native library "binstream" (System.loadLibrary("binstream")), which is not
 * served anywhere. The real library talks to the product's own server, whose address and keys it
 * hides; this one reveals or decodes none of them. Each external fun of the app asks the backend
 * stand-in (stubs/backend) over plain HTTP:
 *     GET /native/<package>/<Class>.<function>?<parameter>=<value>...
 * and returns the answer's body as the function's String (an empty one when the backend can't be
 * reached). The backend is at the Java system property "binstream.backend" (host:port), by default
 * localhost:8088, this machine.
 */
#include <jni.h>
#include <netdb.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/socket.h>
#include <unistd.h>

#define MAX_PARAMS 3

static void backend_address(JNIEnv *env, char *host, size_t host_size, char *port, size_t port_size) {
    snprintf(host, host_size, "localhost");
    snprintf(port, port_size, "8088");
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID get = (*env)->GetStaticMethodID(env, system, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
    jstring value = (jstring) (*env)->CallStaticObjectMethod(env, system, get, (*env)->NewStringUTF(env, "binstream.backend"));
    if (value == NULL) {
        return;
    }
    const char *text = (*env)->GetStringUTFChars(env, value, NULL);
    const char *colon = strrchr(text, ':');
    if (colon != NULL) {
        snprintf(host, host_size, "%.*s", (int) (colon - text), text);
        snprintf(port, port_size, "%s", colon + 1);
    } else {
        snprintf(host, host_size, "%s", text);
    }
    (*env)->ReleaseStringUTFChars(env, value, text);
}

/* Appends s to out, percent-encoding all but unreserved characters. */
static void url_encode(char *out, size_t size, const char *s) {
    size_t len = strlen(out);
    for (; *s != '\0' && len + 4 < size; s++) {
        unsigned char c = (unsigned char) *s;
        if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || strchr("-_.~", c)) {
            out[len++] = (char) c;
        } else {
            len += snprintf(out + len, size - len, "%%%02X", c);
        }
    }
    out[len] = '\0';
}

/* Sends the request and returns the body of a 200 answer (malloc'd, *length set), else NULL. */
static char *http_get(const char *host, const char *port, const char *path, size_t *length) {
    struct addrinfo hints = {0}, *addresses;
    hints.ai_family = AF_UNSPEC;
    hints.ai_socktype = SOCK_STREAM;
    if (getaddrinfo(host, port, &hints, &addresses) != 0) {
        return NULL;
    }
    int fd = -1;
    for (struct addrinfo *a = addresses; a != NULL; a = a->ai_next) {
        fd = socket(a->ai_family, a->ai_socktype, a->ai_protocol);
        if (fd >= 0 && connect(fd, a->ai_addr, a->ai_addrlen) == 0) {
            break;
        }
        if (fd >= 0) {
            close(fd);
        }
        fd = -1;
    }
    freeaddrinfo(addresses);
    if (fd < 0) {
        return NULL;
    }
    size_t request_size = strlen(path) + strlen(host) + 64;
    char *request = malloc(request_size);
    int request_length = snprintf(request, request_size, "GET %s HTTP/1.0\r\nHost: %s\r\n\r\n", path, host);
    if (write(fd, request, request_length) != request_length) {
        free(request);
        close(fd);
        return NULL;
    }
    free(request);
    size_t used = 0, capacity = 65536;
    char *answer = malloc(capacity + 1);
    ssize_t n;
    while ((n = read(fd, answer + used, capacity - used)) > 0) {
        used += (size_t) n;
        if (used == capacity) {
            capacity *= 2;
            answer = realloc(answer, capacity + 1);
        }
    }
    close(fd);
    answer[used] = '\0';
    char *body = strstr(answer, "\r\n\r\n");
    if (strncmp(answer, "HTTP/1.", 7) != 0 || strncmp(answer + 9, "200", 3) != 0 || body == NULL) {
        free(answer);
        return NULL;
    }
    body += 4;
    *length = used - (size_t) (body - answer);
    memmove(answer, body, *length + 1);
    return answer;
}

/* Asks the backend for function (as "<package>/<Class>.<function>") with the named parameters. */
static jstring call(JNIEnv *env, const char *function, int count, const char **names, const char **values) {
    char host[256], port[16];
    backend_address(env, host, sizeof host, port, sizeof port);
    size_t size = 256 + strlen(function);
    for (int i = 0; i < count; i++) {
        size += strlen(names[i]) + 3 * strlen(values[i]) + 2;
    }
    char *path = malloc(size);
    snprintf(path, size, "/native/%s", function);
    for (int i = 0; i < count; i++) {
        strcat(path, i == 0 ? "?" : "&");
        strcat(path, names[i]);
        strcat(path, "=");
        url_encode(path, size, values[i]);
    }
    size_t length = 0;
    char *body = http_get(host, port, path, &length);
    free(path);
    jbyteArray bytes = (*env)->NewByteArray(env, (jsize) length);
    if (body != NULL) {
        (*env)->SetByteArrayRegion(env, bytes, 0, (jsize) length, (const jbyte *) body);
        free(body);
    }
    jclass string_class = (*env)->FindClass(env, "java/lang/String");
    jmethodID init = (*env)->GetMethodID(env, string_class, "<init>", "([BLjava/lang/String;)V");
    return (jstring) (*env)->NewObject(env, string_class, init, bytes, (*env)->NewStringUTF(env, "UTF-8"));
}

static jstring call_strings(JNIEnv *env, const char *function, int count, const char **names, jstring *args) {
    const char *values[MAX_PARAMS];
    for (int i = 0; i < count; i++) {
        values[i] = args[i] == NULL ? "" : (*env)->GetStringUTFChars(env, args[i], NULL);
    }
    jstring result = call(env, function, count, names, values);
    for (int i = 0; i < count; i++) {
        if (args[i] != NULL) {
            (*env)->ReleaseStringUTFChars(env, args[i], values[i]);
        }
    }
    return result;
}

#define JNI_NAME(cls, fn) Java_com_minenia_binstream_##cls##_##fn

#define FN0(path, cls, fn) \
    JNIEXPORT jstring JNICALL JNI_NAME(cls, fn)(JNIEnv *env, jobject self) { \
        return call(env, path "." #fn, 0, NULL, NULL); \
    }

#define FN1(path, cls, fn, a) \
    JNIEXPORT jstring JNICALL JNI_NAME(cls, fn)(JNIEnv *env, jobject self, jstring a) { \
        const char *names[] = {#a}; \
        jstring args[] = {a}; \
        return call_strings(env, path "." #fn, 1, names, args); \
    }

#define FN2(path, cls, fn, a, b) \
    JNIEXPORT jstring JNICALL JNI_NAME(cls, fn)(JNIEnv *env, jobject self, jstring a, jstring b) { \
        const char *names[] = {#a, #b}; \
        jstring args[] = {a, b}; \
        return call_strings(env, path "." #fn, 2, names, args); \
    }

#define FN3(path, cls, fn, a, b, c) \
    JNIEXPORT jstring JNICALL JNI_NAME(cls, fn)(JNIEnv *env, jobject self, jstring a, jstring b, jstring c) { \
        const char *names[] = {#a, #b, #c}; \
        jstring args[] = {a, b, c}; \
        return call_strings(env, path "." #fn, 3, names, args); \
    }

#define FN_INT(path, cls, fn, a) \
    JNIEXPORT jstring JNICALL JNI_NAME(cls, fn)(JNIEnv *env, jobject self, jint a) { \
        char text[16]; \
        snprintf(text, sizeof text, "%d", (int) a); \
        const char *names[] = {#a}; \
        const char *values[] = {text}; \
        return call(env, path "." #fn, 1, names, values); \
    }

FN1("loading/LoadingActivity", loading_LoadingActivity, createTeste, androidId)
FN2("loading/LoadingActivity", loading_LoadingActivity, getlogin, username, password)
FN0("loading/LoadingActivity", loading_LoadingActivity, getConfig)
FN0("loading/LoadingActivity", loading_LoadingActivity, getMensagens)
FN0("loading/LoadingActivity", loading_LoadingActivity, getMensagem)
FN0("loading/LoadingActivity", loading_LoadingActivity, getMenu)
FN0("loading/LoadingActivity", loading_LoadingActivity, getAtt)
FN2("login/LoginActivity", login_LoginActivity, login, username, password)
FN0("filmes/FilmesActivity", filmes_FilmesActivity, fetchCategoriesFilmes)
FN_INT("filmes/FilmesActivity", filmes_FilmesActivity, onCategorySelectedFilmes, categoryId)
FN0("filmes/SeriesActivity", filmes_SeriesActivity, fetchCategoriesSeries)
FN_INT("filmes/SeriesActivity", filmes_SeriesActivity, onCategorySelectedSeries, categoryId)
FN0("filter/FilterActivity", filter_FilterActivity, getFilter)
FN1("filter/FilterActivity", filter_FilterActivity, sendFilterToNative, query)
FN1("futebol/JogosActivity", futebol_JogosActivity, getJogos, param)
FN1("movies/MovieDetailActivity", movies_MovieDetailActivity, getMovieDetail, id)
FN1("movies/MoviesActivity", movies_MoviesActivity, getCategories, q)
FN1("movies/MoviesActivity", movies_MoviesActivity, getMovies, q)
FN0("newchannels/NewChannelActivity", newchannels_NewChannelActivity, getMensagem)
FN3("player/PlayerActivityCar", player_PlayerActivityCar, fetchSession, username, androidId, canal)
FN3("plutotv/PlutoActivity", plutotv_PlutoActivity, fetchSession, username, androidId, canal)
FN3("premiere/PremiereActivity", premiere_PremiereActivity, fetchSession, username, androidId, canal)
FN0("premiere/PremiereActivity", premiere_PremiereActivity, getPremiere)
FN1("series/SeriesActivity", series_SeriesActivity, getCategories, apiKey)
FN1("series/SeriesActivity", series_SeriesActivity, getSeries, apiKey)
FN0("hot/HotActivity", hot_HotActivity, getHot)
FN0("novelas/NovelasActivity", novelas_NovelasActivity, getNovelas)
FN0("globoplay/GloboPlayActivity", globoplay_GloboPlayActivity, getGloboPlay)
FN1("FilmesDetails/FilmesDetailActivity", FilmesDetails_FilmesDetailActivity, getMovieDetail, id)
FN1("SeriesDetails/SeriesDetailActivity", SeriesDetails_SeriesDetailActivity, getMovieDetail, id)
FN0("search/SearchActivity", search_SearchActivity, fetchCategoriesFilmes)
FN_INT("search/SearchActivity", search_SearchActivity, onCategorySelectedFilmes, categoryId)
FN0("search/SearchActivity", search_SearchActivity, fetchCategoriesSeries)
FN_INT("search/SearchActivity", search_SearchActivity, onCategorySelectedSeries, categoryId)
