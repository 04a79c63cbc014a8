/*
 * Mutable holder of six progress values, PDF and Scr for slots 1 to 3, each defaulting to -1.
 */
package iq.alkafeel.tabaqatalamalshia.utils

class ItemIsdownloading(
        var progPdfDownloading1: Int = -1,
        var progScrDownloading1: Int = -1,
        var progPdfDownloading2: Int = -1,
        var progScrDownloading2: Int = -1,
        var progPdfDownloading3: Int = -1,
        var progScrDownloading3: Int = -1)
