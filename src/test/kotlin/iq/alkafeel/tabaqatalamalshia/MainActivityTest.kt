/*
 * Drives MainActivity under Robolectric through the splash delay, the menu board, back handling
 * and the exit confirmation shown while downloads run. Each test builds its own activity and moves
 * the main looper forward in virtual time to run delayed work. The top-level numberOfDownloads and
 * bookListFragment outlive an activity, so they are reset after every test.
 */
package iq.alkafeel.tabaqatalamalshia

import android.app.AlertDialog
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import iq.alkafeel.tabaqatalamalshia.utils.bookListFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @After
    fun reset() {
        // The back handler reads this shared counter, so a 1 left over from the download test
        // would make a later test's back press show the dialog instead of closing a screen.
        numberOfDownloads = 0
        // Cleared so the next test does not start with a fragment held from an earlier test's
        // activity.
        bookListFragment = null
    }

    @Test
    fun startShowsMainButtonsAndSplashLeavesAfterThreeSeconds() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        listOf(R.id.main_btn_read_book, R.id.main_btn_index, R.id.main_btn_fav, R.id.main_btn_search).forEach {
            assertEquals(View.VISIBLE, activity.findViewById<Button>(it).visibility)
        }
        // Checks the fullscreen bit in the decor view flags, not the whole value, since other
        // flags may be set too.
        assertTrue(activity.window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_FULLSCREEN != 0)
        val container = activity.findViewById<FrameLayout>(R.id.book_list_container)
        // Straight after setup, the first child of the list container is the splash ImageView.
        assertTrue(container.getChildAt(0) is ImageView)
        // 2900 ms is just short of three seconds, so the splash must still be there; the next 200
        // ms brings the total to 3100 ms, past the mark, and the container must then be empty.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900))
        assertEquals(1, container.childCount)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertEquals(0, container.childCount)
    }

    @Test
    fun menuButtonTogglesBoardAndEachActionHidesIt() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val board = activity.findViewById<View>(R.id.menu_board_layout)
        val menu = activity.findViewById<View>(R.id.menu_btn)
        assertEquals(View.INVISIBLE, board.visibility)
        menu.performClick()
        assertEquals(View.VISIBLE, board.visibility)
        menu.performClick()
        assertEquals(View.INVISIBLE, board.visibility)

        // Maps each board button to the screen it must start; two buttons lead to the same
        // AboutAC.
        val expected = mapOf(
            R.id.about_app_btn to AboutAC::class.java,
            R.id.us_btn to AboutAC::class.java,
            R.id.about_tahrany_btn to CVShowAC::class.java
        )
        for ((button, screen) in expected) {
            // The board is reopened on each pass because every action hides it again.
            menu.performClick()
            activity.findViewById<View>(button).performClick()
            assertEquals(View.INVISIBLE, board.visibility)
            // nextStartedActivity takes the intent off the shadow's queue, so each pass checks
            // only the launch caused by its own tap.
            assertEquals(screen.name, shadowOf(activity).nextStartedActivity.component!!.className)
        }
    }

    @Test
    fun backClosesAnOpenedScreen() {
        val activity = startMain()
        activity.findViewById<View>(R.id.main_btn_index).performClick()
        idle()
        // The cast doubles as a check: any other fragment in main_container throws here.
        val index = activity.supportFragmentManager.findFragmentById(R.id.main_container) as AlamIndexFR
        assertTrue(index.isAdded)
        pressBack(activity)
        assertFalse(index.isAdded)
        // Back removes the opened fragment and leaves the activity running.
        assertFalse(activity.isFinishing)

        // The index's own back button still closes it after a system back.
        activity.findViewById<View>(R.id.main_btn_index).performClick()
        idle()
        val again = activity.supportFragmentManager.findFragmentById(R.id.main_container) as AlamIndexFR
        activity.findViewById<View>(R.id.alam_back_btn).performClick()
        idle()
        assertFalse(again.isAdded)
        assertFalse(activity.isFinishing)

        // Once favourites is opened and closed, back on the bare main screen closes the app at once.
        activity.findViewById<View>(R.id.main_btn_fav).performClick()
        idle()
        // The first back closes favourites and the second, on the bare main screen, finishes the
        // activity.
        pressBack(activity)
        assertFalse(activity.isFinishing)
        pressBack(activity)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun backWhileDownloadingAsksBeforeExiting() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Set after setup, so only the back press sees a download in progress.
        numberOfDownloads = 1
        pressBack(activity)
        var dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        // Cancel dismisses the dialog without finishing the activity.
        dialog.findViewById<Button>(R.id.alert_cancel_btn).performClick()
        assertFalse(dialog.isShowing)
        assertFalse(activity.isFinishing)

        pressBack(activity)
        dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // A fresh dialog is fetched because the cancelled one was dismissed; OK here finishes the
        // activity.
        dialog.findViewById<Button>(R.id.alert_ok_btn).performClick()
        assertTrue(activity.isFinishing)
    }
}
