/*
 * One match as the adapter shows it; matchId identifies rows, and startTimestamp is in epoch
 * seconds.
 */
package com.minenia.binstream.futebol

data class MatchItem(
    val id: Int,
    val logotorneio: String,
    val name: String,
    val homeTeam: Team,
    val awayTeam: Team,
    val score: Score?,
    val status: Status,
    val matchId : Long,
    val startTimestamp: Long
)
