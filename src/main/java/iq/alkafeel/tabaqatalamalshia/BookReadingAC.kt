/*
 * Shows one volume of the book in a horizontally mirrored ViewPager. Pages come either from the
 * database, rendered as HTML (type 0), or from a PDF in the app's cache directory (types 1 and 2).
 * The top-level vars hold the page list and the reader's font and colour choices; onCreate loads
 * them from stored settings and the settings dialog rewrites them.
 * SectionsPagerAdapter.setPrimaryItem is where the shown page drives the seek bar, the lower list
 * and the favourite and note buttons, whose click handlers then use the indexes it leaves. In type
 * 0 a second, resizable pager showing the matching PDF page can be opened and joined, so dragging
 * either pager moves the other: one way through each page's pdfCounterPart, the other through
 * DBHelper.getIndexByPdf. Printing sends the shown page through an off-screen WebView, or renders
 * the PDF page to a bitmap.
 */
package iq.alkafeel.tabaqatalamalshia

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.pdf.PdfRenderer
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.print.PrintAttributes
import android.print.PrintManager
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.print.PrintHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import iq.alkafeel.tabaqatalamalshia.utils.DBHelper
import iq.alkafeel.tabaqatalamalshia.utils.ItemFavourite
import iq.alkafeel.tabaqatalamalshia.utils.ItemNote
import iq.alkafeel.tabaqatalamalshia.utils.ItemPage
import iq.alkafeel.tabaqatalamalshia.utils.allFavouritesArr
import iq.alkafeel.tabaqatalamalshia.utils.allNotesArr
import iq.alkafeel.tabaqatalamalshia.utils.footerFormatter
import iq.alkafeel.tabaqatalamalshia.utils.getHtmlPage
import iq.alkafeel.tabaqatalamalshia.utils.loadInt
import iq.alkafeel.tabaqatalamalshia.utils.loadString
import iq.alkafeel.tabaqatalamalshia.utils.mns
import iq.alkafeel.tabaqatalamalshia.utils.pdfs
import iq.alkafeel.tabaqatalamalshia.utils.saveFavourites
import iq.alkafeel.tabaqatalamalshia.utils.saveInt
import iq.alkafeel.tabaqatalamalshia.utils.saveNotes
import iq.alkafeel.tabaqatalamalshia.utils.saveString
import iq.alkafeel.tabaqatalamalshia.utils.toArabicNumbers
import iq.alkafeel.tabaqatalamalshia.utils.allowWritePermission
import iq.alkafeel.tabaqatalamalshia.utils.canWrite
import iq.alkafeel.tabaqatalamalshia.utils.screenBrightness
import iq.alkafeel.tabaqatalamalshia.utils.hideKeyboard
import iq.alkafeel.tabaqatalamalshia.utils.isNumeric
import iq.alkafeel.tabaqatalamalshia.utils.setBrightness

import java.io.File
import java.io.FileOutputStream

/**
 * Background colour applied to the page WebViews; onCreate loads it from the stored settings, and
 * each background button in fontSetting replaces it and saves it.
 */
var backgroundColor = 0
/**
 * Pages of the open volume in type 0, replaced from DBHelper.getBookById in onCreate; a main pager
 * position is an index into this list.
 */
var allPages = ArrayList<ItemPage>()
/**
 * Page-number strings in the same order as allPages, so indexOf on a typed number gives the pager
 * position in alertGoToPage; onCreate clears it because top-level state outlives the activity.
 */
var allPagesNumbers = ArrayList<String>()
/**
 * Gets each type 0 page's pdfCounterPart appended in onCreate, in the same order as allPages.
 */
var allPdfsNumbers = ArrayList<Int>()
/**
 * The literal "null" marks the device font in fontSetting; any other value shows the naskh choice
 * as selected.
 */
var fontName = "naskh_r"
/**
 * Set to "white" or "black" together with the background by the background buttons, and saved with
 * it.
 */
var fontColor = "white"
/**
 * Font size for the page WebViews; the plus and minus buttons step it by one and stop at 50 and
 * 10.
 */
var fontSize = 20

class BookReadingAC : AppCompatActivity() {

    /**
     * Assigned by loadPdf, loadPdf2 and printPdf, each replacing the one before;
     * SectionsPagerAdapterPdf takes its page count from whichever renderer is current, and
     * onDestroy closes the last one.
     */
    private lateinit var pdfRenderer: PdfRenderer
    private lateinit var parcelFileDescriptor: ParcelFileDescriptor

    /**
     * Starts as the layout's WebView; the font-size and updatePager loops reassign it to each
     * pager child's WebView, so afterwards it points at the last child's.
     */
    private var wv: WebView? = null
    /**
     * Holds the print WebView from loadDataWithBaseURL until onPageFinished has handed it to the
     * print manager.
     */
    var printingWebView: WebView? = null

    /**
     * Page count returned by SectionsPagerAdapter.getCount: allPages.size in type 0 and the
     * renderer's page count in types 1 and 2. It must be set before that adapter is attached.
     */
    private var fullPagesNumber = 0
    /**
     * Replaced in onCreate by pdfs[bookIndex] or mns[bookIndex]; loadPdf opens it from the cache
     * directory and both adapters hand it to PageFR.
     */
    var fileName = "17.pdf"

    /**
     * Written by the seek bar, the main pager's setPrimaryItem and the PDF pane's getItem.
     */
    var currentPagePosition = 1

    lateinit var viewPager: ViewPager
    /**
     * Falls back to "@" when the extra is missing; printWebView highlights only strings longer
     * than three characters, so the fallback is never highlighted.
     */
    private var searchWords = ""

    lateinit var seekBar: SeekBar
    /**
     * Its layout params move it to the end with an 80 margin while the PDF pane is open, and back
     * to the centre when the pane closes.
     */
    lateinit var currentPageText: TextView
    private lateinit var upperBtnAddToFav: ImageButton
    private lateinit var upperBtnFont: ImageButton
    private lateinit var upperBtnAlam: ImageButton
    lateinit var dragerCloseBtn: Button
    lateinit var dragerFrameLayout: LinearLayout
    lateinit var dragerImage: ImageView
    private lateinit var printPageBtn: ImageButton

    private lateinit var bookNameText: TextView
    lateinit var sliderPageText: TextView
    /**
     * Scrolled to the shown position whenever the seek bar is released or setPrimaryItem sees a
     * new page.
     */
    lateinit var lowerRV: RecyclerView
    /**
     * Container of the PDF pane; dragging dragerImage changes its height, and the drager and close
     * buttons change its visibility.
     */
    lateinit var coordinatorLayout2: CoordinatorLayout
    lateinit var coordinatorLayout1: CoordinatorLayout
    /**
     * lateinit and set only by loadPdf2, so any code that touches it needs the pane to be loaded.
     */
    lateinit var viewPager2: ViewPager

    /**
     * When true, dragging either pager moves the other; only joinButton turns it on, and the close
     * button turns it off.
     */
    var isScrollersJoined = false
    lateinit var joinButton: ImageButton

    private lateinit var upperBtnNote: ImageButton
    /**
     * Set in loadPdf2, whatever its outcome, so the drager button builds the pane once and
     * afterwards only shows and hides it.
     */
    var isDragerLoaded = false

    /**
     * Index in allFavouritesArr of the shown page's favourite; set by setPrimaryItem and read when
     * the favourite is removed.
     */
    private var curPageInFavouritesIndex = 0
    /**
     * Index in allNotesArr of the shown page's note, set by setPrimaryItem or after a new note is
     * appended, and read to overwrite or delete that note.
     */
    private var curPageInNotesIndex = 0
    /**
     * Cleared and recomputed in each setPrimaryItem call; saving a new note sets it and deleting
     * one clears it.
     */
    var isNoted: Boolean = false
    /**
     * Comes from the intent. bookTitle and the drager file use it as given, while type 0 raises it
     * to at least 1 and passes bookIndex - 1 to the database.
     */
    private var bookIndex: Int = 0
    /**
     * Starting pager position; with isNote it also picks the allPages entry used for the first
     * page label.
     */
    private var pageIndex: Int = 0
    private var isNote = false
    /**
     * Last brightness progress chosen in the settings dialog.
     */
    var screenLight: Float = 0.0f

    /**
     * The fragment last made by either adapter's getItem, which can be an off-screen neighbour
     * rather than the shown page.
     */
    var currentFragment: Fragment? = null

    private val allLowerImages = ArrayList<Bitmap>()

    private var currentlyAddedNoteTitle = ""
    private var currentlyAddedNoteBody = ""

    /**
     * Shown in the header and stored with each favourite and note.
     */
    private var bookTitle = ""
    /**
     * 0 for database pages, 1 for a PDF named in pdfs, 2 for one named in mns; stored with
     * favourites and notes and passed to PageFR.
     */
    private var viewerType = 0
    private var alimName: String? = ""

    /**
     * Reads the saved settings and intent extras, wires every button, then builds the pager for
     * the viewer type. The drager button is wired only if this book's PDF is already in the cache
     * directory.
     */
    @SuppressLint("SetJavaScriptEnabled", "ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_book_reading)

        // The catch only logs, leaving wv null, which the later safe calls on wv tolerate.
        try {
            wv = findViewById(R.id.book_page_wv)
        } catch (e: Exception) {
            Log.e(TAG, "Boor Reading Exception WV $e")
        }

        // These are the keys fontSetting saves under, with 20, "black" and app_background_color2
        // as defaults when nothing is stored yet.
        fontSize = loadInt(this, "fontSize", 20)
        fontColor = loadString(this, "fontColor", "black")
        backgroundColor = loadInt(this, "backgroundColor", resources.getColor(R.color.app_background_color2, theme))

        wv?.setBackgroundColor(backgroundColor)
        val db = DBHelper(this)

        searchWords = intent.getStringExtra("searchWords") ?: "@"
        alimName = intent.getStringExtra("alimName")
        viewerType = intent.getIntExtra("type", 0)
        bookIndex = intent.getIntExtra("bookIndex", 0)
        pageIndex = intent.getIntExtra("pageIndex", 0)

        isNote = intent.getBooleanExtra("isNote", false)

        // Uses bookIndex before the type 0 branch raises it, so a zero here stays zero in the
        // header.
        bookTitle = "   الجزء  " + (bookIndex.toString()).toArabicNumbers() + " "

        // Applies only to the layout's own WebView; the font buttons in fontSetting reach the
        // WebViews of the pager's pages.
        val webSettings = wv?.settings
        webSettings?.defaultFontSize = fontSize

        //Assigning All Widget To code
        dragerImage = findViewById(R.id.drager_img)

        dragerCloseBtn = findViewById(R.id.drager_close_btn)
        upperBtnAddToFav = findViewById(R.id.reading_fav_btn)
        upperBtnFont = findViewById(R.id.reading_font_btn)
        upperBtnAlam = findViewById(R.id.reading_alam_btn)
        upperBtnNote = findViewById(R.id.reading_note_btn)
        bookNameText = findViewById(R.id.reading_book_name)
        sliderPageText = findViewById(R.id.slider_page)
        coordinatorLayout1 = findViewById(R.id.coordinatorLayout)
        coordinatorLayout2 = findViewById(R.id.coordinatorLayout2)
        dragerFrameLayout = findViewById(R.id.drager_frame_layout)
        printPageBtn = findViewById(R.id.reading_print_btn)

        // Type 0 prints the HTML of the shown database page; types 1 and 2 print the shown PDF
        // page as a bitmap.
        printPageBtn.setOnClickListener {
            if (viewerType ==0){
                printWebView()}
            // A PDF prints only once loadPdf has opened it.
            else if (::pdfRenderer.isInitialized) {
                printPdf()
            }
        }

        // Uses pdfs[bookIndex] whatever the viewer type, and checks for the file only here;
        // without it the button is dimmed to half and gets no listener.
        val draggerBtn: ImageButton = findViewById(R.id.reading_drager_btn)
        val devicePath = cacheDir.absolutePath+"/"+ pdfs[bookIndex]
        val secondFile = File(devicePath)
        if (secondFile.exists()) {
            // The click reads currentPageText, which is assigned further down; that works because
            // clicks arrive only after onCreate has returned.
            draggerBtn.setOnClickListener {
                // Opening shows the pane and shifts the page label to the end; loadPdf2 runs on
                // the first opening only, and later openings reuse the loaded pager.
                if (coordinatorLayout2.visibility == View.GONE) {
                    coordinatorLayout2.visibility = View.VISIBLE
                    dragerFrameLayout.visibility = View.VISIBLE
                val params =
                    FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT
                    )
                params.gravity = Gravity.END
                params.setMarginEnd(80)
                currentPageText.layoutParams = params
                    if (!isDragerLoaded) {
                        loadPdf2()
                    }
                } else {
                    // Hiding keeps the loaded pager and the joined flag; only the close button
                    // also unjoins the pagers and stops the resizing.
                    coordinatorLayout2.visibility = View.GONE
                    dragerFrameLayout.visibility = View.GONE
                    val params =
                        FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.WRAP_CONTENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT
                        )
                    params.gravity = Gravity.CENTER
                    params.setMarginEnd(0)
                    currentPageText.layoutParams = params
                }
            }
        } else {
            draggerBtn.alpha = 0.5f
        }

        bookNameText.text = bookTitle
        seekBar = findViewById(R.id.page_seekbar)
        currentPageText = findViewById(R.id.cur_page_txt)
        lowerRV = findViewById(R.id.thumb_rv)

        // Only type 0 has allPagesNumbers to look up a typed number in.
        currentPageText.setOnClickListener { if (viewerType ==0){alertGoToPage()} }
        val params =
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
        params.gravity = Gravity.CENTER
        params.setMarginEnd(0)
        currentPageText.layoutParams = params

        dragerFrameLayout.visibility = View.GONE
        coordinatorLayout2.visibility = View.GONE

        // Besides hiding the pane, this drops the resize handling and unjoins the pagers.
        // isDragerLoaded stays true, so the drager button reshows the same pane.
        dragerCloseBtn.setOnClickListener {
            disableLayoutDragging()

            dragerFrameLayout.visibility = View.GONE
            coordinatorLayout2.visibility = View.GONE
            isScrollersJoined = false
            val params =
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                )
            params.gravity = Gravity.CENTER
            params.setMarginEnd(0)
            currentPageText.layoutParams = params
        }

        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Also fires when setPrimaryItem sets progress, so currentPagePosition follows page
            // changes as well as the user's drags.
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                currentPagePosition = progress
                // seekBar.max is the page count, so progress can be one past the last index: with
                // 300 pages, progress 300 has no allPages entry and the label is left unchanged.
                if (viewerType == 0 && currentPagePosition<allPages.size) {
                    val pageNumber =
                        resources.getString(R.string.the_page) + allPages[currentPagePosition].pageNumber
                    sliderPageText.text = pageNumber
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                if (viewerType ==0){
                sliderPageText.alpha = 1f}
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // ViewPager clamps an item past the last page to the last page, so the currentItem
                // read below is always a valid position.
                viewPager.currentItem = currentPagePosition
                lowerRV.scrollToPosition(currentPagePosition)
                // When joined, a position p above 0 sends the PDF pager to allPages[p -
                // 1].pdfCounterPart, and position 0 sends it to allPages[0].pdfCounterPart - 1. If
                // index 4 has counterpart 12, releasing on position 5 shows PDF item 12.
                if (isScrollersJoined && viewPager.currentItem > 0) {
                    val theIndex = allPages[viewPager.currentItem - 1].pdfCounterPart
                    viewPager2.currentItem = theIndex
                } else if (isScrollersJoined && viewPager.currentItem == 0) {
                    val theIndex = allPages[0].pdfCounterPart - 1
                    viewPager2.currentItem = theIndex
                }
                sliderPageText.alpha = 0f
            }
        })

        allPagesNumbers.clear()

        printPageBtn.visibility = View.VISIBLE
        when (viewerType) {
            0 -> {
                fileName = pdfs[bookIndex]
                draggerBtn.visibility = View.VISIBLE
                printPageBtn.visibility = View.VISIBLE
                dragerImage.visibility = View.VISIBLE
                // Raising it to 1 keeps bookIndex - 1 from reaching the database as -1.
                if (bookIndex<1){
                    bookIndex = 1}
                allPages = db.getBookById(bookIndex - 1)
                for (i in allPages) {
                    allPagesNumbers.add(i.pageNumber)
                    allPdfsNumbers.add(i.pdfCounterPart)
                }

                // The first label comes from pageIndex when the activity was opened from a note,
                // otherwise from the first page.
                if (isNote) {
                    currentPageText.text = allPages[pageIndex].pageNumber
                } else {
                    currentPageText.text = allPages[0].pageNumber
                }
                fullPagesNumber = allPages.size
                val sectionsPagerAdapter = SectionsPagerAdapter(this, supportFragmentManager)
                viewPager = findViewById(R.id.view_pager)
                // Mirrors the pager horizontally, so position 0 sits on the right and later pages
                // lie to the left; the PDF pane uses the same rotation.
                viewPager.rotationY = 180f
                viewPager.adapter = sectionsPagerAdapter
                // Uses the page count rather than the last index, which is why the seek bar
                // listener checks the range.
                seekBar.max = fullPagesNumber
                currentPageText.visibility = View.VISIBLE
                // Updates the label from currentItem during every scroll.
                viewPager.setOnScrollChangeListener { _, _, _, _, _ ->
                    currentPageText.text = allPages[viewPager.currentItem].pageNumber
                }
                // Position 0 is the pager's default, so only a later start page needs setting.
                if (pageIndex > 0){viewPager.setCurrentItem(pageIndex)}
            }
            // PDF viewers hide the page label and the resize handle; loadPdf also hides the index
            // and font buttons.
            1 -> {
                fileName = pdfs[bookIndex]
                currentPageText.visibility = View.INVISIBLE
                dragerImage.visibility = View.INVISIBLE
                loadPdf()
            }
            2 -> {
                fileName = mns[bookIndex]
                currentPageText.visibility = View.INVISIBLE
                dragerImage.visibility = View.INVISIBLE
            loadPdf()}
        }

        upperBtnAddToFav.setOnClickListener {
            // setPrimaryItem keeps the tag as 0 or 1 to mirror whether the shown page is a
            // favourite. A tag of 0 means add and 1 means remove; without a shown page there is
            // no tag and nothing to do.
            if (upperBtnAddToFav.tag == 0) {
                Log.i(TAG, "Add To Fav")
                // A new favourite stores the pager position as its page index, the same value
                // setPrimaryItem compares with currentItem.
                val itemFavourite = ItemFavourite(
                    bookTitle,
                    bookIndex.toString(),
                    viewPager.currentItem.toString(),
                    viewerType.toString()
                )

                allFavouritesArr.add(itemFavourite)
                saveFavourites(this)
                upperBtnAddToFav.setImageResource(R.drawable.ic_fav_selected_icn)
                upperBtnAddToFav.tag = 1
            } else if (upperBtnAddToFav.tag == 1) {
                Log.i(TAG, "Remove From Fav")
                // Removes the entry at the index setPrimaryItem found for the shown page.
                allFavouritesArr.removeAt(
                    curPageInFavouritesIndex
                )
                saveFavourites(this)
                upperBtnAddToFav.setImageResource(R.drawable.ic_main_nav_fav_btn)
                upperBtnAddToFav.tag = 0
            }

        }

        upperBtnFont.setOnClickListener { fontSetting() }

        // Slides AlamIndexFR over main_container_read and puts it on the back stack, so Back
        // removes it again.
        upperBtnAlam.setOnClickListener {
            val fragmentManager = supportFragmentManager
            val fragmentTransaction = fragmentManager.beginTransaction()
            fragmentTransaction.setCustomAnimations(
                R.anim.slide_in_right,
                R.anim.slide_right_out,
                R.anim.slide_in_right,
                R.anim.slide_out_right
            )
            fragmentTransaction.add(R.id.main_container_read, AlamIndexFR.newInstance("", ""))
            fragmentTransaction.addToBackStack(null)
            fragmentTransaction.commit()
        }

        upperBtnNote.setOnClickListener { noting() }
    }

    // The renderer owns its file descriptor and closes it too.
    override fun onDestroy() {
        super.onDestroy()
        if (::pdfRenderer.isInitialized) pdfRenderer.close()
    }

    /**
     * Opens fileName from the cache directory for types 1 and 2 and attaches the page adapter,
     * using the renderer's page count. If opening fails, the cached file is deleted and a
     * redownload message is shown; if the file is missing, only a message is shown. In both cases
     * the pager gets no adapter.
     */
    private fun loadPdf() {
        Log.i(TAG, "bookIndex = $bookIndex")
        val devicePath = cacheDir.absolutePath+"/$fileName"
        val file = File(devicePath)

        // PDF pages have no index or font to adjust.
        upperBtnAlam.visibility = View.GONE
        upperBtnFont.visibility = View.GONE
        // Types 1 and 2 skip the lookup in onCreate, so the pager is found here.
        viewPager = findViewById(R.id.view_pager)
        if (file.exists()) {
            try {
                //File Found ok
                parcelFileDescriptor = ParcelFileDescriptor.open(
                    file,
                    ParcelFileDescriptor.MODE_READ_ONLY
                )
                pdfRenderer = PdfRenderer(parcelFileDescriptor)
                val sectionsPagerAdapter = SectionsPagerAdapter(this, supportFragmentManager)
                viewPager.rotationY = 180f
                // fullPagesNumber is set before the adapter is attached because attaching reads
                // getCount.
                fullPagesNumber = pdfRenderer.pageCount
                viewPager.adapter = sectionsPagerAdapter
                seekBar.max = pdfRenderer.pageCount
                if (pageIndex > 0){viewPager.setCurrentItem(pageIndex)}
            } catch (e: Exception) {
                file.delete()
                val errorText = resources.getString(R.string.error_opeing_file_please_redownload)
                Toast.makeText(this, errorText, Toast.LENGTH_SHORT).show()
                Log.e(TAG, "Book Deleted")
            }

        } else {
            val errorText = resources.getString(R.string.error_finding_file)
            Toast.makeText(this, errorText, Toast.LENGTH_SHORT).show()
            Log.e(TAG, "Book File ($fileName) Not Found Error")
        }
    }

    /**
     * Builds the PDF pane for type 0 from pdfs[bookIndex] and places its pager at the shown page's
     * counterpart. It then makes the handle resizable and adds the listeners that keep the two
     * pagers in step while they are joined.
     */
    private fun loadPdf2(){
        Log.i(TAG, "bookIndex = $bookIndex")
        coordinatorLayout2.visibility = View.VISIBLE
        dragerFrameLayout.visibility = View.VISIBLE

        val params =
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
        params.gravity = Gravity.RIGHT
        params.setMarginEnd(80)
        currentPageText.layoutParams = params
        isDragerLoaded = true
        val devicePath = cacheDir.absolutePath+"/"+ pdfs[bookIndex]
        val secondFile = File(devicePath)
        if (secondFile.exists()) {
            try {
                //File Found ok
                parcelFileDescriptor = ParcelFileDescriptor.open(
                    secondFile,
                    ParcelFileDescriptor.MODE_READ_ONLY
                )
                // Replaces the renderer fields; SectionsPagerAdapterPdf.getCount reads
                // pdfRenderer, so the renderer must be set before that adapter is attached.
                pdfRenderer = PdfRenderer(parcelFileDescriptor)
                val sectionsPagerAdapter = SectionsPagerAdapterPdf(this, supportFragmentManager)
                viewPager2 = findViewById(R.id.view_pager2)
                viewPager2.rotationY = 180f
                viewPager2.adapter = sectionsPagerAdapter

                // Subtracts one from the counterpart: a counterpart of 12 selects PDF item 11.
                viewPager2.currentItem =
                    allPages[viewPager.currentItem].pdfCounterPart - 1

            } catch (e: Exception) {
                secondFile.delete()
                val errorText = resources.getString(R.string.error_opeing_file_please_redownload)
                Toast.makeText(this, errorText, Toast.LENGTH_SHORT).show()
                Log.e(TAG, "Book Deleted")
            }

        } else {
            val errorText = resources.getString(R.string.error_finding_file)
            Toast.makeText(this, errorText, Toast.LENGTH_SHORT).show()
            Log.e(TAG, "Book File ($fileName) Not Found Error")
        }

        enableLayoutDragging()

        // Added once, because loadPdf2 runs at most once per activity.
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

                // The sync runs 100 ms after a drag starts, on the main thread, and reads
                // currentItem as it is then.
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed({
                    // state is the value passed when the callback fired, not the scroll state 100
                    // ms later.
                    if (isScrollersJoined && state == ViewPager.SCROLL_STATE_DRAGGING && viewPager.currentItem > 0) {
                        val theIndex = allPages[viewPager.currentItem - 1].pdfCounterPart
                        viewPager2.currentItem = theIndex
                        Log.i(TAG, "theIndex1 ------------------------->>>>>>>>> $theIndex")
                    } else if (isScrollersJoined && state == ViewPager.SCROLL_STATE_DRAGGING && viewPager.currentItem == 0) {
                        val theIndex = allPages[0].pdfCounterPart - 1
                        Log.i(TAG, "theIndex1 ------------------------->>>>>>>>> $theIndex")
                        viewPager2.currentItem = theIndex
                    }
                }, 100)

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }


            override fun onPageSelected(position: Int) {

            }
        })

        // Dragging the PDF pager maps its item back to a page position through
        // DBHelper.getIndexByPdf for book bookIndex - 1. Only results above 0 move the main pager,
        // and any exception is logged.
        viewPager2.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                // A new DBHelper is made on each scroll state change.
                val db = DBHelper(this@BookReadingAC)


                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed({
                    if (isScrollersJoined && state == ViewPager.SCROLL_STATE_DRAGGING) {
                        try {
                            val theIndex = db.getIndexByPdf(
                                bookIndex - 1, viewPager2.currentItem
                            )
                            if (theIndex > 0) {
                                viewPager.currentItem = theIndex
                            }
                        } catch (e: Exception) {
                            Log.i(TAG, "Error Scrolling $e")
                        }
                    }
                }, 100)

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
            }
        })

        joinButton = findViewById(R.id.join_btn)
        joinButton.setOnClickListener {
            // Joining also lines up the PDF pager with the shown page at once, using the
            // counterpart minus one as the load does; unjoining only swaps the icon.
            isScrollersJoined = !isScrollersJoined

            if (isScrollersJoined) {
                viewPager2.currentItem =
                    allPages[viewPager.currentItem].pdfCounterPart - 1
                joinButton.setImageResource(R.drawable.join)
            } else {
                joinButton.setImageResource(R.drawable.joinless)
            }

        }
    }

    /**
     * Resizes the PDF pane from touches on its handle. The event's y is relative to the handle, so
     * each move subtracts it from the pane's height: a move reported 20 px above the handle's top
     * (y = -20) makes the pane 20 px taller. Returning true claims the whole gesture, which is
     * needed to keep getting move events after the down.
     */
    private fun enableLayoutDragging() {
        dragerImage.setOnTouchListener { _, motionEvent ->
            val deltaY = motionEvent.y.toInt()
            if (motionEvent.action == MotionEvent.ACTION_MOVE ) {
                coordinatorLayout2.layoutParams.height -= deltaY
                coordinatorLayout2.requestLayout()
            }
            true
        }
    }

    /**
     * Returns false, so touches on the handle are no longer consumed and the pane keeps its last
     * height.
     */
    private fun disableLayoutDragging() {
        dragerImage.setOnTouchListener { _, _ ->
            false
        }
    }

    /**
     * Dialog that jumps the type 0 pager to a typed page number. The field is prefilled with the
     * current label and emptied on focus if unchanged. Enter or OK looks up the text in
     * allPagesNumbers by exact string, so "12" finds the entry whose page number string is "12".
     * An unknown number leaves the page as it is, and text that isNumeric rejects becomes "0".
     * Enter keeps the dialog open; OK always closes it.
     */
    private fun alertGoToPage() {
        val myDialog = AlertDialog.Builder(this@BookReadingAC)
        myDialog.setView(R.layout.alert_go_to_page)
        myDialog.setCancelable(true)
        val ad = myDialog.show()
        ad.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val okBtn: Button = ad.findViewById(R.id.go_to_page_btn)
        val textChange: EditText = ad.findViewById(R.id.go_to_page_txt)

        if (currentPageText.text.toString().isNumeric()) {
            textChange.setText(currentPageText.text.toString())
        }
        textChange.onFocusChangeListener =
            View.OnFocusChangeListener { _, f ->
                if (textChange.text.toString() == currentPageText.text.toString()) {
                    textChange.setText("")
                }
                Log.i(TAG, "Focus = $f")
            }

        textChange.setOnKeyListener { _, code, event ->
            if (event.action == KeyEvent.ACTION_DOWN && code == KeyEvent.KEYCODE_ENTER) {
                if (textChange.text.toString().isNumeric()) {
                    val theNewIndex = allPagesNumbers.indexOf(textChange.text.toString())
                    if (theNewIndex >= 0) {
                        viewPager.currentItem = theNewIndex

                        this@BookReadingAC.hideKeyboard(textChange)
                    }
                } else {
                    textChange.setText("0")
                }
                // Returning true consumes Enter, so the field does not also handle it.
                true
            } else {
                false
            }
        }

        okBtn.setOnClickListener {
            if (textChange.text.toString().isNumeric()) {
                val theNewIndex = allPagesNumbers.indexOf(textChange.text.toString())
                if (theNewIndex >= 0) {
                    viewPager.currentItem = theNewIndex

                    this@BookReadingAC.hideKeyboard(textChange)
                }
            } else {
                textChange.setText("0")
            }

            ad.dismiss()
        }

    }

    /**
     * Confirmation for deleting the shown page's note. It takes the note editor, so a confirmed
     * delete closes both dialogs, while cancel closes only the confirmation.
     */
    private fun yesNoDeleting(noteDialog: Dialog) {
        val myDialog = AlertDialog.Builder(this@BookReadingAC)
        myDialog.setView(R.layout.alert_yes_no)

        myDialog.setCancelable(true)
        val ad = myDialog.show()
        val okBtn: Button = ad.findViewById(R.id.alert_ok_btn)
        val cancelBtn: Button = ad.findViewById(R.id.alert_cancel_btn)
        val thisTitle: TextView = ad.findViewById(R.id.alert_ok_txt_title)
        val thisMessage: TextView = ad.findViewById(R.id.alert_ok_txt_message)

        val titleTxt = resources.getString(R.string.warning)
        thisTitle.text = titleTxt
        val bodyTxt = resources.getString(R.string.do_you_want_to_delete)
        thisMessage.text = bodyTxt

        okBtn.setOnClickListener {
            // Deletion happens only when the shown page has a note and its index is in range.
            // Both the confirmation and the note editor are then closed.
            if (isNoted && allNotesArr.size > curPageInNotesIndex) {
                allNotesArr.removeAt(curPageInNotesIndex)
                isNoted = false
                saveNotes(this)
                upperBtnNote.setImageResource(R.drawable.ic_note_icn)
                currentlyAddedNoteTitle = ""
                currentlyAddedNoteBody = ""
            }
            ad.dismiss()
            noteDialog.dismiss()
        }

        cancelBtn.setOnClickListener { ad.dismiss() }

    }

    /**
     * Full-screen note editor for the shown page. Back saves only when both title and body are
     * non-empty, replacing the page's existing note or appending a new one and recording its
     * index; in every case the dialog closes. The note stores the pager position as its page
     * index, which setPrimaryItem compares with currentItem.
     */
    private fun noting() {
        val myDialog = AlertDialog.Builder(
            this@BookReadingAC,
            android.R.style.Theme_Material_Light_NoActionBar_Fullscreen
        )
        myDialog.setView(R.layout.alert_write_note)
        myDialog.setCancelable(true)
        val ad = myDialog.show()
        val backBtn: ImageButton = ad.findViewById(R.id.note_alert_back_btn)
        val deleteBtn: ImageButton = ad.findViewById(R.id.note_alert_delete)
        val titleTxt: EditText = ad.findViewById(R.id.note_alert_title_txt)
        val bodyTxt: EditText = ad.findViewById(R.id.note_alert_body_txt)
        val myScroller: ScrollView = ad.findViewById(R.id.scroller_note_add)

        backBtn.setOnClickListener {

            if (titleTxt.text.isNotEmpty()) {
                if (bodyTxt.text.isNotEmpty()) {

                    val itemNote =
                        ItemNote(
                            bookTitle,
                            bookIndex.toString(),
                            viewPager.currentItem.toString(),
                            titleTxt.text.toString(),
                            bodyTxt.text.toString(),
                            viewerType.toString()
                        )

                    if (isNoted) {
                        allNotesArr[curPageInNotesIndex] = itemNote
                    } else {
                        allNotesArr.add(itemNote)
                        isNoted = true
                        curPageInNotesIndex = allNotesArr.size - 1
                    }

                    saveNotes(this)
                    upperBtnNote.setImageResource(R.drawable.ic_note_selected_icn)

                    // These keep the note just saved until the shown page changes.
                    currentlyAddedNoteTitle = titleTxt.text.toString()
                    currentlyAddedNoteBody = bodyTxt.text.toString()
                } else {
                    ad.dismiss()
                }
            } else {
                ad.dismiss()
            }
            ad.dismiss()
        }

        // Prefill order: the stored note for this page, then the note just saved here (cleared by
        // setPrimaryItem when the page changes), then empty fields.
        if (isNoted && allNotesArr.size > curPageInNotesIndex) {
            titleTxt.setText(allNotesArr[curPageInNotesIndex].noteTitle)
            bodyTxt.setText(allNotesArr[curPageInNotesIndex].noteBody)



        } else if (currentlyAddedNoteTitle.isNotEmpty()) {
            titleTxt.setText(currentlyAddedNoteTitle)
            bodyTxt.setText(currentlyAddedNoteBody)

        } else {
            Log.i(TAG, "There Is No Note Here")
            titleTxt.setText("")
            bodyTxt.setText("")
            currentlyAddedNoteTitle = ""
            currentlyAddedNoteBody = ""
        }

        // Delete asks first; the note is removed only on confirmation.
        deleteBtn.setOnClickListener {
            yesNoDeleting(ad)
        }
    }

    /**
     * Settings dialog for brightness, font size, font face and page background. Each choice is
     * saved at once through saveInt or saveString and applied to the pages the pager holds;
     * tapping settings_layout closes the dialog.
     */
    private fun fontSetting() {
        val myDialog = AlertDialog.Builder(this@BookReadingAC)
        myDialog.setView(R.layout.alert_font_settings)

        myDialog.setCancelable(true)

        val ad = myDialog.show()
        ad.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val lightController: SeekBar = ad.findViewById(R.id.light_seek_bar)
        val fontSizeTxtViewer: TextView = ad.findViewById(R.id.font_size_txt)
        val fontSizePlusBtn: Button = ad.findViewById(R.id.font_size_plus_btn)
        val fontSizeMinusBtn: Button = ad.findViewById(R.id.font_size_minus_btn)
        val naskhFontBtn: FrameLayout = ad.findViewById(R.id.naskh_btn_frlayout)
        val deviceFontBtn: FrameLayout = ad.findViewById(R.id.device_btn_frlayout)

        val bgBtn1: ImageButton = ad.findViewById(R.id.bg_btn1)
        val bgBtn2: ImageButton = ad.findViewById(R.id.bg_btn2)
        val bgBtn3: ImageButton = ad.findViewById(R.id.bg_btn3)
        val bgBtn4: ImageButton = ad.findViewById(R.id.bg_btn4)

        val settingsLayout: LinearLayout = ad.findViewById(R.id.settings_layout)
        settingsLayout.setOnClickListener { ad.dismiss() }

        // The bar starts at the current screenBrightness value from the utils extension.
        lightController.progress = this@BookReadingAC.screenBrightness

        val fontSizeStr = resources.getString(R.string.fonts_size)
        var textSize = "$fontSizeStr ($fontSize)"
        fontSizeTxtViewer.text = textSize

        lightController.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                screenLight = progress.toFloat()
                this@BookReadingAC.setBrightness(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

                // Changing brightness needs write permission, so touching the bar asks for it
                // first when canWrite is false.
                if (!this@BookReadingAC.canWrite) {
                    this@BookReadingAC.allowWritePermission()
                }

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })

        // A fontName equal to "null" means the device font was chosen, so its frame is shown as
        // selected.
        if (fontName == "null") {
            deviceFontBtn.alpha = 1f
            naskhFontBtn.alpha = 0f
        } else {
            deviceFontBtn.alpha = 0f
            naskhFontBtn.alpha = 1f
        }

        // Steps up by one to at most 50 and saves even when already at the limit. The new size
        // goes to the WebView of each child the pager holds, including the off-screen neighbours
        // it keeps attached.
        fontSizePlusBtn.setOnClickListener {
            if (fontSize < 50) {

                fontSize += 1
            }
            saveInt(this, fontSize, "fontSize")

            textSize = "$fontSizeStr ($fontSize)"
            fontSizeTxtViewer.text = textSize

            for (page in 0 until viewPager.childCount) {
                val view = viewPager.getChildAt(page)
                wv = view?.findViewById(R.id.book_page_wv)
                val webSettings = wv?.settings
                webSettings?.defaultFontSize = fontSize
            }
        }


        // Mirrors the plus button, stepping down to at least 10.
        fontSizeMinusBtn.setOnClickListener {
            if (fontSize > 10) {

                fontSize -= 1
            }
            saveInt(this, fontSize, "fontSize")

            textSize = "$fontSizeStr ($fontSize)"
            fontSizeTxtViewer.text = textSize

            for (page in 0 until viewPager.childCount) {
                val view = viewPager.getChildAt(page)
                wv = view?.findViewById(R.id.book_page_wv)
                val webSettings = wv?.settings
                webSettings?.defaultFontSize = fontSize
            }
        }


        // Selecting naskh stores "droid_kufi" as fontName, then reloads the attached pages.
        naskhFontBtn.setOnClickListener {
            deviceFontBtn.alpha = 0f
            naskhFontBtn.alpha = 1f
            fontName = "droid_kufi"
            saveString(this, fontName, "fontName")

            updatePager()
        }
        deviceFontBtn.setOnClickListener {
            Log.e(TAG, "<<<<<<<<<<<<<<<<<<<<<<<<<<<<>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>")
            deviceFontBtn.alpha = 1f
            naskhFontBtn.alpha = 0f
            fontName = "null"
            saveString(this, fontName, "fontName")

            updatePager()
        }

        // Each background button pairs a colour with a font colour, here app_background_color4
        // with white. wv is whichever WebView the last loop left in it; updatePager then repaints
        // every attached page.
        bgBtn1.setOnClickListener {
            backgroundColor = resources.getColor(R.color.app_background_color4, theme)
            fontColor = "white"
            wv?.setBackgroundColor(backgroundColor)

            saveInt(this, backgroundColor, "backgroundColor")
            saveString(this, fontColor, "fontColor")

            updatePager()
        }

        // Pairs app_background_color3 with black.
        bgBtn2.setOnClickListener {

            backgroundColor = resources.getColor(R.color.app_background_color3, theme)
            fontColor = "black"
            wv?.setBackgroundColor(backgroundColor)

            saveInt(this, backgroundColor, "backgroundColor")
            saveString(this, fontColor, "fontColor")

            updatePager()
        }

        // Pairs app_background_color2, which is also onCreate's default, with black.
        bgBtn3.setOnClickListener {

            backgroundColor = resources.getColor(R.color.app_background_color2, theme)
            fontColor = "black"
            wv?.setBackgroundColor(backgroundColor)

            saveInt(this, backgroundColor, "backgroundColor")
            saveString(this, fontColor, "fontColor")

            updatePager()
        }

        // Pairs app_background_color1 with white.
        bgBtn4.setOnClickListener {

            backgroundColor = resources.getColor(R.color.app_background_color1, theme)
            fontColor = "white"
            wv?.setBackgroundColor(backgroundColor)

            saveInt(this, backgroundColor, "backgroundColor")
            saveString(this, fontColor, "fontColor")

            updatePager()
        }
    }

    /**
     * Reloads each WebView the pager holds from the string of its tag. The tag goes through
     * getHtmlPage, newlines become <br>, and the result goes through getHtmlPage again before
     * loading. The background colour is set after each load, and wv is left pointing at the last
     * child's WebView.
     */
    private fun updatePager() {
        for (page in 0 until viewPager.childCount) {
            val view = viewPager.getChildAt(page)
            wv = view?.findViewById(R.id.book_page_wv)
            val htmlPage = (getHtmlPage(getHtmlPage(wv?.tag.toString()).replace("\n", "<br>")))

            wv?.loadDataWithBaseURL(null, htmlPage, "text/html; charset=utf-8", "UTF-8", null)
            wv?.setBackgroundColor(backgroundColor)

        }
    }

    /**
     * Prints the shown type 0 page: its content with newlines as <br>, wrapped by getHtmlPage,
     * followed by the footnote, with searchWords highlighted. The HTML is loaded into a new
     * WebView that is never shown, and printing starts from onPageFinished.
     */
    private fun printWebView() {
        val webView = WebView(this)

        // Reads the saved size, which the font buttons keep equal to fontSize.
        webView.settings.defaultFontSize = loadInt(this, "fontSize",20)

        // The footnote sits under a rule at 0.6 of fontSize; at size 20 the style reads 12.0px,
        // because the product is a Double.
        val footerString: String = if (allPages[viewPager.currentItem].pageFotnot.isNotEmpty()) {
            " <p>________</p><p style='font-size: " + (fontSize * 0.6) + "px;'>" + footerFormatter(allPages[viewPager.currentItem].pageFotnot) + "</p>"
        } else {
            ""
        }
        var pageHtml = (getHtmlPage(allPages[viewPager.currentItem].pageContent.replace("\n", "<br>")) + footerString)
        // String.replace swaps every occurrence and adds a space on each side inside the
        // highlight.
        if (searchWords.length > 3) {
            pageHtml = pageHtml.replace(
                searchWords,
                "<span style='background-color: #ffb366;'> $searchWords </span>"
            )
        }

        // The page is printed once the WebView has loaded it, and the WebView is kept until then.
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String?) {
                val printManager = getSystemService(Context.PRINT_SERVICE) as PrintManager
                val printAdapter = view.createPrintDocumentAdapter("MyDocument")
                // The job title carries currentPagePosition, the position the seek bar or
                // setPrimaryItem last wrote.
                printManager.print(
                    "${resources.getString(R.string.app_name)} Printing page $currentPagePosition",
                    printAdapter,
                    PrintAttributes.Builder().build()
                )
                printingWebView = null
            }
        }
        printingWebView = webView
        webView.loadDataWithBaseURL(null, pageHtml, "text/html; charset=utf-8", "UTF-8", null)
    }

    /**
     * Reopens the PDF and replaces the shared renderer fields, closing the earlier renderer, then
     * prints the shown page scaled to fit the paper.
     */
    private fun printPdf() {
        if (::pdfRenderer.isInitialized) pdfRenderer.close()
        parcelFileDescriptor = ParcelFileDescriptor.open(
            File(cacheDir, fileName),
            ParcelFileDescriptor.MODE_READ_ONLY
        )
        pdfRenderer = PdfRenderer(parcelFileDescriptor)
        // In types 1 and 2 the pager position is the PDF page index.
        val page = pdfRenderer.openPage(viewPager.currentItem)
        val bitmap = renderPage(page)
        val photoPrinter = PrintHelper(this)
        photoPrinter.scaleMode = PrintHelper.SCALE_MODE_FIT
        // SCALE_MODE_FIT scales the whole bitmap onto the paper without cropping.
        photoPrinter.printBitmap("layout.png", bitmap)
    }

    /**
     * Renders a PDF page into a bitmap of the page's size in points, one pixel per point; with no
     * clip or transform, the whole page fills the bitmap.
     */
    private fun renderPage(page: PdfRenderer.Page): Bitmap {

        // Create a new bitmap for the page contents
        val pageBitmap = Bitmap.createBitmap(
            page.width, page.height,
            Bitmap.Config.ARGB_8888
        )

        // Render the page onto a new bitmap
        page.render(pageBitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
        // Closing the page here frees the renderer to open another, since it allows only one open
        // page at a time.
        page.close()

        return pageBitmap
    }

    /**
     * Write bitmap to this file.
     *
     * @param bitmap A [Bitmap] to write.
     * @param format A [Bitmap.CompressFormat]
     * @param quality Quality for the compression.
     */
    private fun File.writeBitmap(bitmap: Bitmap, format: Bitmap.CompressFormat, quality: Int) {
        // use closes the stream after the flush, and also when compress throws.
        FileOutputStream(this).use { out ->
            bitmap.compress(format, quality, out)
            out.flush()
        }
    }

    /**
     * Adapter for the main pager. BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps only the shown page
     * resumed. It makes a PageFR per position with the activity's fileName, viewerType, bookIndex,
     * alimName and searchWords.
     */
    inner class SectionsPagerAdapter(
        private val context: Context,
        private val fm: FragmentManager
    ) :
        FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        /**
         * FragmentPagerAdapter calls getItem only for fragments it has not created yet, including
         * neighbours it prepares off screen, so the shown page's values are set in setPrimaryItem.
         */
        override fun getItem(position: Int): Fragment {
            currentFragment = PageFR.newInstance(
                position,
                fileName,
                viewerType,
                bookIndex,
                alimName,
                searchWords
            )
            return currentFragment!!
        }

        /**
         * Every position gets the title "1".
         */
        override fun getPageTitle(position: Int): CharSequence? {
            Log.i(TAG, "getPageTitle $position")
            return "1"
        }

        override fun getCount(): Int {
            return fullPagesNumber
        }

        // The page setPrimaryItem last saw as shown; getItem's fragments may be neighbours.
        private var primaryItem: Any? = null

        /**
         * ViewPager calls this repeatedly, not only on page changes, so the page-change work is
         * guarded by identity while both buttons are recomputed on every call. Favourites match on
         * book, page position and viewer type, and notes on book and page only. With several
         * matches, the last one's index is kept. Example: a favourite stored as ("3", "12", "0")
         * marks position 12 of book 3 in type 0 only.
         */
        override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
            // The seek bar, thumbnails and the note just saved follow the shown page when it changes.
            if (primaryItem !== `object`) {
                primaryItem = `object`
                currentPagePosition = position
                seekBar.progress = currentPagePosition
                lowerRV.scrollToPosition(currentPagePosition)
                currentlyAddedNoteTitle = ""
                currentlyAddedNoteBody = ""
            }
            // Mark the favourite and note buttons for the shown page

            isNoted = false

            var isIncluded = false
            for (i in allFavouritesArr.indices) {
                // Compares with viewPager.currentItem rather than the position argument.
                if (allFavouritesArr[i].bookIndex == bookIndex.toString() && allFavouritesArr[i].pageIndex.toInt() == viewPager.currentItem && allFavouritesArr[i].bookType.toInt() == viewerType
                ) {
                    curPageInFavouritesIndex = i
                    isIncluded = true
                }
            }

            if (isIncluded) {
                //Already Exists
                upperBtnAddToFav.setImageResource(R.drawable.ic_fav_selected_icn)
                // The tag is what the favourite button's click handler branches on.
                upperBtnAddToFav.tag = 1

            } else {
                //Not a favourite

                upperBtnAddToFav.setImageResource(R.drawable.ic_main_nav_fav_btn)
                upperBtnAddToFav.tag = 0
            }
            // Notes don't compare bookType, so a note matches the same page position of this book
            // in any viewer type.
            for (i in allNotesArr.indices) {
                if (allNotesArr[i].bookIndex == bookIndex.toString() && allNotesArr[i].pageIndex.toInt() == viewPager.currentItem
                ) {
                    curPageInNotesIndex = i
                    isNoted = true
                }
            }
            if (isNoted) {
                upperBtnNote.setImageResource(R.drawable.ic_note_selected_icn)
                upperBtnNote.tag = 1
            } else {
                upperBtnNote.setImageResource(R.drawable.ic_note_icn)
                upperBtnNote.tag = 0
            }
            super.setPrimaryItem(container, position, `object`)
        }

    }

    /**
     * Adapter for the PDF pane, counting pages from pdfRenderer. Its fragments get viewer type 1
     * and fileName, which in type 0 is pdfs[bookIndex], the same file loadPdf2 opened.
     */
    inner class SectionsPagerAdapterPdf(
        private val context: Context,
        private val fm: FragmentManager
    ) :
        FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getItem(position: Int): Fragment {
            // getItem also runs for off-screen neighbours, so their positions are written into
            // currentPagePosition and the seek bar, which in turn fires onProgressChanged.
            currentPagePosition = position
            seekBar.progress = currentPagePosition
            currentFragment = PageFR.newInstance(
                position,
                fileName, 1,
                bookIndex, alimName,
                searchWords
            )
            return currentFragment!!
        }

        override fun getPageTitle(position: Int): CharSequence? {
            Log.i(TAG, "getPageTitle $position")
            return "1"
        }

        /**
         * Reads whichever renderer is current, so a later printPdf changes the renderer this
         * counts from.
         */
        override fun getCount(): Int {
            return pdfRenderer.pageCount
        }

        override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {


            super.setPrimaryItem(container, position, `object`)
        }

    }
}
