package com.minenia.binstream.search

import com.minenia.binstream.filmes.Movie

/**
 * A film or series found by the search. series tells which details screen opens it.
 */
data class SearchResult(
    val movie: Movie,
    val series: Boolean
)
