package iq.alkafeel.tabaqatalamalshia

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Steps a user takes through the app, shared by the screen tests. */
fun idle() = shadowOf(Looper.getMainLooper()).idle()

fun startMain(): MainActivity {
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
    return activity
}

fun pressBack(activity: Activity) {
    activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
    activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
    idle()
}

/** Lays a list out tall enough that every row has a bound holder. */
fun laidOut(list: RecyclerView): RecyclerView {
    list.measure(0, 0)
    list.layout(0, 0, 1080, 40000)
    return list
}

/** Runs the main looper until the condition holds, for work that other threads post to it. */
fun waitUntil(condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 10000
    while (!condition() && System.currentTimeMillis() < deadline) {
        Thread.sleep(20)
        idle()
    }
    idle()
}

/** Opens the book list from the main screen and returns its row holders, all bound. */
fun openBookList(main: MainActivity): List<RecyclerView.ViewHolder> {
    main.findViewById<android.view.View>(R.id.main_btn_read_book).performClick()
    idle()
    val list = laidOut(main.findViewById(R.id.book_list_rv))
    return (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!! }
}

/** Taps a part's icon (text, PDF or manuscript) in a row of the book list and opens the reader. */
fun openPart(main: MainActivity, row: Int, icon: Int): BookReadingAC {
    openBookList(main)[row].itemView.findViewById<android.view.View>(icon).performClick()
    return follow(main, BookReadingAC::class.java)
}

/** Starts the screen that the last tap asked for, as Android would. */
fun <T : Activity> follow(from: Activity, screen: Class<T>): T {
    val intent: Intent = shadowOf(from).nextStartedActivity
    require(intent.component!!.className == screen.name) { "started ${intent.component}" }
    return Robolectric.buildActivity(screen, intent).setup().get().also { idle() }
}

/** The HTML that the page at the pager's current item was given. */
fun shownPageHtml(reader: BookReadingAC): String {
    val pager = reader.findViewById<ViewPager>(R.id.view_pager)
    val page = reader.supportFragmentManager.findFragmentByTag("android:switcher:${R.id.view_pager}:${pager.currentItem}")!!
    return shadowOf(page.requireView().findViewById<WebView>(R.id.book_page_wv)).lastLoadDataWithBaseURL.data
}
