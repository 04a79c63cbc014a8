/*
 * Checks that DBHelper copies the bundled database to DB_PATH only when the stored
 * currentDBVersion differs. It also checks how DBHelper maps page numbers and page positions in
 * part 1.
 */
package iq.alkafeel.tabaqatalamalshia

import org.robolectric.RuntimeEnvironment
import android.content.Context
import iq.alkafeel.tabaqatalamalshia.utils.DBHelper
import iq.alkafeel.tabaqatalamalshia.utils.DB_PATH
import iq.alkafeel.tabaqatalamalshia.utils.loadString
import iq.alkafeel.tabaqatalamalshia.utils.saveString
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DBHelperTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun databaseIsCopiedOncePerVersionName() {
        DBHelper(context)
        val file = File(DB_PATH)
        val bundledSize = file.length()
        assertEquals("0.3", loadString(context, "currentDBVersion", ""))
        // Overwriting the copy shows whether a second construction copies again; with the version
        // unchanged, the file keeps "kept".
        file.writeText("kept")
        DBHelper(context)
        assertEquals("kept", file.readText())
        // An older stored version makes the next construction copy again, which restores the
        // bundled size.
        saveString(context, "0.2", "currentDBVersion")
        DBHelper(context)
        assertEquals(bundledSize, file.length())
    }

    @Test
    fun pageIndexAndPageNumberLookups() {
        // Part 1 holds the pages "أ", "ب", "1", "2", "3" at positions 0 to 4.
        val db = DBHelper(context)
        assertEquals(4, db.getPageIndexByPageNumber(0, 2))
        // Number 0 lands on position 2, the first numbered page, and -5 gives 3.
        assertEquals(2, db.getPageIndexByPageNumber(0, 0))
        assertEquals(3, db.getPageIndexByPageNumber(0, -5))
        assertEquals("1", db.getPageNumberByPageIndex(0, 2))
        // Lettered front pages come back as their letters.
        assertEquals("ب", db.getPageNumberByPageIndex(0, 1))
    }
}
