package stubs

import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintJob
import android.print.PrintManager
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.Resetter

/**
 * Stand-in for the printing service, which Robolectric leaves empty: there is no printer, so each
 * job is only recorded with its name, adapter and attributes.
 */
@Implements(PrintManager::class)
class ShadowPrintManager {
    class Job(val name: String, val adapter: PrintDocumentAdapter?, val attributes: PrintAttributes?)

    @Implementation
    fun print(printJobName: String, documentAdapter: PrintDocumentAdapter?, attributes: PrintAttributes?): PrintJob? {
        jobs.add(Job(printJobName, documentAdapter, attributes))
        return null
    }

    companion object {
        @JvmField
        val jobs = ArrayList<Job>()

        @Resetter
        @JvmStatic
        fun reset() = jobs.clear()
    }
}
