package com.minenia.binstream.globoplay

import android.content.Context

import java.net.HttpURLConnection
import java.net.URL

import org.json.JSONObject

/**
 * Asks the GloboPlay API of the "Configs" preferences (api_globoplay, with token_globoplay) for
 * a video's stream, as PremiereActivity does, and returns its first source's URL. Blocks: call it
 * off the main thread. Throws when the API refuses or answers without a source.
 */
fun globoPlayStream(context: Context, videoId: String): String {
    val prefs = context.getSharedPreferences("Configs", Context.MODE_PRIVATE)
    val token = prefs.getString("token_globoplay", "") ?: ""
    val apiUrl = prefs.getString("api_globoplay", "") ?: ""

    val payload = JSONObject().apply {
        put("video_id", videoId)
        put("player_type", "desktop")
        put("player_version", "36.0.0")
        put("quality", "max")
        put("content_protection", "widevine")
        put("tz", "-03:00")
        put("flt", true)
    }

    val conn = URL(apiUrl).openConnection() as HttpURLConnection
    conn.requestMethod = "POST"
    conn.setRequestProperty("Authorization", token)
    conn.setRequestProperty("Content-Type", "application/json")
    conn.doOutput = true

    conn.outputStream.use { os -> os.write(payload.toString().toByteArray()) }

    val response = conn.inputStream.bufferedReader().use { it.readText() }
    return JSONObject(response).getJSONArray("sources")
        .getJSONObject(0)
        .getString("url")
}
