package com.minenia.binstream.futebol.events

/**
 * One statistic of a game: casa/visitante are the texts as SofaScore formats them (e.g. "55%"),
 * valorCasa/valorVisitante the numbers behind them, used for the bars.
 */
data class Estatistica(
    val nome: String,
    val casa: String,
    val visitante: String,
    val valorCasa: Double,
    val valorVisitante: Double
)
