package iq.alkafeel.tabaqatalamalshia

import iq.alkafeel.tabaqatalamalshia.utils.ItemSearch

/**
 * Top-level, so it lives for the whole process and is shared by every screen.
 */
var resultsCount = 0

internal val allSearchResults = ArrayList<ItemSearch>()
