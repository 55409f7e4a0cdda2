/*
 * Carries one video's display fields; every value, including duration and views, is a string.
 */
package com.minenia.binstream.hot

data class VideoItem(
    val id: String,
    val title: String,
    val url: String,
    val thumbnail: String,
    val duration: String,
    val views: String,
    val percentage: String
)
