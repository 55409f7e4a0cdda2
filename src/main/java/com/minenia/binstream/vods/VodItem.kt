package com.minenia.binstream.vods

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One entry of the VOD feed. category and subcategory come from the first tag's "Category/Sub"
 * path, and address is the first source's address. Parcelable so VodPlayActivity can receive it
 * as the "vod_item" extra.
 */
@Parcelize
data class VodItem(
    val name: String,
    val description: String,
    val logoUrl: String,
    val category: String,
    val subcategory: String,
    val address: String,
    val sources: List<VodSource>
) : Parcelable
