/*
 * Groups channels under a category id and name, and equality compares all three fields.
 */
package com.minenia.binstream.menu.fragments

data class Categoria(
    val category_id: Int,
    val category_name: String,
    val channels: List<Canal>
)
