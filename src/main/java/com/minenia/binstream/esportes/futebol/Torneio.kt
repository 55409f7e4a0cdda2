package com.minenia.binstream.esportes.futebol

/**
 * id is the unique-tournament id, which the standings and videos URLs use.
 */
data class Torneio(
    val id: Int,
    val nome: String,
    val jogos: List<Jogo>
)
