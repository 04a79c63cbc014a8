/*
 * Immutable pair of a book name and its sequence number.
 */
package iq.alkafeel.tabaqatalamalshia.utils

class ItemBook(
        val bookName: String,
        val bookSeq: Int
)
