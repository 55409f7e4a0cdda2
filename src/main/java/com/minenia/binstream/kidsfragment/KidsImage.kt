/*
 * Holds one image reference as a plain string, with no other fields.
 */
package com.minenia.binstream.kidsfragment

data class KidsImage(
    val image: String
)
