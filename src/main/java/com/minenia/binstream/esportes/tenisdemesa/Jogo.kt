/*
 * Holds one match's teams, tournament, start time, status and nullable scores, which JogoAdapter
 * reads to fill one list row.
 */
package com.minenia.binstream.esportes.tenisdemesa

data class Jogo(
    val casa: String,
    val visitante: String,
    val timestamp: Long, // em segundos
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
