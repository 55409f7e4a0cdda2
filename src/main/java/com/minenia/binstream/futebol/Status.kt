/*
 * Match state; type and live pick each row's layout and sort group.
 */
package com.minenia.binstream.futebol

data class Status(
    val code: Int,
    val type: String,
    val description: String?,
    val text: String?,
    val phase: String?,
    val live: Boolean
)
