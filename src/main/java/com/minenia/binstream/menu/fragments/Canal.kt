/*
 * Immutable channel record whose EPG list defaults to empty when it is omitted.
 */
package com.minenia.binstream.menu.fragments

data class Canal(
    val chid: Int,
    val name: String,
    val big: String,
    val address: String,
    val epg: List<EPGProgram> = emptyList()
)
