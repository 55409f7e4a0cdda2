package com.minenia.binstream.esportes.futebol

/**
 * One row of a standings table; scoreDiff is the API's formatted difference, e.g. "+5".
 */
data class StandingRow(
    val position: Int,
    val teamName: String,
    val matches: Int,
    val wins: Int,
    val draws: Int,
    val losses: Int,
    val scoresFor: Int,
    val scoresAgainst: Int,
    val scoreDiff: String,
    val points: Int
)
