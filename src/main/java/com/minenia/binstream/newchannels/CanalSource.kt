package com.minenia.binstream.newchannels

/**
 * One stream of a channel: name labels its button and toast, source is the tvbus:// address
 * given to TVCore.
 */
data class CanalSource(
    val name: String,
    val source: String
)
