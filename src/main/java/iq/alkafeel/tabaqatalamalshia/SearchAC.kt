/*
 * Runs the book search screen. The user types words and picks a century range and search options
 * in two dialogs; goSearching passes these to DBHelper.searchBooks and stores the hits in the
 * top-level allSearchResults and the total in resultsCount. SearchAdapter reads allSearchResults
 * directly, and tapping a row opens BookReadingAC at that part and page. Both result holders are
 * top-level rather than activity fields, so they outlive the activity and onCreate shows the
 * previous results and count when the screen opens again. The options live in activity fields that
 * the dialogs update and the next search reads.
 */
package iq.alkafeel.tabaqatalamalshia

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import iq.alkafeel.tabaqatalamalshia.utils.DBHelper
import iq.alkafeel.tabaqatalamalshia.utils.allSearchtypesArr
import iq.alkafeel.tabaqatalamalshia.utils.isNumeric
import iq.alkafeel.tabaqatalamalshia.utils.screenSize
import iq.alkafeel.tabaqatalamalshia.utils.toArabicNumbers
import iq.alkafeel.tabaqatalamalshia.utils.ItemSearch


/**
 * Total match count from the last completed search, shown again when the activity is recreated.
 */
var resultsCount = 0

/**
 * Results of the last search. The adapter indexes into this list, so it is replaced before the
 * adapter is rebuilt.
 */
internal var allSearchResults = ArrayList<ItemSearch>()


class SearchAC : AppCompatActivity() {
    private lateinit var progressBar: ProgressBar
    private lateinit var foundCountText: TextView
    private lateinit var searchWordsText: EditText
    private lateinit var searchTypeButton: Button
    private lateinit var searchNowButton: ImageButton
    private lateinit var searchSettingsButton: ImageButton
    private lateinit var searchRV: RecyclerView
    // Passed to searchBooks as isSearchSimilars.
    private var isSearchSimilars = true
    // Passed to searchBooks as isSearchSkipSpecial.
    private var isSearchSkip = true
    // Index chosen in the search type picker; 0 makes searchBooks cover every part.
    private var searchCentury = 0
    // Maximum number of characters allowed between consecutive words of a multi-word search.
    // goSearching never sends less than 5.
    private var searchSpaces = 5
    private var searchWords: String = ""
    // Space-separated tokens of the current input. Only its size is used, to enable the gap
    // setting. "a b" gives two entries, and a trailing space adds an extra empty one.
    private var wordsNumber: List<String> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)
        findViewById<ImageButton>(R.id.search_back_btn).setOnClickListener { finish() }
        foundCountText = findViewById(R.id.found_count_txt)
        progressBar = findViewById(R.id.search_progressBar)
        searchWordsText = findViewById(R.id.editTextTextPersonName)
        searchTypeButton = findViewById(R.id.search_choise_btn)
        searchNowButton = findViewById(R.id.search_now_btn)
        searchSettingsButton = findViewById(R.id.search_settings_btn)
        searchRV = findViewById(R.id.recyclerView)

        Log.e(TAG, "allSearchResults.size = " + allSearchResults.size)
        // The list is rebuilt at startup only if earlier results still exist in process memory.
        if (allSearchResults.size > 0) {
            searchRV.layoutManager = LinearLayoutManager(this)
            searchRV.adapter = SearchAdapter()
        }

        foundCountText.text = resultsCount.toString()
        progressBar.visibility = INVISIBLE

        searchTypeButton.setOnClickListener { searchTypePicking() }
        searchNowButton.setOnClickListener { goSearching() }
        searchSettingsButton.setOnClickListener { searchSettingsPicking() }
        searchWordsText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}
            // Keeps searchWords and wordsNumber in step with every edit, so the settings dialog
            // can tell whether the input has more than one word.
            override fun afterTextChanged(s: Editable) {
                searchWords = searchWordsText.text.toString()
                wordsNumber = searchWords.split(" ")

            }
        })
    }

    private fun goSearching() {
        progressBar.visibility = VISIBLE
        // The search runs synchronously on the main thread inside this posted block. Posting it
        // 100 ms later lets the frame that shows the progress bar be drawn first.
        Handler(Looper.getMainLooper()).postDelayed({
            val sw = searchWordsText.text.toString()
            // The old results are cleared before the length check, so a too-short query leaves an
            // empty list behind.
            allSearchResults.clear()
            // At least three characters are required; "ab" only shows the toast.
            if (sw.length > 2) {
                val dbHelper = DBHelper(this)
                // A gap below 5 is raised to 5; for example, 2 from the settings dialog searches
                // with 5.
                if (searchSpaces < 5) { searchSpaces = 5 }
                val isr = dbHelper.searchBooks(
                    sw,
                    searchCentury,
                    isSearchSimilars,
                    isSearchSkip,
                    searchSpaces
                )
                // The list object returned by searchBooks becomes the shared result list.
                allSearchResults = isr.searchResults
                Log.e(TAG, "allAlamArr.size = " + isr.searchResultsCounter)
                foundCountText.text = isr.searchResultsCounter.toString()
                resultsCount = isr.searchResultsCounter
            } else {
                val plzLongerWord = resources.getString(R.string.please_enter_alonger_word)
                Toast.makeText(this, plzLongerWord, Toast.LENGTH_SHORT).show()
            }
            // A fresh adapter is attached in both outcomes, so the list shows the cleared or the
            // new results.
            searchRV.layoutManager = LinearLayoutManager(this)
            searchRV.adapter = SearchAdapter()
            progressBar.visibility = INVISIBLE
            searchRV.adapter?.notifyDataSetChanged()
        }, 100)
    }

    private fun searchTypePicking() {
        val builder = AlertDialog.Builder(this)
        builder.setView(R.layout.alert_search_picker)
        builder.setCancelable(true)
        // The custom layout's views exist only after show() creates the dialog, so the lookups
        // come after it.
        val alertDialog = builder.show()
        val agreeButton = alertDialog.findViewById<Button>(R.id.search_type_agree_btn)
        val mNumberPicker = alertDialog.findViewById<NumberPicker>(R.id.search_picker)
        mNumberPicker.minValue = 0
        // Picker values run from 0 to size - 1 and the labels come from allSearchtypesArr, so the
        // chosen value indexes that array directly.
        mNumberPicker.maxValue = allSearchtypesArr.size - 1
        mNumberPicker.displayedValues = allSearchtypesArr
        mNumberPicker.value = searchCentury
        agreeButton.setOnClickListener {
            searchCentury = mNumberPicker.value
            searchTypeButton.text = allSearchtypesArr[searchCentury]
            alertDialog.dismiss()
        }
    }


    // Adapter with a single view type over the shared allSearchResults. It keeps no copy, so
    // changing the list needs a rebuild or a notify.
    inner class SearchAdapter : RecyclerView.Adapter<SearchAdapter.ViewHolder>() {
        override fun getItemViewType(position: Int): Int { return 0 }
        override fun getItemCount(): Int { return allSearchResults.size }

        override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
            val v = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_list, viewGroup, false)
            return ViewHolder(v)
        }

        override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
            // bookTitle holds the HTML snippet built by searchBooks, so the red match span renders
            // as styled text.
            viewHolder.bookName.text = Html.fromHtml(
                allSearchResults[position].bookTitle,
                Html.FROM_HTML_MODE_COMPACT
            )
            if (allSearchResults[position].numHits == 1) { // one found word only hide
                viewHolder.searchHitsText.visibility = INVISIBLE
            } else { // found more than one word
                viewHolder.searchHitsText.visibility = VISIBLE
                // The badge counts hits beyond the first; numHits 4 shows "3 +".
                viewHolder.searchHitsText.text = "${allSearchResults[position].numHits - 1} +"
            }
            // bookIndex is the part number plus one as stored by searchBooks, so subtracting one
            // shows the part. A numeric pageLetter is shown before the part and any other value
            // after it. For example, pageLetter "12" in part 2 gives "12 : 2 ", and the result is
            // then passed through toArabicNumbers.
            var pageDigits = if (allSearchResults[position].pageLetter.isNumeric()) {
                "${allSearchResults[position].pageLetter} : ${allSearchResults[position].bookIndex - 1} "
            } else {
                "${allSearchResults[position].bookIndex - 1} : ${allSearchResults[position].pageLetter} "
            }
            pageDigits = pageDigits.toArabicNumbers()
            viewHolder.bookPage.text = pageDigits

        }

        /**
         * Opens BookReadingAC for a hit with both indexes decremented. A hit with bookIndex 3 and
         * pageIndex 40 opens with bookIndex 2 and pageIndex 39.
         */
        private fun detailing(bookIndex: Int, pageIndex: Int, type: Int, searchWords: String?) {
            val intent = Intent(
                applicationContext,
                BookReadingAC::class.java
            )
            intent.putExtra("searchWords", searchWords)
            intent.putExtra("bookIndex", bookIndex - 1)
            intent.putExtra("pageIndex", pageIndex - 1)
            intent.putExtra("isNote", true)
            intent.putExtra("type", type)
            startActivity(intent)
        }

        inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val bookName: TextView
            val bookIcon: ImageView
            val bookPage: TextView
            val searchHitsText: TextView

            init {
                bookName = itemView.findViewById(R.id.item_text)
                bookIcon = itemView.findViewById(R.id.item_icon)
                bookPage = itemView.findViewById(R.id.item_number)
                searchHitsText = itemView.findViewById(R.id.search_padge_txt)
                // The icon is removed from the layout for search rows.
                bookIcon.visibility = View.GONE
                // layoutPosition is read at click time, so the click maps to whichever row the
                // holder is bound to at that moment.
                itemView.setOnClickListener {
                    detailing(
                        allSearchResults[layoutPosition].bookIndex,
                        allSearchResults[layoutPosition].pageIndex,
                        0,
                        allSearchResults[layoutPosition].searchWords
                    )
                }
            }
        }
    }

    private fun searchSettingsPicking() {
        val builder = AlertDialog.Builder(this)
        builder.setView(R.layout.alert_search_settings)
        builder.setCancelable(true)
        // In this dialog, checkbox values are stored on each click and again on dismiss. A typed
        // gap reaches searchSpaces only when the dialog is dismissed.
        val alertDialog = builder.show()
        var spacesNumber = 0
        val window = alertDialog.window
        // A transparent window background lets only the layout's own drawing show.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val wlp = window?.attributes
        val screenSizes = screenSize(this) // get screen sizes
        val layout = findViewById<LinearLayout>(R.id.frameLayout5) // get ID of linear layout
        wlp?.x = 10 // set right margin
        // set y margin bottom + View Y
        val mYMargin = screenSizes[1] / 2 - layout.y.toInt() * 2 + layout.layoutParams.height
        wlp?.y = -mYMargin

        window?.attributes = wlp

        val autoSearchBox = alertDialog.findViewById<CheckBox>(R.id.search_alert_auto)
        val skipSearchBox = alertDialog.findViewById<CheckBox>(R.id.search_alert_ignore)
        val spacesSearchEditText = alertDialog.findViewById<EditText>(R.id.search_alert_number_spaces)
        val increaseButton = alertDialog.findViewById<Button>(R.id.searc_plus_btn)
        val decreaseButton = alertDialog.findViewById<Button>(R.id.searc_minus_btn)
        val wordSeparateText = alertDialog.findViewById<TextView>(R.id.word_separate_txt)
        spacesSearchEditText.setText(searchSpaces.toString())
        // Seeds spacesNumber from the value just written. The watcher is added later, so this
        // setText does not reach it.
        try {
            spacesNumber = spacesSearchEditText.text.toString().toInt()
        } catch (e: Exception) {
        }
        // Tapping the field clears it. Empty text fails to parse and leaves spacesNumber
        // unchanged.
        spacesSearchEditText.setOnClickListener { spacesSearchEditText.setText("") }
        increaseButton.setOnClickListener {
            // Plus has no upper bound. Its setText goes through the watcher and so also updates
            // spacesNumber.
            searchSpaces++
            spacesSearchEditText.setText(searchSpaces.toString())
        }
        decreaseButton.setOnClickListener {
            // Minus stops at 5, the same floor goSearching applies.
            if (searchSpaces > 5) { searchSpaces-- }
            spacesSearchEditText.setText(searchSpaces.toString())
        }
        // The search key starts a search with the current searchSpaces. A number typed here is not
        // used until the dialog has been dismissed.
        spacesSearchEditText.setOnEditorActionListener { textView, actionId, keyEvent ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                goSearching()
                return@setOnEditorActionListener true
            }
            false
        }
        alertDialog.setOnDismissListener {
            isSearchSimilars = autoSearchBox.isChecked
            isSearchSkip = skipSearchBox.isChecked
            // Plus and minus also update spacesNumber through the watcher, so this leaves
            // searchSpaces at the last valid number shown in the field.
            searchSpaces = spacesNumber
            Log.i(TAG, "searchSpaces ======= $searchSpaces")

        }
        autoSearchBox.isChecked = isSearchSimilars
        autoSearchBox.setOnClickListener { isSearchSimilars = autoSearchBox.isChecked }
        skipSearchBox.isChecked = isSearchSkip
        skipSearchBox.setOnClickListener { isSearchSkip = skipSearchBox.isChecked }
        spacesSearchEditText.setText(searchSpaces.toString())
        spacesSearchEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // Non-numeric or empty text is ignored, keeping the previous number.
                try {
                    spacesNumber = spacesSearchEditText.text.toString().toInt()
                } catch (e: Exception) {
                }
            }
        })
        
        // The gap field is enabled only when the input has at least two space-separated tokens,
        // since searchBooks applies the gap only between words.
        if (wordsNumber.size > 1) {
            spacesSearchEditText.setEnabled(true)
            wordSeparateText.alpha = 1f
            Log.e(TAG, "spacesSearchEditText is VISIBLE")
            
        } else {
            spacesSearchEditText.setEnabled(false)
            wordSeparateText.alpha = 0.3f
            Log.e(TAG, "spacesSearchEditText is INVISIBLE")
        }

    }


}
