package com.minenia.binstream.futebol

/**
 * A non-blank text wins over home/away when JogosAdapter builds the score label.
 */
data class Score(
    val home: Int,
    val away: Int,
    val text: String?
)
