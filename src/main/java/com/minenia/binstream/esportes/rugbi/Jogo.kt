/*
 * Holds one rugby match as read from a feed: team names and ids, tournament, kickoff time, status,
 * current-period start and nullable scores.
 */
package com.minenia.binstream.esportes.rugbi

data class Jogo(
    val casa: String,
    val visitante: String,
    val timestamp: Long,
    val torneioId: Int,
    val torneioNome: String,
    val casaId: Int,
    val visitanteId: Int,
    val statusCode: Int,
    val statusDescricao: String?,
    val currentPeriodStartTimestamp: Long?,
    val placarCasa: Int?,
    val placarVisitante: Int?
)
