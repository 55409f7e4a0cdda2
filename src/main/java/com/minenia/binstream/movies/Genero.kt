/*
 * Pairs a genre's numeric id with its display name.
 */
package com.minenia.binstream.movies

data class Genero(val id: Int, val name: String)
