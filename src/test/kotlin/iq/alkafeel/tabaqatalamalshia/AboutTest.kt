/*
 * Opens each about screen from the main menu and checks the HTML that the screen loaded into its
 * WebView against the bundled text asset.
 */
package iq.alkafeel.tabaqatalamalshia

import android.webkit.WebView
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AboutTest {
    private fun openFromMenu(button: Int): AboutAC {
        val main = startMain()
        main.findViewById<android.view.View>(R.id.menu_btn).performClick()
        main.findViewById<android.view.View>(button).performClick()
        return follow(main, AboutAC::class.java)
    }

    /**
     * Reads the last data handed to about_wv through its shadow, so nothing needs to be rendered.
     */
    private fun shownHtml(screen: AboutAC) = shadowOf(screen.findViewById<WebView>(R.id.about_wv)).lastLoadData.data

    @Test
    fun aboutAppShowsAboutTextWithLineBreaksAndBackFinishes() {
        val screen = openFromMenu(R.id.about_app_btn)
        val text = screen.assets.open("txts/about.txt").bufferedReader().readText()
        // Every newline of about.txt must appear as <br>.
        assertTrue(shownHtml(screen).contains(text.replace("\n", "<br>")))
        screen.findViewById<android.view.View>(R.id.about_back_btn).performClick()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun usShowsUsText() {
        val screen = openFromMenu(R.id.us_btn)
        val firstLine = screen.assets.open("txts/us.txt").bufferedReader().readLine()
        // Only the first line is checked, and it must be followed by <br>, so us.txt needs a line
        // break after it.
        assertTrue(shownHtml(screen).contains("$firstLine<br>"))
    }
}
