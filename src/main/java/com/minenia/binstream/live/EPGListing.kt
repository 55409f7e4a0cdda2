package com.minenia.binstream.live

/**
 * EpgAdapter parses start and end as UTC with milliseconds and a literal Z.
 */
data class EPGListing(
    val id: String,
    val epgId: String,
    val title: String,
    val description: String,
    val channelId: String,
    val start: String,       // ISO8601 p/ ordenar e exibir
    val end: String
)
