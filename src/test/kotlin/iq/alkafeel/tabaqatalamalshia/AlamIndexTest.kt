/*
 * Exercises the scholars index list from the main screen and from the reader. It covers the 17
 * rows and their labels, and a search that matches a name typed without hamza. It also covers
 * opening the reader at the matching page with the name highlighted, and closing the index.
 * bookListFragment is a top-level var, so it is cleared after each test.
 */
package iq.alkafeel.tabaqatalamalshia

import android.view.View
import android.widget.Filter
import android.widget.Filterable
import android.widget.SearchView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import iq.alkafeel.tabaqatalamalshia.utils.bookListFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class AlamIndexTest {
    @After
    fun reset() {
        bookListFragment = null
    }

    /**
     * The !! fails when the row at that position has no bound holder, so the list must be laid out
     * first.
     */
    private fun text(list: RecyclerView, position: Int, id: Int) =
        list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<TextView>(id).text.toString()

    /** Types into the index's search box and waits for the filter, which runs on its own thread. */
    private fun type(main: MainActivity, query: String, list: RecyclerView) {
        main.findViewById<SearchView>(R.id.alam_searchView).setQuery(query, false)
        // The wait ends only when the row count changes, so a query that leaves the count as it
        // was never satisfies it.
        val before = list.adapter!!.itemCount
        waitUntil { list.adapter!!.itemCount != before }
        laidOut(list)
    }

    @Test
    @Config(qualifiers = "xhdpi")
    fun indexListsFiltersWithAlefFoldingAndOpensTheScholarsPage() {
        val main = startMain()
        main.findViewById<View>(R.id.main_btn_index).performClick()
        idle()
        val list = laidOut(main.findViewById(R.id.alam_list_rv))
        assertEquals(17, list.adapter!!.itemCount)
        val name = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.item_text)
        assertEquals(main.resources.getDimension(R.dimen.font_xxx_small), name.textSize)
        assertEquals("أحمد بن إسماعيل الحلي", text(list, 0, R.id.item_text))
        // Labels read part : page in Arabic-Indic digits, so row 0 is part 1, page 2.
        assertEquals(" ١ : ٢ ", text(list, 0, R.id.item_number))
        assertEquals(" ١٧ : ٢ ", text(list, 16, R.id.item_number))
        assertEquals(View.INVISIBLE, list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.search_padge_txt).visibility)

        // Filtering, which runs off the main thread, leaves the shown rows until its result is published.
        val performFiltering = Filter::class.java.getDeclaredMethod("performFiltering", CharSequence::class.java)
        performFiltering.isAccessible = true
        // The method is protected, so it is called by reflection, and the matches it returns are
        // not handed to the adapter.
        performFiltering.invoke((list.adapter as Filterable).filter, "اسماعيل")
        assertEquals(17, list.adapter!!.itemCount)

        // The query has a plain alef while the name has an alef with hamza below, yet exactly one
        // row matches.
        type(main, "اسماعيل", list)
        assertEquals(1, list.adapter!!.itemCount)
        assertEquals("أحمد بن إسماعيل الحلي", text(list, 0, R.id.item_text))

        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val reader = follow(main, BookReadingAC::class.java)
        // Part 1's pages run "أ", "ب", "1", "2", so pager position 3 is page "2".
        assertEquals(3, reader.findViewById<ViewPager>(R.id.view_pager).currentItem)
        assertEquals("2", reader.findViewById<TextView>(R.id.cur_page_txt).text.toString())
        assertTrue(shownPageHtml(reader).contains("<span style='background-color: #ffb366;'> أحمد بن إسماعيل الحلي </span>"))

        // The reader's own index closes with its button; back on the main screen then closes the main one.
        reader.findViewById<View>(R.id.reading_alam_btn).performClick()
        idle()
        reader.findViewById<View>(R.id.alam_back_btn).performClick()
        idle()
        // The reader is finished by hand before the main screen takes its two backs.
        reader.finish()
        pressBack(main)
        pressBack(main)
        // After both backs the container is empty and the activity is still open.
        assertNull(main.supportFragmentManager.findFragmentById(R.id.main_container))
        assertFalse(main.isFinishing)
    }

    @Test
    fun indexOpensFromTheReader() {
        val reader = openPart(startMain(), 0, R.id.item_1_doc)
        reader.findViewById<View>(R.id.reading_alam_btn).performClick()
        idle()
        // From the reader, the index goes into main_container_read, not into the main screen's
        // container.
        assertNotNull(reader.supportFragmentManager.findFragmentById(R.id.main_container_read) as? AlamIndexFR)
        assertEquals(17, laidOut(reader.findViewById(R.id.alam_list_rv)).adapter!!.itemCount)

        reader.findViewById<View>(R.id.alam_back_btn).performClick()
        idle()
        // Its back button removes the fragment but leaves the reader open.
        assertNull(reader.supportFragmentManager.findFragmentById(R.id.main_container_read))
        assertFalse(reader.isFinishing)
    }
}
