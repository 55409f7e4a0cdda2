/*
 * One movie entry as parsed by Gson from the native JSON list.
 */
package com.minenia.binstream.filmes

data class Movie(
    val chid: Int,
    val id: String,
    val logo: String,
    val name: String
)
