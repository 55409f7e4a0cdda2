package com.minenia.binstream.newchannels

/**
 * A row of the category list. Parsed categories keep their category_id; 20000 and 20001 are the
 * fixed Recentes and Favoritos entries.
 */
data class Categoria(
    val nome: String,
    val id: Int
)
