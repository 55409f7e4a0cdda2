package com.minenia.binstream.filmes

/**
 * Filled by Gson from the native category list, so field names must match the JSON keys. type
 * tells movie categories ("movies") from series categories ("series"); id is passed back to the
 * native category selection.
 */
data class Category(
    val id: Int,
    val name: String,
    val type: String
)
