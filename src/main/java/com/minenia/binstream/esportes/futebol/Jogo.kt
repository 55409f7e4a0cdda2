package com.minenia.binstream.esportes.futebol

/**
 * One event of the day, as FutebolFragment parses it. Timestamps are in epoch seconds; the scores
 * and the status fields may be null.
 */
data class Jogo(
    val id: Int,
    val homeTeam: String,
    val awayTeam: String,
    val startTimestamp: Long,
    val tournamentId: Int,
    val tournamentName: String,
    val homeTeamId: Int,
    val awayTeamId: Int,
    val statusCode: Int,
    val statusDescription: String?,
    val currentPeriodStartTimestamp: Long?,
    val homeScore: Int?,
    val awayScore: Int?
)
