/*
 * Tests the reading screen BookReadingAC for text, PDF and manuscript parts, together with the CV
 * screen, both print paths and PdfDocumentAdapter. The reader looks for PDFs in the app cache dir,
 * so tests copy them there from stubs/server before opening; an absent file gives one toast and a
 * broken one gives another and is deleted. A reader is opened either by tapping a row of the book
 * list or straight from an intent carrying bookIndex and type. The shared bookListFragment and
 * favourites list are cleared after each test.
 */
package iq.alkafeel.tabaqatalamalshia

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.print.PageRange
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintDocumentInfo
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import iq.alkafeel.tabaqatalamalshia.utils.ItemFavourite
import iq.alkafeel.tabaqatalamalshia.utils.PdfDocumentAdapter
import iq.alkafeel.tabaqatalamalshia.utils.allFavouritesArr
import iq.alkafeel.tabaqatalamalshia.utils.bookListFragment
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.ShadowPrintManager
import java.io.File
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
class PdfScreensTest {
    /**
     * The rule must sit on the getter so that JUnit finds it on the Kotlin property; the folder is
     * created and removed for each test.
     */
    @get:Rule
    val temp = TemporaryFolder()

    private val cache: File get() = RuntimeEnvironment.getApplication().cacheDir

    @After
    fun reset() {
        bookListFragment = null
        allFavouritesArr.clear()
    }

    /**
     * The source path is relative to the working directory; overwrite avoids a failure when an
     * earlier test has already copied the file.
     */
    private fun cached(name: String) = File("stubs/server/$name").copyTo(File(cache, name), overwrite = true)

    /** Taps an icon of the book list's first row and starts the reader it asks for. */
    private fun openFromList(icon: Int) = openPart(startMain(), 0, icon)

    /** Starts the reader on a part straight from an intent, as the list's icons ask for it. */
    private fun openReader(part: Int, type: Int) = Robolectric.buildActivity(BookReadingAC::class.java,
        Intent(RuntimeEnvironment.getApplication(), BookReadingAC::class.java).putExtra("bookIndex", part).putExtra("type", type)).setup()

    /** How many of this process's open file descriptors point at the cached file. */
    private fun openDescriptors(name: String) = File("/proc/self/fd").listFiles()!!.count {
        // Each /proc/self/fd entry is a link to the opened file; runCatching turns entries that
        // close or can't be read into null, so they count as no match, and the canonical path is
        // compared so a linked cache dir still matches.
        runCatching { Files.readSymbolicLink(it.toPath()).toString() }.getOrNull() == File(cache, name).canonicalPath
    }

    private fun pageImage(reader: BookReadingAC, pager: Int, position: Int): ImageView {
        // Finds the pager's page fragment by the tag FragmentPagerAdapter gives it, built from the
        // pager id and the position.
        val page = reader.supportFragmentManager.findFragmentByTag("android:switcher:$pager:$position")!!
        return page.requireView().findViewById(R.id.page_img)
    }

    @Test
    fun cvShowsOneItemPerPage() {
        val main = startMain()
        main.findViewById<View>(R.id.menu_btn).performClick()
        main.findViewById<View>(R.id.about_tahrany_btn).performClick()
        val cv = follow(main, CVShowAC::class.java)
        assertEquals(3, cv.findViewById<RecyclerView>(R.id.cv_rv).adapter!!.itemCount)
    }

    @Test
    fun pdfAndManuscriptOpenWithAPagerPageForEachPdfPage() {
        cached("p1.pdf")
        cached("m2.pdf")
        val pdf = openFromList(R.id.item_1_pdf)
        // The pager count follows the PDF: p1 gives six pages and m2 four.
        assertEquals(6, pdf.findViewById<ViewPager>(R.id.view_pager).adapter!!.count)
        val bitmap = (pageImage(pdf, R.id.view_pager, 0).drawable as BitmapDrawable).bitmap
        // A rendered page bitmap has white at (10, 10).
        assertEquals(Color.WHITE, bitmap.getPixel(10, 10))

        val manuscript = openFromList(R.id.item_2_script)
        assertEquals(4, manuscript.findViewById<ViewPager>(R.id.view_pager).adapter!!.count)
    }

    @Test
    fun missingFileToastsAndCorruptFileIsDeleted() {
        // Part 3 as a PDF (type 1, as the p1 test further down uses) with no p3.pdf in the cache.
        val missing = openReader(3, 1).get()
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_finding_file), ShadowToast.getTextOfLatestToast())
        // Without a page, the favourite button, the seek bar and print leave everything as it is.
        allFavouritesArr.add(ItemFavourite("   الجزء  ١ ", "1", "0", "1"))
        missing.findViewById<View>(R.id.reading_fav_btn).performClick()
        assertEquals(1, allFavouritesArr.size)
        // Only ACTION_UP is sent; the seek bar must not fail when there are no pages.
        missing.findViewById<SeekBar>(R.id.page_seekbar).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10f, 10f, 0))
        missing.findViewById<View>(R.id.reading_print_btn).performClick()
        assertFalse(missing.isFinishing)

        // A text file under the PDF's name makes parsing fail, after which the reader must toast
        // and delete it.
        val corrupt = File(cache, "p3.pdf").apply { writeText("not a pdf") }
        val reader = openFromList(R.id.item_3_pdf)
        assertEquals(reader.getString(R.string.error_opeing_file_please_redownload), ShadowToast.getTextOfLatestToast())
        assertFalse(corrupt.exists())
    }

    @Test
    fun sidePaneOpensAtThePdfCounterpartJoinsAndCloses() {
        val withoutPdf = openFromList(R.id.item_2_doc)
        // Each row holds three parts, so row 0's second icon is part 2, for which no PDF is
        // cached, and the pane button is dimmed to 0.5.
        assertEquals(0.5f, withoutPdf.findViewById<View>(R.id.reading_drager_btn).alpha)

        cached("p1.pdf")
        val reader = openFromList(R.id.item_1_doc)
        val pager = reader.findViewById<ViewPager>(R.id.view_pager)
        val pane = reader.findViewById<View>(R.id.coordinatorLayout2)
        val pdfPager = reader.findViewById<ViewPager>(R.id.view_pager2)
        assertEquals(View.GONE, pane.visibility)
        reader.findViewById<View>(R.id.reading_drager_btn).performClick()
        idle()
        assertEquals(View.VISIBLE, pane.visibility)
        // pdfCounterPart counts from 1 and pager items from 0, hence the minus one.
        assertEquals(allPages[0].pdfCounterPart - 1, pdfPager.currentItem)
        assertNotNull((pageImage(reader, R.id.view_pager2, pdfPager.currentItem).drawable as BitmapDrawable).bitmap)

        // The text pager moves to item 3 without animation; idle runs the page-change work.
        pager.setCurrentItem(3, false)
        idle()
        val join = reader.findViewById<ImageView>(R.id.join_btn)
        // The first tap joins the two pagers, sets the join icon and moves the PDF pager to page
        // 3's counterpart; the second tap sets joinless again.
        join.performClick()
        assertEquals(R.drawable.join, shadowOf(join.drawable).createdFromResId)
        assertEquals(allPages[3].pdfCounterPart - 1, pdfPager.currentItem)
        join.performClick()
        assertEquals(R.drawable.joinless, shadowOf(join.drawable).createdFromResId)

        reader.findViewById<View>(R.id.drager_close_btn).performClick()
        assertEquals(View.GONE, pane.visibility)
    }

    @Test
    fun printSendsTheTextPageOrThePdfPageBitmap() {
        val text = openFromList(R.id.item_1_doc)
        // The count is taken first because tapping print on a text page submits nothing until its
        // web view finishes loading.
        val jobs = ShadowPrintManager.jobs.size
        text.findViewById<View>(R.id.reading_print_btn).performClick()
        assertEquals(jobs, ShadowPrintManager.jobs.size)
        val page = text.printingWebView!!
        // Robolectric's WebView never loads, so onPageFinished is called by hand, and only then is
        // the job named after the app and page added.
        shadowOf(page).webViewClient.onPageFinished(page, null)
        assertTrue(ShadowPrintManager.jobs.last().name.startsWith("${text.getString(R.string.app_name)} Printing page "))

        cached("p1.pdf")
        val pdf = openFromList(R.id.item_1_pdf)
        pdf.findViewById<View>(R.id.reading_print_btn).performClick()
        // A PDF page prints at once as a bitmap job named layout.png with UNKNOWN_PORTRAIT media
        // size.
        val job = ShadowPrintManager.jobs.last()
        assertEquals("layout.png", job.name)
        assertNotNull(job.adapter)
        assertEquals(PrintAttributes.MediaSize.UNKNOWN_PORTRAIT, job.attributes!!.mediaSize)
    }

    @Test
    fun pdfReaderClosesTheFilesItOpens() {
        cached("p1.pdf")
        // The controller is kept so that the lifecycle can be driven to destroy at the end.
        val controller = openReader(1, 1)
        idle()
        assertEquals(1, openDescriptors("p1.pdf"))
        controller.get().findViewById<View>(R.id.reading_print_btn).performClick()
        controller.get().findViewById<View>(R.id.reading_print_btn).performClick()
        // Two print taps must not leave any further descriptor on the file open.
        assertEquals(1, openDescriptors("p1.pdf"))
        controller.pause().stop().destroy()
        assertEquals(0, openDescriptors("p1.pdf"))
    }

    @Test
    fun pdfDocumentAdapterCopiesTheFileAndReportsACancelledLayout() {
        val source = File("stubs/server/p2.pdf")
        val adapter = PdfDocumentAdapter(source.path)
        val destination = temp.newFile("out.pdf")
        var written: List<PageRange>? = null
        // use closes the output descriptor after writing, before the file is read back for
        // comparison.
        ParcelFileDescriptor.open(destination, ParcelFileDescriptor.MODE_WRITE_ONLY).use { out ->
            adapter.onWrite(arrayOf(PageRange.ALL_PAGES), out, CancellationSignal(), object : PrintDocumentAdapter.WriteResultCallback() {
                // written stays null unless the callback runs, which makes the following assertion
                // fail.
                override fun onWriteFinished(pages: Array<out PageRange>?) { written = pages?.toList() }
            })
        }
        assertEquals(listOf(PageRange.ALL_PAGES), written)
        assertArrayEquals(source.readBytes(), destination.readBytes())

        var cancelled = false
        // The signal is cancelled before onLayout, so the adapter must report a cancelled layout
        // rather than finishing one.
        val signal = CancellationSignal().apply { cancel() }
        adapter.onLayout(null, PrintAttributes.Builder().build(), signal, object : PrintDocumentAdapter.LayoutResultCallback() {
            override fun onLayoutCancelled() { cancelled = true }
            override fun onLayoutFinished(info: PrintDocumentInfo?, changed: Boolean) {}
        }, android.os.Bundle())
        assertTrue(cancelled)
    }
}
