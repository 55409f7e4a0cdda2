package com.minenia.binstream.futebol.events

/**
 * One line of a game's timeline. tipo is SofaScore's incidentType ("goal", "card", "substitution",
 * "period", ...) and classe its incidentClass ("yellow", "red", "regular", ...). casa is null for
 * incidents of neither side, such as the end of a half.
 */
data class Incidente(
    val tipo: String,
    val classe: String,
    val minuto: Int?,
    val acrescimo: Int?,
    val casa: Boolean?,
    val descricao: String,
    val extra: String
)
