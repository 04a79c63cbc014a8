/*
 * Drives SearchAC from the main screen and calls DBHelper.searchBooks directly to check result
 * rows, hit counts, red highlighting, the extra-hits badge, opening the reader at a hit, the
 * spaces setting, the scope picker, rejection of short queries, similar-letter folding and the
 * century scope. Search results land in the shared allSearchResults and resultsCount, which are
 * cleared after each test.
 */
package iq.alkafeel.tabaqatalamalshia

import android.app.AlertDialog
import android.content.Context
import android.os.Looper
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import iq.alkafeel.tabaqatalamalshia.utils.DBHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SearchTest {
    @After
    fun reset() {
        allSearchResults.clear()
        resultsCount = 0
    }

    private fun openSearch(): Pair<MainActivity, SearchAC> {
        val main = startMain()
        main.findViewById<View>(R.id.main_btn_search).performClick()
        return main to follow(main, SearchAC::class.java)
    }

    private fun search(screen: SearchAC, words: String): RecyclerView {
        screen.findViewById<EditText>(R.id.editTextTextPersonName).setText(words)
        screen.findViewById<View>(R.id.search_now_btn).performClick()
        // 200 ms lets the search post its results before the list is laid out tall enough to bind
        // every row.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        return laidOut(screen.findViewById(R.id.recyclerView))
    }

    /**
     * !! fails if the row at that position was never bound.
     */
    private fun row(list: RecyclerView, position: Int) = list.findViewHolderForAdapterPosition(position)!!.itemView

    private fun rowText(list: RecyclerView, position: Int, id: Int) = row(list, position).findViewById<TextView>(id).text

    @Test
    fun oneWordFindsPagesAcrossPartsHighlightedAndOpensTheReaderThere() {
        val (_, screen) = openSearch()
        val list = search(screen, "الفقه")
        val count = list.adapter!!.itemCount
        // One word hits several pages in some parts, so there are more rows than the 17 parts
        // found.
        assertTrue(count > 17)
        // The found-count label shows the total hits, not the number of rows.
        assertEquals(allSearchResults.sumOf { it.numHits }.toString(),
            screen.findViewById<TextView>(R.id.found_count_txt).text.toString())
        assertTrue(allSearchResults.map { it.bookIndex }.toSet().size == 17)

        val snippet = rowText(list, 0, R.id.item_text) as Spanned
        // single() also checks that the snippet holds exactly one red span.
        val red = snippet.getSpans(0, snippet.length, ForegroundColorSpan::class.java).single()
        assertEquals(0xFFFF0000.toInt(), red.foregroundColor)
        assertTrue(snippet.substring(snippet.getSpanStart(red), snippet.getSpanEnd(red)).contains("الفقه"))

        val many = allSearchResults.indexOfFirst { it.numHits == 3 }
        // A row with 3 hits shows "2 +" on its badge; row 0's badge is hidden.
        assertEquals("2 +", rowText(list, many, R.id.search_padge_txt).toString())
        assertEquals(View.VISIBLE, row(list, many).findViewById<View>(R.id.search_padge_txt).visibility)
        assertEquals(View.INVISIBLE, row(list, 0).findViewById<View>(R.id.search_padge_txt).visibility)

        // Part 2's third page: "3 : 2" in Arabic digits.
        assertEquals("٣ : ٢ ", rowText(list, many, R.id.item_number).toString())
        // Tapping the row opens part 2 at item 2, with the word marked in orange in the page HTML.
        row(list, many).performClick()
        val reader = follow(screen, BookReadingAC::class.java)
        assertEquals("   الجزء  ٢ ", reader.findViewById<TextView>(R.id.reading_book_name).text.toString())
        assertEquals(2, reader.findViewById<ViewPager>(R.id.view_pager).currentItem)
        assertTrue(shownPageHtml(reader).contains("<span style='background-color: #ffb366;'>الفقه</span>"))
    }

    @Test
    fun twoWordsFollowTheSpacesSettingAndTheScopePicker() {
        val (_, screen) = openSearch()
        // With the default spaces setting the two-word query gives 17 rows.
        assertEquals(17, search(screen, "الشيخ الطوسي").adapter!!.itemCount)

        screen.findViewById<View>(R.id.search_settings_btn).performClick()
        val settings = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(settings.findViewById<EditText>(R.id.search_alert_number_spaces).isEnabled)
        // Fifteen plus taps widen the spaces setting, which doubles the rows to 34.
        repeat(15) { settings.findViewById<View>(R.id.searc_plus_btn).performClick() }
        settings.dismiss()
        assertEquals(34, search(screen, "الشيخ الطوسي").adapter!!.itemCount)

        screen.findViewById<View>(R.id.search_choise_btn).performClick()
        val picker = ShadowDialog.getLatestDialog() as AlertDialog
        // Choosing 10 in the scope picker limits results to those whose bookIndex minus one is 10,
        // 11 or 12.
        picker.findViewById<NumberPicker>(R.id.search_picker).value = 10
        picker.findViewById<View>(R.id.search_type_agree_btn).performClick()
        search(screen, "الشيخ الطوسي")
        assertEquals(setOf(10, 11, 12), allSearchResults.map { it.bookIndex - 1 }.toSet())
    }

    @Test
    fun shortQueryToastsAndEmptiesTheList() {
        val (_, screen) = openSearch()
        search(screen, "الفقه")
        // A two-letter query is turned down with a toast and empties the list left by the previous
        // search.
        val list = search(screen, "ال")
        assertEquals(screen.getString(R.string.please_enter_alonger_word), ShadowToast.getTextOfLatestToast())
        assertEquals(0, list.adapter!!.itemCount)
    }

    @Test
    fun similarLettersFoldAlefFormsAndCenturiesPickTheirParts() {
        val context: Context = RuntimeEnvironment.getApplication()
        fun parts(words: String, century: Int, similar: Boolean) =
            DBHelper(context).searchBooks(words, century, similar, true, 5).searchResults.map { it.bookIndex - 1 }.toSet()
        // With similar letters on, a plain alef also matches the hamza form, giving all 17; with
        // it off there are none, while the hamza spelling matches on its own.
        assertEquals((1..17).toSet(), parts("الاصول", 0, true))
        assertEquals(emptySet<Int>(), parts("الاصول", 0, false))
        assertEquals((1..17).toSet(), parts("الأصول", 0, false))
        // Century 5 picks one value and 10 picks three; 11 and -1 both pick 13 and 14.
        assertEquals(setOf(5), parts("الأصول", 5, true))
        assertEquals(setOf(10, 11, 12), parts("الأصول", 10, true))
        assertEquals(setOf(13, 14), parts("الأصول", 11, true))
        assertEquals(setOf(13, 14), parts("الأصول", -1, true))
    }
}
