/*
 * Streams an HTTP response body into a file in the cache directory. It reports whole-percent
 * progress, the finished path or an error text through nextUInterface. Every callback goes through
 * mainHandler, so the listener runs on the main thread while download blocks its caller.
 */
package iq.alkafeel.tabaqatalamalshia.utils

import android.content.Context
import android.os.Handler
import android.os.Looper
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * Downloads url into the cache directory under fileName. It blocks, so callers run it off the
 * main thread; every callback is posted to the main thread, since they touch views.
 */
class DownloadService(
    private val url: String,
    private val fileName: String,
    private val context: Context,
    private val nextUInterface: NextUInterface
) {
    private val mainHandler = Handler(Looper.getMainLooper())

    fun download() {
        val file = File(context.cacheDir, fileName)
        try {
            val connection = URL(url).openConnection() as HttpURLConnection
            try {
                val status = connection.responseCode
                // A non-2xx status, such as 404, reports "HTTP 404" and returns before any file is
                // opened; the finally still disconnects, and no finished callback is posted.
                if (status !in 200..299) {
                    mainHandler.post { nextUInterface.onDownloadError("HTTP $status") }
                    return
                }
                val total = connection.contentLengthLong
                var received = 0L
                // Starting at -1 makes the first chunk post a value, even when that value is 0.
                var lastProgress = -1
                connection.inputStream.use { input ->
                    FileOutputStream(file).use { output ->
                        val buffer = ByteArray(8192)
                        var count = input.read(buffer)
                        while (count >= 0) {
                            output.write(buffer, 0, count)
                            received += count
                            // The product is a Long, so large files don't overflow: 8192 of 20000
                            // bytes gives 819200 / 20000 = 40. An unknown length (total of -1)
                            // keeps every report at 0.
                            val progress = if (total > 0) (received * 100 / total).toInt() else 0
                            if (progress != lastProgress) {
                                lastProgress = progress
                                mainHandler.post { nextUInterface.onProgress(progress) }
                            }
                            count = input.read(buffer)
                        }
                    }
                }
            } finally {
                connection.disconnect()
            }
            // This is posted only after both streams are closed, so the file is complete when its
            // path arrives.
            mainHandler.post { nextUInterface.onDownloadFinished(file.path) }
        } catch (e: IOException) {
            // Any IOException from connecting, reading or writing removes the partly written file
            // before the error is reported.
            file.delete()
            mainHandler.post { nextUInterface.onDownloadError(e.toString()) }
        }
    }
}
