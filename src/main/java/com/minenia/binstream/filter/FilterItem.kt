package com.minenia.binstream.filter

/**
 * Data item shown in the filter results.
 * @param id the id of the item
 * @param title the title of the item
 * @param posterPath the poster path of the item
 */
data class FilterItem(
    val id: Int,
    val title: String,
    val posterPath: String
)
