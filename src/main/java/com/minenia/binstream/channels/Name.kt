package com.minenia.binstream.channels

/**
 * Display name of a channel or tag; init is the text shown.
 */
data class Name(
    val init: String
)
