@file:JvmName("BookReadingACKt")

package iq.alkafeel.tabaqatalamalshia

import iq.alkafeel.tabaqatalamalshia.utils.ItemPage

var backgroundColor = 0
var allPages = ArrayList<ItemPage>()
var allPagesNumbers = ArrayList<String>()
var allPdfsNumbers = ArrayList<Int>()
var fontName = "naskh_r"
var fontColor = "white"
/**
 * This is the shared reader font size. AboutAC renders three points below it.
 */
var fontSize = 20
