package com.minenia.binstream.plutotv

/**
 * One channel of the Pluto TV list. logoPath is the logo image URL and streamUrl the stitched HLS
 * URL, both as parseChannels reads them from the API.
 */
data class PlutoChannel(
    val name: String,
    val description: String,
    val category: String,
    val logoPath: String,
    val streamUrl: String
)
