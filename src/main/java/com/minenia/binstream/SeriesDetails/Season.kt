package com.minenia.binstream.SeriesDetails

/**
 * The episodes that share one "temporada" value, in the order the detail lists them.
 */
data class Season(
    val number: String,
    val episodes: List<Episode>
)
