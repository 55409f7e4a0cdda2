/*
 * Pairs a category's display name with the video items listed under it.
 */
package com.minenia.binstream.hot

data class Category(
    val name: String,
    val items: List<VideoItem>
)
