/*
 * Callback contract a download reports through: a progress value, an error message, or the
 * finished file path.
 */
package iq.alkafeel.tabaqatalamalshia.utils

interface NextUInterface {
    fun onProgress(progress: Int)
    fun onDownloadError(message: String)
    fun onDownloadFinished(downloadPath: String)
}
