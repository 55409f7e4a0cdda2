package com.minenia.binstream.extras

import android.content.Context
import org.robolectric.RuntimeEnvironment
import standin.Backend

/** A saved login, as a returning user has it, for the next Host.start(). */
fun savedLogin(user: String, password: String) {
    RuntimeEnvironment.getApplication().getSharedPreferences("LoginPrefs", Context.MODE_PRIVATE).edit()
        .putString("user_name", user).putString("password", password).commit()
}

/** The requests that the backend gets from now on. */
class Requests {
    private val backend = Backend.start()
    private val from = backend.requests().size

    fun any(part: String) = backend.requests().drop(from).any { it.contains(part) }
}
