/*
 * Holds one movie's id, title, poster path, rating text and release year.
 */
package com.minenia.binstream.movies

data class Filme(
    val id: Int,
    val title: String,
    val poster_path: String,
    val rating: String,
    val year: Int
)
