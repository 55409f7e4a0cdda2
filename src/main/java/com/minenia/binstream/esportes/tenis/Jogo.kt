/*
 * Holds one match's data as JogoAdapter reads it: timestamps are in epoch seconds, and the status,
 * period start and scores may be null.
 */
package com.minenia.binstream.esportes.tenis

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
