/*
 * Immutable record holding one entry's id, part, century, tarjama, name and page.
 */
package iq.alkafeel.tabaqatalamalshia.utils

class ItemAlim(
        val alimId: Int,
        val alimPart: Int,
        val alimCentury: Int,
        val alimTarjama: String,
        val alimName: String,
        val alimPage: Int
)
