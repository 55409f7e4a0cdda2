/*
 * Holds one poster entry's id, title and image path.
 */
package com.minenia.binstream.perfil

data class PerfilItem(
    val id: Int,
    val title: String,
    val poster_path: String
)
