/*
 * One message rebuilt from its numbered preference keys by MainActivity.
 */
package com.minenia.binstream.menuclassic

data class Mensagem(
    val id: Int,
    val titulo: String,
    val assunto: String,
    val endTime: String
)
