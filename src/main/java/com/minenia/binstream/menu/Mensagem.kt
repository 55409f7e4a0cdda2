/*
 * Value type for one message: an Int id plus titulo, assunto and endTime strings.
 */
package com.minenia.binstream.menu

data class Mensagem(val id: Int, val titulo: String, val assunto: String, val endTime: String)
