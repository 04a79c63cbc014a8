/*
 * Opens part 5 as text and checks what the reader builds from it: the shared allPages list, a
 * pager item per page and the HTML a page is given after its markup is turned into tags. It also
 * checks that the current-page label and seek bar follow the pager, that a page fragment built on
 * its own shows its text, and that the go-to-page dialog works with printed page numbers.
 */
package iq.alkafeel.tabaqatalamalshia

import android.app.AlertDialog
import android.webkit.WebView
import android.widget.Button
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import iq.alkafeel.tabaqatalamalshia.utils.bookListFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ReadingTest {
    @After
    fun reset() {
        // Cleared so the next test does not start with a fragment held from this test's activity.
        bookListFragment = null
    }

    /** Opens part 5 as text from the book list, as a user taps it. */
    private fun openPartFive() = openPart(startMain(), 1, R.id.item_2_doc)

    @Test
    fun partOpensItsOwnPagesWithFormattedHtml() {
        val reader = openPartFive()
        val pager = reader.findViewById<ViewPager>(R.id.view_pager)
        // A reader opens on its first page, so the seek bar starts at 0.
        assertEquals(0, reader.findViewById<SeekBar>(R.id.page_seekbar).progress)
        // allPages holds the open part's pages, with page numbers kept as strings.
        assertEquals(listOf("1", "2", "3"), allPages.map { it.pageNumber })
        assertTrue(allPages[1].pageContent.contains("حسن بن سليمان العاملي"))
        assertEquals(3, pager.adapter!!.count)
        val html = shownPageHtml(reader)
        assertTrue(html.contains("<strong>باب الألف</strong>"))
        assertTrue(html.contains("<sup> <span style=\"color:blue\">(1)</span> </sup>"))
        assertTrue(html.contains(" <strong style='text-align: justify;font-weight: bolder;'>يا طالب العلم"))
        assertTrue(html.contains("<center> صورة </center>"))
        assertTrue(html.contains("<br>"))
        // Footnotes come last, after a rule, in 12 px text and separated by <br>.
        assertTrue(html.endsWith("<p>________</p><p style='font-size: 12.0px;'>(1) انظر الذريعة. <br>(2) فهرست الشيخ.</p>"))

        pager.setCurrentItem(2, false)
        idle()
        // The label shows the page's own number, "3" for item 2, while the seek bar's progress is
        // the item index.
        assertEquals("3", reader.findViewById<TextView>(R.id.cur_page_txt).text.toString())
        assertEquals(2, reader.findViewById<SeekBar>(R.id.page_seekbar).progress)

        // Setting progress 1 updates the slider label to page 2.
        reader.findViewById<SeekBar>(R.id.page_seekbar).progress = 1
        assertEquals("الصفحة 2", reader.findViewById<TextView>(R.id.slider_page).text.toString())
    }

    @Test
    fun textPageWithoutSearchWordsShowsItsContent() {
        val reader = openPartFive()
        val page = PageFR.newInstance(1, "", 0, 5, null, null)
        // commitNow attaches the fragment at once so that its view exists for the next line.
        reader.supportFragmentManager.beginTransaction().add(R.id.main_container_read, page).commitNow()
        val html = shadowOf(page.requireView().findViewById<WebView>(R.id.book_page_wv)).lastLoadDataWithBaseURL.data
        assertTrue(html.contains("حسن بن سليمان العاملي"))
    }

    @Test
    fun goToPageJumpsToAPrintedNumberAndTurnsTextIntoZero() {
        val reader = openPartFive()
        val pager = reader.findViewById<ViewPager>(R.id.view_pager)
        val label = reader.findViewById<TextView>(R.id.cur_page_txt)

        label.performClick()
        var dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // "2" is a printed page number; it is found at item 1.
        dialog.findViewById<EditText>(R.id.go_to_page_txt).setText("2")
        dialog.findViewById<Button>(R.id.go_to_page_btn).performClick()
        idle()
        assertEquals(1, pager.currentItem)

        label.performClick()
        dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val field = dialog.findViewById<EditText>(R.id.go_to_page_txt)
        // Text that is not a number is replaced by "0" in the field, and the pager stays where it
        // was.
        field.setText("abc")
        dialog.findViewById<Button>(R.id.go_to_page_btn).performClick()
        assertEquals("0", field.text.toString())
        assertEquals(1, pager.currentItem)
    }
}
