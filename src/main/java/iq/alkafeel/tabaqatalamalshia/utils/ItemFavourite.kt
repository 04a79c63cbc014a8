/*
 * Immutable favourite record: book title, book and page indexes, and book type.
 */
package iq.alkafeel.tabaqatalamalshia.utils

class ItemFavourite(
        val bookTitle: String,
        val bookIndex: String,
        val pageIndex: String,
        val bookType: String
)
