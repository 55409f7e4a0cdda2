package com.minenia.binstream.channels

/**
 * A channel category. ChannelsActivity groups channels by their first tag and uses the tag itself
 * as the map key; negative ids are its special categories (-1 favorites, -2 recents).
 */
data class Tag(
    val id: Int,
    val name: Name,
    val restrictedAccess: Boolean? // null when the list leaves it out
)
