/*
 * Immutable page record: id, number, content, pageFotnot and the pdfCounterPart integer.
 */
package iq.alkafeel.tabaqatalamalshia.utils

class ItemPage (
        val pageId: Int,
        val pageNumber: String,
        val pageContent: String,
        val pageFotnot: String,
        val pdfCounterPart: Int
)
