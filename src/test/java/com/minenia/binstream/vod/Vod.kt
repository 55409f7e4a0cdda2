package com.minenia.binstream.vod

import android.content.Context
import org.robolectric.RuntimeEnvironment
import standin.Backend

/** The requests that the backend gets from now on. */
class Requests {
    private val backend = Backend.start()
    private val from = backend.requests().size

    fun all(): List<String> = backend.requests().drop(from)

    fun any(part: String) = all().any { it.contains(part) }
}

/** Replaces the saved login (as after Host.start()) with another account's. */
fun savedLogin(user: String, password: String) {
    RuntimeEnvironment.getApplication().getSharedPreferences("LoginPrefs", Context.MODE_PRIVATE).edit()
        .putString("user_name", user).putString("password", password).commit()
}
