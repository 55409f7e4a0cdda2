/*
 * One tournament with its id, name, logo string and matches.
 */
package com.minenia.binstream.futebol

data class Tournament(
    val id: Int,
    val name: String,
    val logo: String,
    val matches: List<MatchItem>
)
