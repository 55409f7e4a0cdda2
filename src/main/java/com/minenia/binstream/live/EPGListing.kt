package com.minenia.binstream.live

/**
 * EpgAdapter and LiveChannels parse start and end as "yyyy-MM-dd HH:mm:ss" in the device's zone.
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
