package com.minenia.binstream.globoplay

/**
 * One broadcaster of the getGloboPlay() list. id is the GloboPlay video id of its live signal;
 * estado and regiao group the list.
 */
data class Emissora(
    val id: String,
    val nome: String,
    val logo: String,
    val estado: String,
    val regiao: String
)
