package com.minenia.binstream.esportes.futebol

/**
 * urlThumbnail holds the thumbnail URL of the media entry; url is the video page itself.
 */
data class Video(
    val titulo: String,
    val subtitulo: String,
    val url: String,
    val urlThumbnail: String
)
