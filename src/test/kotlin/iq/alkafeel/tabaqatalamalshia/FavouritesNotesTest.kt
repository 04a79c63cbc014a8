/*
 * Drives favourites and notes from the reader and from the favourites screen. It covers toggling a
 * favourite, keeping it across a new main screen, and the labels each list shows. It also covers
 * reopening the saved page and the note editor's save, edit and confirmed delete.
 * allFavouritesArr, allNotesArr and bookListFragment are top-level, so they are cleared after each
 * test.
 */
package iq.alkafeel.tabaqatalamalshia

import android.app.AlertDialog
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import iq.alkafeel.tabaqatalamalshia.utils.allFavouritesArr
import iq.alkafeel.tabaqatalamalshia.utils.allNotesArr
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
class FavouritesNotesTest {
    @After
    fun reset() {
        bookListFragment = null
        allFavouritesArr.clear()
        allNotesArr.clear()
    }

    /** Opens a part as text from the book list of the given main screen. */
    private fun iconOf(button: ImageView) = shadowOf(button.drawable).createdFromResId

    /** Opens the favourites screen from a fresh start and returns its list, laid out. */
    private fun openFavouritesScreen(main: MainActivity, notesTab: Boolean): RecyclerView {
        // The notes tab is picked with its own button after the favourites screen opens.
        main.findViewById<View>(R.id.main_btn_fav).performClick()
        idle()
        if (notesTab) main.findViewById<View>(R.id.fav_note_btn).performClick()
        return laidOut(main.findViewById(R.id.fav_rv))
    }

    private fun row(list: RecyclerView, position: Int) = list.findViewHolderForAdapterPosition(position)!!.itemView

    @Test
    fun favouriteIsAddedRemovedKeptOverARestartAndOpensTheReader() {
        // Row 1 slot 2 is part 5.
        val reader = openPart(startMain(), 1, R.id.item_2_doc)
        reader.findViewById<ViewPager>(R.id.view_pager).setCurrentItem(1, false)
        idle()
        val favButton = reader.findViewById<ImageButton>(R.id.reading_fav_btn)
        // Three taps add, remove and add again, leaving one favourite, and the icon shows each
        // state.
        favButton.performClick()
        assertEquals(R.drawable.ic_fav_selected_icn, iconOf(favButton))
        favButton.performClick()
        assertEquals(R.drawable.ic_main_nav_fav_btn, iconOf(favButton))
        favButton.performClick()

        // Emptying the in-memory list before starting a new main screen shows that the favourite
        // comes back from storage.
        allFavouritesArr.clear()
        val main = startMain()
        assertEquals(1, allFavouritesArr.size)
        val list = openFavouritesScreen(main, notesTab = false)
        val item = row(list, 0)
        // The label keeps its spacing as built, with the part number in Arabic-Indic digits.
        assertEquals("   الجزء  ٥ ", item.findViewById<TextView>(R.id.item_text).text.toString())
        assertEquals("٢", item.findViewById<TextView>(R.id.item_number).text.toString())
        assertEquals(R.drawable.ic_doc_icon, iconOf(item.findViewById(R.id.item_icon)))

        item.performClick()
        val reopened = follow(main, BookReadingAC::class.java)
        // The reader reopens at the saved position 1 with the favourite already marked.
        assertEquals(1, reopened.findViewById<ViewPager>(R.id.view_pager).currentItem)
        assertEquals(R.drawable.ic_fav_selected_icn, iconOf(reopened.findViewById(R.id.reading_fav_btn)))
    }

    private fun openNoteEditor(reader: BookReadingAC): AlertDialog {
        reader.findViewById<View>(R.id.reading_note_btn).performClick()
        // The editor is the latest dialog shown after the note button is tapped.
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    private fun closeEditor(editor: AlertDialog) {
        // Closing with the back button is what saves the note, so writeNote relies on it.
        editor.findViewById<View>(R.id.note_alert_back_btn).performClick()
        idle()
    }

    private fun writeNote(reader: BookReadingAC, title: String, body: String) {
        val editor = openNoteEditor(reader)
        editor.findViewById<EditText>(R.id.note_alert_title_txt).setText(title)
        editor.findViewById<EditText>(R.id.note_alert_body_txt).setText(body)
        closeEditor(editor)
    }

    @Test
    fun noteNeedsTitleAndBodyThenReopensEditsAndDeletesAfterConfirming() {
        val reader = openPart(startMain(), 0, R.id.item_3_doc)
        val noteButton = reader.findViewById<ImageButton>(R.id.reading_note_btn)
        // A note that lacks either its title or its body is not stored.
        writeNote(reader, "عنوان", "")
        writeNote(reader, "", "نص")
        assertEquals(0, allNotesArr.size)

        writeNote(reader, "عنوان", "نص الملاحظة")
        assertEquals(1, allNotesArr.size)
        assertEquals(R.drawable.ic_note_selected_icn, iconOf(noteButton))
        var editor = openNoteEditor(reader)
        assertEquals("عنوان", editor.findViewById<EditText>(R.id.note_alert_title_txt).text.toString())
        assertEquals("نص الملاحظة", editor.findViewById<EditText>(R.id.note_alert_body_txt).text.toString())
        // Editing an existing note replaces its body instead of adding a second note.
        editor.findViewById<EditText>(R.id.note_alert_body_txt).setText("نص معدل")
        closeEditor(editor)
        assertEquals(1, allNotesArr.size)
        assertEquals("نص معدل", allNotesArr[0].noteBody)

        editor = openNoteEditor(reader)
        editor.findViewById<View>(R.id.note_alert_delete).performClick()
        // Delete first asks for confirmation, and the note stays until OK is tapped.
        val confirm = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(reader.getString(R.string.do_you_want_to_delete),
            confirm.findViewById<TextView>(R.id.alert_ok_txt_message).text.toString())
        assertEquals(1, allNotesArr.size)
        confirm.findViewById<Button>(R.id.alert_ok_btn).performClick()
        assertEquals(0, allNotesArr.size)
        // Confirming removes the note, resets the icon and closes the editor.
        assertEquals(R.drawable.ic_note_icn, iconOf(noteButton))
        assertTrue(!editor.isShowing)

        // A new note after the delete is added, and deleting on a page without a note keeps it.
        writeNote(reader, "جديد", "نص")
        assertEquals("جديد", allNotesArr.single().noteTitle)
        reader.findViewById<ViewPager>(R.id.view_pager).setCurrentItem(1, false)
        idle()
        openNoteEditor(reader).findViewById<View>(R.id.note_alert_delete).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<Button>(R.id.alert_ok_btn).performClick()
        assertEquals("جديد", allNotesArr.single().noteTitle)
    }

    @Test
    fun notesTabShowsPartAndPageLabelIncludingPartSeventeen() {
        val main = startMain()
        // Row 0 slot 3 is part 3, and its note is labelled ٣ : ١.
        writeNote(openPart(main, 0, R.id.item_3_doc), "ثالث", "نص")
        // Row 5 slot 2 is part 17.
        val last = openPart(main, 5, R.id.item_2_doc)
        last.findViewById<ViewPager>(R.id.view_pager).setCurrentItem(2, false)
        idle()
        writeNote(last, "أخير", "نص")

        // A fresh main screen lists both notes from storage, in the order they were written.
        val list = openFavouritesScreen(startMain(), notesTab = true)
        assertEquals(2, list.adapter!!.itemCount)
        assertEquals("ثالث", row(list, 0).findViewById<TextView>(R.id.item_text).text.toString())
        assertEquals("٣ : ١", row(list, 0).findViewById<TextView>(R.id.item_number).text.toString())
        assertEquals("١٧ : ٣", row(list, 1).findViewById<TextView>(R.id.item_number).text.toString())
    }
}
