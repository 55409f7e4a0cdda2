/*
 * One episode of a novela, carried as Gson JSON inside NovelaFragment's arguments.
 */
package com.minenia.binstream.novelas

data class Episode(
    val id: String,
    val headline: String,
    val description: String,
    val thumb: String,
    val formattedDuration: String,
    val exhibitedAt: String,
    val relatedEpisodeNumber: Int
)
