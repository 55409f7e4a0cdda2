/*
 * One poster entry: id opens its details, and banner is the image Glide loads.
 */
package com.minenia.binstream.filmesfragment

data class PosterItem(
    val name: String,
    val type: String,
    val id: String,
    val banner: String
)
