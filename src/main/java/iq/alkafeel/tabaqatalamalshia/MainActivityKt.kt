@file:JvmName("MainActivityKt")

package iq.alkafeel.tabaqatalamalshia

/**
 * Shared log tag, declared top-level so any file in the package can use it.
 */
val TAG ="tttttttttttt"
