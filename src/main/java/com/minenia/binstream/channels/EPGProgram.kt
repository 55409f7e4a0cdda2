/*
 * One scheduled programme, whose start and end strings ChannelAdapter parses as UTC timestamps.
 */
package com.minenia.binstream.channels

data class EPGProgram(
    val id: String,
    val name: String,
    val time: String,
    val endTime: String
)
