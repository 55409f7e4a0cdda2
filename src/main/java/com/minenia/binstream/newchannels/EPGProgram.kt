package com.minenia.binstream.newchannels

/**
 * time and endTime are ISO-8601 date-times with an offset (OffsetDateTime.parse); desc and icon
 * may be missing.
 */
data class EPGProgram(
    val name: String,
    val time: String,
    val endTime: String,
    val desc: String? = null,
    val icon: String? = null
)
