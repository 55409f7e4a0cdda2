/*
 * One entry of the VOD list parsed by Gson; only logo and name are displayed.
 */
package com.minenia.binstream.newvods

data class VodItem(
    val chid: Int,
    val id: String,
    val logo: String,
    val name: String,
    val type: String
)
