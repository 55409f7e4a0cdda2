package com.minenia.binstream.channels

/**
 * When epgSameAs is non-null, the guide is looked up under that id instead of chid.
 */
data class Channel(
    val chid: Int,
    val name: Name,
    val logo: Logo,
    val tags: List<Tag>, // Lista de etiquetas
    val sources: List<Source>,
    val epgSameAs: Int? // Atributo adicional
)
