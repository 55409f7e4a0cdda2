/*
 * A novela's name, poster and episodes, which default to an empty list.
 */
package com.minenia.binstream.novelas

data class Novela(
    val name: String,
    val poster: String,
    val episodes: List<Episode> = emptyList()
)
