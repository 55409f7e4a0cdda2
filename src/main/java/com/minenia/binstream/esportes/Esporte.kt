/*
 * Holds one sport's raw name with its live and total counts.
 */
package com.minenia.binstream.esportes

data class Esporte(
    val nome: String,
    val aoVivo: Int,
    val total: Int
)
