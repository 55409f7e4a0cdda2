package com.minenia.binstream.channels

/**
 * One stream of a channel; ChannelsActivity plays the address of the first source (tvbus://).
 */
data class Source(
    val address: String
)
