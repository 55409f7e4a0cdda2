package com.minenia.binstream.newchannels

/**
 * One category of the getMensagem() array, read with Gson.
 */
data class CategoriaJson(
    val category_id: Int,
    val category_name: String,
    val channels: List<CanalJson>
)
