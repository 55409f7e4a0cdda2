package com.minenia.binstream.canaisHome

/**
 * A channel of canais.json as HomeFragment reads it: categoria is the name of the category it was
 * listed under, and an empty logoUrl means no logo.
 */
data class Canal(
    val name: String,
    val address: String,
    val categoria: String,
    val logoUrl: String
)
