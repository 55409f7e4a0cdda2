/*
 * One guide entry whose start and end times are kept as plain, unparsed strings.
 */
package com.minenia.binstream.menu.fragments

data class EPGProgram(
    val name: String,
    val time: String,
    val endTime: String
)
