/*
 * One menu section parsed by Gson. Any poster list may be null, which the fragment treats as
 * empty.
 */
package com.minenia.binstream.filmesfragment

data class Section(
    val name: String,
    val mPosterView01: List<PosterItem>?,
    val mPosterView02: List<PosterItem>?,
    val mPosterView03: List<PosterItem>?,
    val mPosterView04: List<PosterItem>?,
    val mPosterView05: List<PosterItem>?,
    val mPosterView06: List<PosterItem>?,
    val Top10: List<PosterItem>?
)
