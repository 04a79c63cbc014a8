/*
 * Immutable search hit: book title, book and page indexes, search words, pageLetter and hit count.
 */
package iq.alkafeel.tabaqatalamalshia.utils

class ItemSearch(
        val bookTitle: String,
        val bookIndex: Int,
        val pageIndex: Int,
        val searchWords: String,
        val pageLetter: String,
        val numHits: Int
)
