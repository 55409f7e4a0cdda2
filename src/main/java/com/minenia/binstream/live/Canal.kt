/*
 * One live channel with its stream data and optional EPG listings.
 */
package com.minenia.binstream.live

data class Canal(
    val num: Int,
    val name: String,
    val streamId: String,
    val streamIcon: String,
    val epgChannelId: String?,
    val epgListings: List<EPGListing>
)
