/*
 * Immutable note record: book title, indexes, note title and body, and book type.
 */
package iq.alkafeel.tabaqatalamalshia.utils

class ItemNote(
        val bookTitle: String,
        val bookIndex: String,
        val pageIndex: String,
        val noteTitle: String,
        val noteBody: String,
        val bookType: String
)
