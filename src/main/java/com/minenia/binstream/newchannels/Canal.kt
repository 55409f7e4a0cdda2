package com.minenia.binstream.newchannels

/**
 * Saved whole as Gson JSON in recents and favorites; renaming fields stops stored lists from
 * reading back.
 */
data class Canal(
    val titulo: String,
    val views: String,
    val imagemUrl: String,                  // URL da imagem do canal
    val tags: List<String>,                 // Lista de categorias/tipos
    val address: List<CanalSource>,         // Lista de vários links
    val epg: List<EPGProgram>? = null
)
