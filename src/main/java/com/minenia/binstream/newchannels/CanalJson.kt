package com.minenia.binstream.newchannels

/**
 * A channel as getMensagem() lists it; parseJson turns it into a Canal.
 */
data class CanalJson(
    val name: String,
    val big: String,                        // URL do logo
    val address: List<CanalSource>,
    val epg: List<EPGProgram>? = null
)
