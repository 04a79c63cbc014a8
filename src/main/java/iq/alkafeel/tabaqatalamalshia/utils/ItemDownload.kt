/*
 * Immutable pair linking a file name to the ViewGroup shown for it.
 */
package iq.alkafeel.tabaqatalamalshia.utils

import android.view.ViewGroup

class ItemDownload(
        val fileName: String,
        val view: ViewGroup
)
