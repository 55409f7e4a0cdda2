/*
 * One channel's schedule: the id that channels match on, plus its programmes.
 */
package com.minenia.binstream.channels

data class EPGEntry(
    val id: Int,
    val hasPlayBack: Boolean,
    val epg: List<EPGProgram>
)
