/*
 * Checks the book list: 17 parts laid three to a row in six rows, with a part number and century
 * label in each slot. It checks that the unused last slot is hidden and shown again when its
 * holder is rebound. It also checks that back hides the list, and that the list's button shows the
 * same fragment again.
 */
package iq.alkafeel.tabaqatalamalshia

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import iq.alkafeel.tabaqatalamalshia.utils.allCenturiesForBooksArr
import iq.alkafeel.tabaqatalamalshia.utils.bookListFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BookListTest {
    @After
    fun reset() {
        bookListFragment = null
    }

    @Test
    fun listShowsSeventeenPartsInSixRowsAndHidesLastSlot() {
        val rows = openBookList(startMain())
        assertEquals(6, rows.size)
        for ((row, holder) in rows.withIndex()) {
            for (slot in 1..3) {
                // Slots count from 1, so row 5 slot 2 is part 17, and slot 3 would be part 18,
                // which is skipped.
                val part = row * 3 + slot
                if (part > 17) continue
                val index = holder.itemView.findViewById<TextView>(
                    listOf(R.id.book_index_txt1, R.id.book_index_txt2, R.id.book_index_txt3)[slot - 1])
                val century = holder.itemView.findViewById<TextView>(
                    listOf(R.id.item_century_txt1, R.id.item_century_txt2, R.id.item_century_txt3)[slot - 1])
                assertEquals(part.toString(), index.text.toString())
                // Century labels are looked up by part number, so part 1 reads index 1.
                assertEquals(allCenturiesForBooksArr[part], century.text.toString())
            }
        }
        // The visibility is set on the parent of item_frag3; row 5 holds only parts 16 and 17.
        val thirdSlot = rows[5].itemView.findViewById<View>(R.id.item_frag3).parent as ViewGroup
        assertEquals(View.INVISIBLE, thirdSlot.visibility)
        // Row 4 holds parts 13 to 15, so its third slot stays visible.
        val firstSlot = rows[4].itemView.findViewById<View>(R.id.item_frag3).parent as ViewGroup
        assertEquals(View.VISIBLE, firstSlot.visibility)

        // A holder that showed the last row shows all three slots once it is bound to another row.
        val list = (bookListFragment as BookListFR).requireView().findViewById<RecyclerView>(R.id.book_list_rv)
        // Rebinding the last row's holder at position 0 must set the slot visible again, or a
        // reused holder would keep it hidden.
        @Suppress("UNCHECKED_CAST")
        (list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).bindViewHolder(rows[5], 0)
        assertEquals(View.VISIBLE, thirdSlot.visibility)
    }

    @Test
    fun backHidesTheListAndTheButtonShowsTheSameListAgain() {
        val main = startMain()
        openBookList(main)
        val container = main.findViewById<FrameLayout>(R.id.book_list_container)
        val fragment = bookListFragment
        pressBack(main)
        // Back only hides the container, which keeps the fragment for the next time the list is
        // shown.
        assertEquals(View.INVISIBLE, container.visibility)
        main.findViewById<View>(R.id.main_btn_read_book).performClick()
        idle()
        assertEquals(View.VISIBLE, container.visibility)
        assertSame(fragment, main.supportFragmentManager.findFragmentById(R.id.book_list_container))
        // The list's own back button hides it the same way.
        main.findViewById<View>(R.id.book_list_back_btn).performClick()
        assertEquals(View.INVISIBLE, container.visibility)
    }
}
