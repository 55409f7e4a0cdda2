/*
 * Parcelable record of a stream address with its subtitle and numeric id.
 */
package com.minenia.binstream.vods

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class VodSource(
    val address: String,
    val subTitle:String,
    val id:Int
) : Parcelable
