package com.minenia.binstream.channels

/**
 * Channel logo; ChannelAdapter loads image.big.
 */
data class Logo(
    val image: Image
) {
    data class Image(
        val big: String
    )
}
