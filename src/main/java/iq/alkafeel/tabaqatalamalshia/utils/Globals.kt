/*
 * Holds app-wide shared state and helpers: in-memory favourite and note lists, position-indexed
 * file-name tables, and wrappers over one private SharedPreferences file named "preferences".
 * Favourites and notes are stored column-wise: each field becomes its own Gson-encoded string list
 * under a fixed key. Loading rebuilds items by reading those lists back at the same index, so the
 * save and load key names must match and the lists must stay the same length. The remaining
 * helpers read screen metrics, enter immersive full-screen mode, check connectivity, convert
 * digits to Arabic-Indic form, and build an HTML page from bracket markup using the package-level
 * font name and colour.
 */
package iq.alkafeel.tabaqatalamalshia.utils

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.util.DisplayMetrics
import android.util.Log
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import iq.alkafeel.tabaqatalamalshia.fontColor
import iq.alkafeel.tabaqatalamalshia.fontName
import iq.alkafeel.tabaqatalamalshia.TAG

/**
 * Nullable and starts as null, so any reader must handle the case where nothing has assigned it
 * yet.
 */
var bookListFragment : Fragment? = null


/**
 * Twenty entries looked up by position: positions 0 and 1 both give p1.pdf, each position i from 2
 * to 17 gives p{i}.pdf, and positions 18 and 19 give "@" rather than a .pdf name.
 */
val pdfs = listOf(
    "p1.pdf",
    "p1.pdf",
    "p2.pdf",
    "p3.pdf",
    "p4.pdf",
    "p5.pdf",
    "p6.pdf",
    "p7.pdf",
    "p8.pdf",
    "p9.pdf",
    "p10.pdf",
    "p11.pdf",
    "p12.pdf",
    "p13.pdf",
    "p14.pdf",
    "p15.pdf",
    "p16.pdf",
    "p17.pdf",
    "@",
    "@"
)


/**
 * Same length (20) as pdfs, so one position can index both lists; for example, position 17 gives
 * p17.pdf there and m17.pdf here. Positions 9 to 16, 18 and 19 hold "@".
 */
val mns = listOf(
    "m1.pdf",
    "m1.pdf",
    "m2.pdf",
    "m3.pdf",
    "m4.pdf",
    "m5.pdf",
    "m6.pdf",
    "m7.pdf",
    "m8.pdf",
    "@",
    "@",
    "@",
    "@",
    "@",
    "@",
    "@",
    "@",
    "m17.pdf",
    "@",
    "@"
)

/**
 * Twelve labels: position 0 covers all parts, and positions 1 to 11 name the fourth through
 * fourteenth centuries in ascending order.
 */
val allSearchtypesArr = arrayOf(
    "كل أجزاء الموسوعة",
    "القرن الرابع",
    "القرن الخامس",
    "القرن السادس",
    "القرن السابع",
    "القرن الثامن",
    "القرن التاسع",
    "القرن العاشر",
    "القرن الحادي عشر",
    "القرن الثاني عشر",
    "القرن الثالث عشر",
    "القرن الرابع عشر"
)

/**
 * Positions 0 and 1 repeat the same century, as do several later positions, so lookups by position
 * land on the same label. As in pdfs and mns, "@" pads the hidden third slot of the last row.
 */
val allCenturiesForBooksArr = arrayOf(
    "القرن الرابع",
    "القرن الرابع",
    "القرن الخامس",
    "القرن السادس",
    "القرن السابع",
    "القرن الثامن",
    "القرن التاسع",
    "القرن العاشر",
    "القرن الحادي عشر",
    "القرن الثاني عشر",
    "القرن الثالث عشر",
    "القرن الثالث عشر",
    "القرن الثالث عشر",
    "القرن الرابع عشر",
    "القرن الرابع عشر",
    "القرن الرابع عشر",
    "القرن الرابع عشر",
    "القرن الرابع عشر",
    "@"
)


//books , pages and notes
var allFavouritesArr = ArrayList<ItemFavourite>()

/**
 * loadNotes clears and refills this list and saveNotes writes it out, so edits made between those
 * calls exist only in memory until saveNotes runs.
 */
var allNotesArr = ArrayList<ItemNote>()

/**
 * The key is prefixed with "listsJson", so key "A" is stored as "listsJsonA"; loadJson adds the
 * same prefix. apply() commits to disk asynchronously.
 */
fun saveJson(context: Context, json: String, key: String) {
    val sharedPref = context.getSharedPreferences(
        "preferences", Context.MODE_PRIVATE
    )
    sharedPref.edit().putString("listsJson${key}", json).apply()
}


/**
 * Returns "" rather than null when nothing was saved under the prefixed key, because "" is passed
 * as the default.
 */
fun loadJson(context: Context, key: String): String? {
    val sharedPreferences = context.getSharedPreferences("preferences", Context.MODE_PRIVATE)
    return sharedPreferences.getString("listsJson${key}", "")
}


/**
 * Unlike saveJson, the key is used as given, without a prefix.
 */
fun saveString(context: Context, value: String, key: String) {
    Log.i(TAG, "$value saved as $key")
    val sharedPreferences = context.getSharedPreferences("preferences", Context.MODE_PRIVATE)
    sharedPreferences.edit()
        .putString(key, value)
        .apply()
}


/**
 * defaultVal is non-null, so a missing key returns it and the !! holds in that case.
 */
fun loadString(context: Context, key: String, defaultVal: String): String {
    val sharedPreferences = context.getSharedPreferences("preferences", Context.MODE_PRIVATE)
    return sharedPreferences.getString(key, defaultVal)!!
}


/**
 * The String, Int and Boolean helpers all share the "preferences" file and use unprefixed keys, so
 * reading a key through a getter of a different type throws ClassCastException.
 */
fun saveInt(context: Context, value: Int, key: String) {
    val sharedPreferences = context.getSharedPreferences("preferences", Context.MODE_PRIVATE)
    sharedPreferences.edit()
        .putInt(key, value)
        .apply()
}


fun loadInt(context: Context, key: String, defaultVal: Int): Int {
    val sharedPreferences = context.getSharedPreferences("preferences", Context.MODE_PRIVATE)
    return sharedPreferences.getInt(key, defaultVal)
}


/**
 * Gson writes the list as a JSON array string, for example ["a","b"], under the raw key;
 * loadArrayList turns it back into a list.
 */
fun saveArrayList(list: ArrayList<String>, key: String, context: Context) {
    val sharedPref = context.getSharedPreferences("preferences", Context.MODE_PRIVATE)
    val editor = sharedPref.edit()
    val gson = Gson()
    val json = gson.toJson(list)
    editor.putString(key, json)
    editor.apply()
}


/**
 * Clears the list first, then uses the length of favbookName to decide how many items to build,
 * reading the other three lists at the same index. Each of those must therefore be at least as
 * long as favbookName, which saveFavourites guarantees by filling all four in one loop. Keys that
 * were never saved load as empty lists, which leaves the favourites list empty.
 */
fun loadFavourites(context: Context) {
    allFavouritesArr.clear()
    val favbookbookTitle = loadArrayList(context, "favbookbookTitle")
    val favbookName = loadArrayList(context, "favbookName")
    val favpageIndex = loadArrayList(context, "favpageIndex")
    val favbookType = loadArrayList(context, "favbookType")

    for (i in favbookName.indices) {
        allFavouritesArr.add(
            ItemFavourite(
                favbookbookTitle[i], favbookName[i], favpageIndex[i], favbookType[i]
            )
        )
        Log.e(TAG, "fav = " + favbookbookTitle[i] + "  :  " + favbookName[i] + "  :  " + favpageIndex[i] + "  :  " + favbookType[i])
    }
}


/**
 * Splits each item into four parallel lists in a single pass, so all four share length and order.
 * bookIndex is stored under "favbookName". An empty favourites list writes four "[]" values,
 * replacing whatever was stored before.
 */
fun saveFavourites(context: Context) {
    val favbookbookTitle = ArrayList<String>()
    val favbookName = ArrayList<String>()
    val favpageIndex = ArrayList<String>()
    val favbookType = ArrayList<String>()

    for (i in allFavouritesArr.indices) {
        favbookbookTitle.add(allFavouritesArr[i].bookTitle)
        favbookName.add(allFavouritesArr[i].bookIndex)
        favpageIndex.add(allFavouritesArr[i].pageIndex)
        favbookType.add(allFavouritesArr[i].bookType)
    }

    saveArrayList(favbookbookTitle, "favbookbookTitle", context)
    saveArrayList(favbookName, "favbookName", context)
    saveArrayList(favpageIndex, "favpageIndex", context)
    saveArrayList(favbookType, "favbookType", context)
}

/**
 * With no notes the loop is skipped, but six empty arrays are still written, which erases any
 * previously stored notes.
 */
fun saveNotes(context: Context) {

    val notebookTitle = ArrayList<String>()
    val noteBookName = ArrayList<String>()
    val notePageIndex = ArrayList<String>()
    val noteTitle = ArrayList<String>()
    val noteBody = ArrayList<String>()
    val notebookType = ArrayList<String>()

    if(allNotesArr.size > 0){
        for (i in allNotesArr.indices) {
            notebookTitle.add(allNotesArr[i].bookTitle)
            noteBookName.add(allNotesArr[i].bookIndex)
            notePageIndex.add(allNotesArr[i].pageIndex)
            noteTitle.add(allNotesArr[i].noteTitle)
            noteBody.add(allNotesArr[i].noteBody)
            notebookType.add(allNotesArr[i].bookType)
        }
    }

    saveArrayList(notebookTitle, "notebookTitle", context)
    saveArrayList(noteBookName, "noteBookName", context)
    saveArrayList(notePageIndex, "notePageIndex", context)
    saveArrayList(noteTitle, "noteTitle", context)
    saveArrayList(noteBody, "noteBody", context)
    saveArrayList(notebookType, "notebookType", context)
}


/**
 * The ItemNote arguments follow the order saveNotes writes its fields: bookTitle, bookIndex,
 * pageIndex, noteTitle, noteBody, bookType. The length of noteBookName sets the item count.
 */
fun loadNotes(context: Context) {
    allNotesArr.clear()
    val notebookTitle = loadArrayList(context, "notebookTitle")
    val noteBookName = loadArrayList(context, "noteBookName")
    val notePageIndex = loadArrayList(context, "notePageIndex")
    val noteTitle = loadArrayList(context, "noteTitle")
    val noteBody = loadArrayList(context, "noteBody")
    val notebookType = loadArrayList(context, "notebookType")

    for (i in noteBookName.indices) {
        allNotesArr.add(
            ItemNote(
                notebookTitle[i], noteBookName[i], notePageIndex[i], noteTitle[i], noteBody[i], notebookType[i]
            )
        )

    }
}


/**
 * A missing key yields a new empty list. The TypeToken gives Gson the full generic type, so it
 * builds an ArrayList of strings.
 */
fun loadArrayList(context: Context, key: String): ArrayList<String> {
    val sharedPref = context.getSharedPreferences("preferences", Context.MODE_PRIVATE)
    val gson = Gson()
    val json = sharedPref.getString(key, null)
    val type = object : TypeToken<ArrayList<String?>?>() {}.type
    return if (json != null) gson.fromJson(json, type) else ArrayList()
}


fun saveBool(context: Context, value: Boolean, key: String) {
    val sharedPreferences = context.getSharedPreferences("preferences", Context.MODE_PRIVATE)
    sharedPreferences.edit()
        .putBoolean(key, value)
        .apply()
}


fun loadBool(context: Context, key: String, defaultVal: Boolean): Boolean {
    val sharedPreferences = context.getSharedPreferences("preferences", Context.MODE_PRIVATE)
    return sharedPreferences.getBoolean(key, defaultVal)
}


/**
 * Returns [width, height] in pixels, width first.
 */
fun screenSize(activity: Activity): List<Int> {
    val displayMetrics = DisplayMetrics()
    activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
    val height = displayMetrics.heightPixels
    val width = displayMetrics.widthPixels
    return listOf(width, height)
}


/**
 * Divides pixels by density, so 1080 px at density 3.0 gives 360.0 dp. The order is [width,
 * height], matching screenSize.
 */
fun screenSizeDp(activity: Activity): List<Float> {
    val displayMetrics = DisplayMetrics()
    activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
    val height = displayMetrics.heightPixels / displayMetrics.density
    val width = displayMetrics.widthPixels / displayMetrics.density
    return listOf(width, height)
}


fun hideSystemUI(activity: AppCompatActivity) {
    val decorView = activity.window.decorView
    // The listener sets the flags whenever the fullscreen bit is found cleared after the bars
    // reappear; it is run once at the end, so the bars are hidden now too.
    decorView.setOnSystemUiVisibilityChangeListener { visibility ->
        if (visibility and View.SYSTEM_UI_FLAG_FULLSCREEN == 0) {
            // IMMERSIVE_STICKY lets a swipe reveal the bars for a moment. The LAYOUT_ flags lay
            // content out as if the bars were absent, so the content does not shift when they show
            // or hide.
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_FULLSCREEN
        }

    }
    decorView.dispatchSystemUiVisibilityChanged(decorView.systemUiVisibility)
}


/**
 * On Android Q and later, the result is true when the active network has a cellular, Wi-Fi or
 * Ethernet transport; with no active network, the capabilities are null and the result is false. A
 * true result shows a connected transport exists, not that any server can be reached.
 */
fun Context.isNetworkAvailable(): Boolean {
    val connectivityManager: ConnectivityManager = this.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        val network = connectivityManager.activeNetwork
        val networkCapabilities = connectivityManager.getNetworkCapabilities(network)
        networkCapabilities != null && (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
    } else {
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        activeNetworkInfo != null && activeNetworkInfo.isConnected
    }
}



/**
 * Each ASCII digit is swapped for the Arabic-Indic digit at the same position, so "p12" becomes
 * "p١٢". The order of the loop does not matter, because the replacement characters are never ASCII
 * digits.
 */
fun String.toArabicNumbers(): String {
    val arNumbers = listOf('٠', '١', '٢', '٣', '٤', '٥', '٦', '٧', '٨', '٩')

    var res = this
    for (i in 0..9) {
        res = res.replace(i.toString().toRegex(), arNumbers[i].toString())
    }
    return res
}


/**
 * Wraps the value in the header and footer, then maps the bracket markers. In each pair, the
 * marker with "/" becomes the opening tag and the one without becomes the closing tag, so
 * "[boldanwan/]T[boldanwan]" becomes "<strong>T</strong>". The space-padded word صورة is centred.
 * These replacements also run over the header and footer text.
 */
fun getHtmlPage(value: String): String {
    return (htmlHeader() + value + htmlFooter())
        .replace("[boldanwan]", "</strong>")
        .replace("[boldanwan/]", "<strong>")
        .replace("[cen]", "</center>")
        .replace("[cen/]", "<center>")
        .replace(" صورة ", "<center> صورة </center>")
        .replace("[fnote]", "</span> </sup>")
        .replace("[fnote/]", "<sup> <span style=\"color:blue\">")
        .replace("[sher]", "</strong>")
        .replace("[sher/]", " <strong style='text-align: justify;font-weight: bolder;'>")
}


/**
 * fontName and fontColor are read on every call, so changing them affects the next page built. The
 * font loads from assets/fonts/<fontName>.ttf. The body's inline text-align: justify takes
 * precedence over the stylesheet's center.
 */
fun htmlHeader(): String {
    return ("<!DOCTYPE html><meta name=\"viewport\" content=\"width=device-width, height=device-height\"/><html>" + "   <head> " +
            " <style>" +
            "@font-face {" +
            "                font-family: myFont;" +
            "                src: url('file:///android_asset/fonts/$fontName.ttf');" +
            "            }" +
            "            body {" +
            "                font-family: myFont;" +
            "                text-align: center;" +
            "                color: $fontColor;" +
            "            }" +
            "      <title>Page Title</title> " +
            "  </style> " +
            "  </head> " +
            "  <body dir='rtl'" + "style='text-align:justify;line-height: 1.8;' >"

            )
}


/**
 * Each non-greedy match is a shortest "(...)" group. Every match after the first gets "<br>"
 * placed before it, so "(1) a (2) b" becomes "(1) a <br>(2) b". replace changes every occurrence
 * of the matched text, so if a later group has the same text as the first group, the first one
 * also gets "<br>".
 */
fun footerFormatter(footerStr: String): String {
    val pattern = Regex("\\(.+?\\)")
    var ff = footerStr
    var i = 0
    for (matchResult in pattern.findAll(footerStr)) {
        if(i > 0){
            ff = ff.replace(matchResult.value, "<br>"+matchResult.value)
        }

        Log.e(TAG, "Footer = "+matchResult.value )
        i++
    }

    return ff
}


/**
 * getHtmlPage appends this after the content to close the body and html elements that htmlHeader
 * opens.
 */
fun htmlFooter(): String {
    return "</p> </body>" +
            "</html>"
}
