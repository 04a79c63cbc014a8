package iq.alkafeel.tabaqatalamalshia

import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import iq.alkafeel.tabaqatalamalshia.utils.bookListFragment
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.Socket

/** Downloads from the stand-in server (stubs/server over python3's http.server on loopback). */
@RunWith(RobolectricTestRunner::class)
class DownloadTest {
    private lateinit var server: Process

    @Before
    fun startServer() {
        // Output is discarded so the server never blocks on a pipe that nobody reads.
        server = ProcessBuilder("python3", "-m", "http.server", "8765", "--bind", "127.0.0.1", "--directory", "stubs/server")
            .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start()
        // Tries to connect every 50 ms until the server listens, and rethrows the last failure
        // after 10 seconds.
        val deadline = System.currentTimeMillis() + 10000
        while (true) {
            try { Socket("127.0.0.1", 8765).close(); break } catch (e: Exception) {
                if (System.currentTimeMillis() > deadline) throw e
                Thread.sleep(50)
            }
        }
    }

    @After
    fun stop() {
        server.destroy()
        // Waiting for the process to exit frees port 8765 before the next test starts its server.
        server.waitFor()
        bookListFragment = null
        numberOfDownloads = 0
    }

    @Test
    fun twoTapsQueueAndEachFileIsRenamedWhenDone() {
        val main = startMain()
        val row = openBookList(main)[0].itemView
        val pdfIcon = row.findViewById<View>(R.id.item_1_pdf)
        val scriptIcon = row.findViewById<View>(R.id.item_1_script)
        val pdfFrame = row.findViewById<View>(R.id.item_pdf_prog_full1)
        val scriptFrame = row.findViewById<View>(R.id.item_scr_prog_full1)
        pdfIcon.performClick()
        scriptIcon.performClick()
        assertEquals(View.VISIBLE, pdfFrame.visibility)
        assertEquals(View.VISIBLE, scriptFrame.visibility)
        // Row 0 slot 1 is part 1, so the icons fetch pdfs[1] and mns[1]. The first download starts
        // and only m1.pdf waits in the queue, while the counter counts both.
        assertEquals(listOf("m1.pdf"), (bookListFragment as BookListFR).downloadQueue.map { it.fileName })
        assertEquals(2, numberOfDownloads)

        waitUntil { numberOfDownloads == 0 }
        assertEquals(View.INVISIBLE, pdfFrame.visibility)
        assertEquals(View.INVISIBLE, scriptFrame.visibility)
        // Child 1 of the frame is its progress bar, which ends at 100.
        assertEquals(100, ((pdfFrame as ViewGroup).getChildAt(1) as ProgressBar).progress)
        assertEquals("100", row.findViewById<TextView>(R.id.prog_pdf_txt1).text.toString())
        assertEquals(1f, pdfIcon.alpha)
        assertEquals(1f, scriptIcon.alpha)
        for (name in listOf("p1.pdf", "m1.pdf")) {
            assertArrayEquals(File("stubs/server/$name").readBytes(), File(main.cacheDir, name).readBytes())
            // No file with a trailing "!" is left beside either download.
            assertFalse(File(main.cacheDir, "$name!").exists())
        }

        pdfIcon.performClick()
        val opened = shadowOf(main).nextStartedActivity
        // With its file in place, the same icon starts an activity with type 1 and bookIndex 1.
        assertEquals(1, opened.getIntExtra("type", -1))
        assertEquals(1, opened.getIntExtra("bookIndex", -1))
    }

    @Test
    fun notReadyPartToastsAndMissingFileHidesItsProgress() {
        val main = startMain()
        val rows = openBookList(main)
        // Row 3 slot 1 is part 10, whose mns entry is "@", so only a toast appears and nothing is
        // counted.
        rows[3].itemView.findViewById<View>(R.id.item_1_script).performClick()
        assertEquals(main.getString(R.string.this_book_not_ready_yet), ShadowToast.getTextOfLatestToast())
        assertEquals(0, numberOfDownloads)

        val row = rows[1].itemView
        // Row 1 slot 2 is part 5, which maps to p5.pdf, and the server does not have that file.
        row.findViewById<View>(R.id.item_2_pdf).performClick()
        val frame = row.findViewById<View>(R.id.item_pdf_prog_full2)
        assertEquals(View.VISIBLE, frame.visibility)
        waitUntil { frame.visibility == View.INVISIBLE }
        assertEquals(View.INVISIBLE, frame.visibility)
        // After the failure the icon stays dimmed at 0.3 and no file is kept.
        assertEquals(0.3f, row.findViewById<View>(R.id.item_2_pdf).alpha)
        assertFalse(File(main.cacheDir, "p5.pdf").exists())
        assertEquals(0, numberOfDownloads)

        // A download asked for after the failure still runs.
        rows[0].itemView.findViewById<View>(R.id.item_1_pdf).performClick()
        waitUntil { numberOfDownloads == 0 }
        assertTrue(File(main.cacheDir, "p1.pdf").exists())
    }
}
