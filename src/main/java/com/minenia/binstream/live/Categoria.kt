/*
 * A channel category, identified by its id, holding its channels.
 */
package com.minenia.binstream.live

data class Categoria(
    val categoryId: String,
    val categoryName: String,
    val channels: List<Canal>
)
