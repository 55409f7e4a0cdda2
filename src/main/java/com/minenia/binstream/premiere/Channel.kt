package com.minenia.binstream.premiere

/**
 * One entry of the getPremiere() list. id is the video id that onChannelSelected sends to the
 * GloboPlay API; startTime and endTime are epoch values kept as Long.
 */
data class Channel(
    val id: String,
    val channelName: String,
    val description: String,
    val mondrianLogo: String,
    val type: String,
    val endTime: Long,
    val episodeNumber: Int,
    val formattedTime: String,
    val image: String,
    val logo: String,
    val progress: Int,
    val seasonNumber: Int,
    val startTime: Long,
    val title: String
)
