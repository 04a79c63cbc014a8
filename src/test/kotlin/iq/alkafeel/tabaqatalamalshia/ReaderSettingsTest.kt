/*
 * Drives the settings dialog opened from the reader's font button and checks that each choice is
 * stored through saveInt/loadString and used by readers opened afterwards. Font size is clamped,
 * each background sets a colour pair, and the font choice writes a name. Brightness asks for the
 * write-settings permission when it is denied and writes the system setting when it is granted. A
 * baseline brightness is stored before each test, and the shared bookListFragment and fontName are
 * reset after.
 */
package iq.alkafeel.tabaqatalamalshia

import android.app.AlertDialog
import android.app.AppOpsManager
import android.content.Context
import android.os.Looper
import android.os.Process
import android.os.SystemClock
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import iq.alkafeel.tabaqatalamalshia.utils.bookListFragment
import iq.alkafeel.tabaqatalamalshia.utils.loadInt
import iq.alkafeel.tabaqatalamalshia.utils.loadString
import iq.alkafeel.tabaqatalamalshia.utils.saveInt
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ReaderSettingsTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    /** A phone always holds a screen brightness; Robolectric's settings start empty. */
    @Before
    fun deviceBrightness() {
        // 128 is the baseline that the last brightness assertion expects the drag to move away
        // from.
        Settings.System.putInt(context.contentResolver, Settings.System.SCREEN_BRIGHTNESS, 128)
    }

    @After
    fun reset() {
        bookListFragment = null
        // fontName is global and changed by the font buttons; resetting it keeps a later test from
        // rendering with the font chosen here.
        fontName = "naskh_r"
    }

    /**
     * Row 0's third icon opens part 3 as text.
     */
    private fun openReader() = openPart(startMain(), 0, R.id.item_3_doc)

    private fun openSettings(reader: BookReadingAC): AlertDialog {
        reader.findViewById<View>(R.id.reading_font_btn).performClick()
        // 100 ms runs the work posted by the tap, so the settings dialog is showing when it is
        // fetched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    private fun click(dialog: AlertDialog, id: Int, times: Int = 1) = repeat(times) { dialog.findViewById<View>(id).performClick() }

    @Test
    fun fontSizeStopsAtFiftyAndTenAndIsSaved() {
        // Starting at 49, three plus taps reach 50 and then stay there; 45 minus taps from 50
        // would reach 5 without a floor, yet the size stops at 10.
        saveInt(context, 49, "fontSize")
        val dialog = openSettings(openReader())
        click(dialog, R.id.font_size_plus_btn, 3)
        assertEquals(50, loadInt(context, "fontSize", 0))
        assertEquals("حجم الخط (50)", dialog.findViewById<TextView>(R.id.font_size_txt).text.toString())
        click(dialog, R.id.font_size_minus_btn, 45)
        assertEquals(10, loadInt(context, "fontSize", 0))
    }

    @Test
    fun backgroundsSetColoursThatReopenedPagesUse() {
        // Each background button maps to its colour resource and the font colour name stored with
        // it.
        val expected = mapOf(
            R.id.bg_btn1 to (R.color.app_background_color4 to "white"),
            R.id.bg_btn2 to (R.color.app_background_color3 to "black"),
            R.id.bg_btn3 to (R.color.app_background_color2 to "black"),
            R.id.bg_btn4 to (R.color.app_background_color1 to "white")
        )
        for ((button, colours) in expected) {
            // A fresh reader and dialog are opened each pass, and the next reader must show the
            // saved font colour in its page CSS.
            click(openSettings(openReader()), button)
            val colour = context.getColor(colours.first)
            assertEquals(colour, loadInt(context, "backgroundColor", 0))
            assertEquals(colours.second, loadString(context, "fontColor", ""))
            val reopened = openReader()
            assertTrue(shownPageHtml(reopened).contains("color: ${colours.second};"))
        }
    }

    @Test
    fun fontChoiceIsSaved() {
        val dialog = openSettings(openReader())
        click(dialog, R.id.device_btn_frlayout)
        // The device font stores the text "null", and its button is marked chosen with alpha 1.
        assertEquals("null", loadString(context, "fontName", ""))
        assertEquals(1f, dialog.findViewById<View>(R.id.device_btn_frlayout).alpha)
        click(dialog, R.id.naskh_btn_frlayout)
        // The naskh button stores droid_kufi, and a reader opened after it loads that font file.
        assertEquals("droid_kufi", loadString(context, "fontName", ""))
        assertTrue(shownPageHtml(openReader()).contains("fonts/droid_kufi.ttf"))
    }

    /**
     * Sends a down at x 10 and then a move and an up at a quarter of the width, centred
     * vertically, 50 ms apart, as a finger drag would.
     */
    private fun drag(seekBar: SeekBar) {
        val time = SystemClock.uptimeMillis()
        val y = seekBar.height / 2f
        seekBar.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10f, y, 0))
        seekBar.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, seekBar.width / 4f, y, 0))
        seekBar.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, seekBar.width / 4f, y, 0))
    }

    @Test
    fun brightnessAsksForPermissionWithoutItAndWritesWithIt() {
        val reader = openReader()
        val appOps = shadowOf(reader.getSystemService(AppOpsManager::class.java))
        // With the write-settings op denied, a drag must open the system screen for granting it.
        appOps.setMode(AppOpsManager.OP_WRITE_SETTINGS, Process.myUid(), reader.packageName, AppOpsManager.MODE_ERRORED)
        drag(openSettings(reader).findViewById(R.id.light_seek_bar))
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(reader).nextStartedActivity.action)

        // Once allowed, a drag starts no activity and writes the bar's progress as the system
        // brightness.
        appOps.setMode(AppOpsManager.OP_WRITE_SETTINGS, Process.myUid(), reader.packageName, AppOpsManager.MODE_ALLOWED)
        val seekBar = openSettings(reader).findViewById<SeekBar>(R.id.light_seek_bar)
        drag(seekBar)
        assertNull(shadowOf(reader).nextStartedActivity)
        assertEquals(seekBar.progress, Settings.System.getInt(context.contentResolver, Settings.System.SCREEN_BRIGHTNESS))
        assertTrue(seekBar.progress != 128)
    }
}
