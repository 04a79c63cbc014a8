@file:JvmName("BookListFRKt")

package iq.alkafeel.tabaqatalamalshia

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
/**
 * This is a process-wide counter that starts at 0 on every launch.
 */
var numberOfDownloads = 0
