/*
 * Pairs a list of ItemSearch hits with a separate count that is not computed from the list.
 */
package iq.alkafeel.tabaqatalamalshia.utils

class ItemSearchReturn(
        val searchResults: ArrayList<ItemSearch>,
        val searchResultsCounter: Int
)
