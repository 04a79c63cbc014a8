/*
 * Runs the app's main screen. On create it shows a splash image for three seconds in the book list
 * container, loads favourites and notes, and wires the buttons. Buttons either start other
 * activities or add fragments, with slide animations and a back stack entry, to the book list or
 * main container. A menu board toggles open and closed, and every action hides it. Back handling
 * checks the shared book list state first, then an open screen in main_container, then the shared
 * download count.
 */
package iq.alkafeel.tabaqatalamalshia

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import iq.alkafeel.tabaqatalamalshia.utils.bookListFragment
import iq.alkafeel.tabaqatalamalshia.utils.hideSystemUI
import iq.alkafeel.tabaqatalamalshia.utils.loadFavourites
import iq.alkafeel.tabaqatalamalshia.utils.loadNotes

/**
 * Log tag written by onBackPressed below.
 */
val TAG ="tttttttttttt"

class MainActivity : AppCompatActivity() {


    lateinit var lowerNav : LinearLayout
    /**
     * Stays null until the first Read Book click. Once set, it marks that BookListFR has been
     * added, so later clicks only show the container again instead of adding another fragment.
     */
    private  var bookListContainer: FrameLayout? = null
    /**
     * The splash sits in book_list_container, the same container the book list fragment later
     * fills, and covers it until its delayed removal.
     */
    private fun splashing() {
        val splashBg = ImageView(this)
        val container = findViewById<FrameLayout>(R.id.book_list_container)
        container.addView(splashBg)
        splashBg.setImageResource(R.drawable.splasher_bg)
        // layoutParams is read after addView because the container assigns default params to the
        // child when it is added.
        val params = splashBg.layoutParams
        params.width =  FrameLayout.LayoutParams.MATCH_PARENT
        params.height = FrameLayout.LayoutParams.MATCH_PARENT
        splashBg.layoutParams = params
        splashBg.scaleType= ImageView.ScaleType.FIT_XY

        // Removal is posted on the main looper, so it runs on the UI thread 3000 ms later even if
        // the user has started navigating.
        Handler(Looper.getMainLooper()).postDelayed({
            container.removeView(splashBg)
        },3000)
    }
    private lateinit var readBookButton : Button
    private lateinit var alamIndexBtn : Button
    private lateinit var favouritesBtn : Button
    private lateinit var searchBtn : Button
    private lateinit var aboutTahranyButton : ImageButton
    private lateinit var menuButton : ImageButton
    private lateinit var menuBoard : LinearLayout
    private lateinit var aboutAppButton : Button
    private lateinit var usButton : Button
    override fun onCreate(savedInstanceState: Bundle?) {
        // Forces light mode before super.onCreate so the activity is created with the day theme.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        super.onCreate(savedInstanceState)
        hideSystemUI(this)
        setContentView(R.layout.activity_main)

        aboutTahranyButton = findViewById(R.id.about_tahrany_btn)
        lowerNav  =findViewById(R.id.lower_nav_layout)
        readBookButton  = findViewById(R.id.main_btn_read_book)
        alamIndexBtn  = findViewById(R.id.main_btn_index)
        favouritesBtn  = findViewById(R.id.main_btn_fav)
        searchBtn  = findViewById(R.id.main_btn_search)
        menuButton = findViewById(R.id.menu_btn)
        menuBoard = findViewById(R.id.menu_board_layout)
        aboutAppButton = findViewById(R.id.about_app_btn)
        usButton = findViewById(R.id.us_btn)

        splashing()


        // Setting y puts the lower nav's top at 40 pixels in its parent's coordinates by adjusting
        // its translation.
        lowerNav.y = 40F
        menuBoard.visibility = View.INVISIBLE

        // Both loads run before any listener is set, so the favourites screen opened below already
        // has data.
        loadFavourites(this)//load previously read favourite books
        loadNotes(this)//load notes



        searchBtn.setOnClickListener {
            startActivity(Intent(this,SearchAC::class.java))
            menuBoard.visibility = View.INVISIBLE
        }

        aboutAppButton.setOnClickListener {
            val newActivity = Intent(this,AboutAC::class.java)
            // AboutAC is told which page to show through "type": 0 here, and 1 for the us button.
            newActivity.putExtra("type",0)
            startActivity(newActivity)
            menuBoard.visibility = View.INVISIBLE
        }
        usButton.setOnClickListener {
            val newActivity = Intent(this,AboutAC::class.java)
            newActivity.putExtra("type",1)
            startActivity(newActivity)
            menuBoard.visibility = View.INVISIBLE
        }
        aboutTahranyButton.setOnClickListener {
            val newActivity = Intent(this,CVShowAC::class.java)
            startActivity(newActivity)
            menuBoard.visibility = View.INVISIBLE
        }
        menuButton.setOnClickListener {
            if (menuBoard.visibility  == View.VISIBLE)
                menuBoard.visibility = View.INVISIBLE
            else  menuBoard.visibility = View.VISIBLE
        }
        menuBoard.setOnClickListener {
            menuBoard.visibility = View.INVISIBLE
        }
        // Back only hides this container and does not remove the fragment, so a second click
        // reuses it by making the container visible again.
        readBookButton.setOnClickListener {
            menuBoard.visibility = View.INVISIBLE
            if (bookListContainer == null){
                bookListContainer = findViewById(R.id.book_list_container)
                val fragmentTransaction = supportFragmentManager.beginTransaction()
                fragmentTransaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_right_out, R.anim.slide_in_right, R.anim.slide_out_right)
                fragmentTransaction.add(R.id.book_list_container,
                    BookListFR.newInstance("",""))
                fragmentTransaction.addToBackStack(null)
                fragmentTransaction.commit()
            }
            else{
                bookListContainer!!.visibility = View.VISIBLE
            }
        }

        // Each click adds a new AlamIndexFR on top of main_container with its own back stack
        // entry, so repeated clicks stack several instances that back pops one at a time.
        alamIndexBtn.setOnClickListener {
            menuBoard.visibility = View.INVISIBLE
            val fragmentTransaction = supportFragmentManager.beginTransaction()
            fragmentTransaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_right_out, R.anim.slide_in_right, R.anim.slide_out_right)
            fragmentTransaction.add(R.id.main_container,
                AlamIndexFR.newInstance("",""))
            fragmentTransaction.addToBackStack(null)
            fragmentTransaction.commit()
        }
        favouritesBtn.setOnClickListener {
            menuBoard.visibility = View.INVISIBLE
            val fragmentTransaction = supportFragmentManager.beginTransaction()
            fragmentTransaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_right_out, R.anim.slide_in_right, R.anim.slide_out_right)
            fragmentTransaction.add(R.id.main_container,
                FavoritesFR.newInstance("",""))
            fragmentTransaction.addToBackStack(null)
            fragmentTransaction.commit()
        }


    }

    /**
     * Cases are checked in order: the book list first, then a screen in main_container, then
     * running downloads, and only then does the activity finish.
     */
    override fun onBackPressed() {
        Log.i(TAG, "BACKKKKKKKKKKKKKKKKKKK")
        when {
            bookListFragment != null || (bookListContainer != null && bookListContainer!!.visibility == View.VISIBLE) -> {
                // A visible container is only hidden, which keeps the fragment for reuse.
                // Otherwise the fragment is removed directly with its own transaction rather than
                // through the back stack. The shared reference is cleared in both branches.
                if (bookListContainer != null && bookListContainer!!.visibility == View.VISIBLE){
                bookListContainer!!.visibility = View.INVISIBLE
                }
                else {
                    val fragmentTransaction = supportFragmentManager.beginTransaction()
                    fragmentTransaction.remove(bookListFragment!!).commit()

                }
                bookListFragment = null
            }

            // A screen still added to main_container that bookListFragment no longer points at, as
            // after an index opened in the reader, is closed through its back stack entry. Removed
            // fragments that back stack entries still hold are also found by findFragmentById, but
            // don't count.
            supportFragmentManager.findFragmentById(R.id.main_container)?.isAdded == true -> {
                supportFragmentManager.popBackStack()
            }

            // With downloads still counted as running, exit needs confirmation. For example, a
            // count of 2 opens the dialog, while 0 finishes at once.
            numberOfDownloads > 0 -> {
                yesNoExitAlert()
            }
            else -> {
                finish()
            }
        }
    }
    /**
     * The dialog's views are looked up after show(), because the layout given to setView is
     * inflated only when the dialog is shown.
     */
    private fun yesNoExitAlert(){
        val builder = AlertDialog.Builder(this)
        builder.setView(R.layout.alert_yes_no)
        builder.setCancelable(true)
        val dialog = builder.show()

        val yesButton = dialog.findViewById<Button>(R.id.alert_ok_btn)
        val noButton = dialog.findViewById<Button>(R.id.alert_cancel_btn)
        val alertTitle = dialog.findViewById<TextView>(R.id.alert_ok_txt_title)
        val alertText = dialog.findViewById<TextView>(R.id.alert_ok_txt_message)
        alertTitle.text = resources.getString(R.string.warning)
        alertText.text = resources.getString(R.string.files_are_downloading)

        // Yes closes the dialog, then finishes the activity. No only closes it, and since the
        // dialog is cancelable, back or an outside tap also dismisses it without exiting.
        yesButton.setOnClickListener {
            dialog.dismiss()
            finish()
        }
        noButton.setOnClickListener {
            dialog.dismiss()
        }
    }
}
