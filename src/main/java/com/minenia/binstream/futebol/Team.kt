package com.minenia.binstream.futebol

/**
 * The native answer names the logo after the side: logotimea for the home team and logotimeb for
 * the away team, so each Team holds only one of the two.
 */
data class Team(
    val name: String,
    val id: Int,
    val logotimea: String? = null,
    val logotimeb: String? = null
) {
    // Null when the answer had no logo; Glide then shows the error placeholder.
    fun logo(): String? = logotimea ?: logotimeb
}
