package com.minenia.binstream.esportes.futebol

/**
 * urlVideo holds the thumbnail URL of the media entry; url is the video page itself.
 */
data class Video(
    val titulo: String,
    val subtitulo: String,
    val url: String,
    val urlVideo: String
)
