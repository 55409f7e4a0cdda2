package com.minenia.binstream.SeriesDetails

/**
 * One entry of the detail's "link" array: its season ("temporada"), its episode label ("episodio")
 * and the address the player starts.
 */
data class Episode(
    val season: String,
    val number: String,
    val address: String
)
