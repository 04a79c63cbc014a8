/*
 * Hands an existing file at the given path to the Android print framework without changing it. The
 * framework calls onLayout before onWrite. onLayout reports a document with an unknown page count.
 * onWrite copies the file's bytes straight into the print destination and reports that all pages
 * were written.
 */
package iq.alkafeel.tabaqatalamalshia.utils

import android.os.Bundle
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.print.PageRange
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintDocumentInfo
import java.io.File
import java.io.FileOutputStream

class PdfDocumentAdapter(private val pathName: String) : PrintDocumentAdapter() {

    override fun onLayout(
        oldAttributes: PrintAttributes?,
        newAttributes: PrintAttributes,
        cancellationSignal: CancellationSignal?,
        callback: LayoutResultCallback,
        bundle: Bundle
    ) {

        // A cancelled layout stops here and builds no document info.
        if (cancellationSignal?.isCanceled == true) {
            callback.onLayoutCancelled()
        } else {
            // The document name is a fixed string and is not taken from pathName.
            val pdi = PrintDocumentInfo.Builder(" file name")
                .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                .setPageCount(PrintDocumentInfo.PAGE_COUNT_UNKNOWN)
                .build()
            // The second argument is true on the first layout, where oldAttributes is null, and
            // whenever the attributes change.
            callback.onLayoutFinished(pdi, newAttributes != oldAttributes)
        }
    }

    override fun onWrite(
        pageRanges: Array<out PageRange>,
        destination: ParcelFileDescriptor,
        cancellationSignal: CancellationSignal?,
        callback: WriteResultCallback
    ) {

        try {
            File(pathName).inputStream().use { input ->
                FileOutputStream(destination.fileDescriptor).use { output ->
                    input.copyTo(output)
                }
            }
            // Cancellation is checked only after the whole copy, so a cancel during copying still
            // writes every byte first.
            if (cancellationSignal?.isCanceled == true)
                callback.onWriteCancelled()
            else
                callback.onWriteFinished(arrayOf(PageRange.ALL_PAGES))
        } catch (e: Exception) {
            // Any failure, such as a missing file or a write error, ends here, and the exception
            // message passed on may be null.
            callback.onWriteFailed(e.message)
        }

    }
}
