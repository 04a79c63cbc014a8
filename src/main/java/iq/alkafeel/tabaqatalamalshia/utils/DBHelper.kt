/*
 * Serves read-only book data from a SQLite file bundled as an asset. Constructing the helper
 * copies the asset into the databases path whenever the saved app version differs. Every public
 * query method opens the file read-only, reads its cursor and closes the connection again. The
 * booksNames table maps a list index to a table name, so most lookups first call
 * getAllBooksTitles, which closes the shared connection, and then reopen it. searchBooks maps a
 * century choice to parts, filters rows with SQL LIKE, then runs regexes on the cleaned page text
 * to count matches and build a highlighted snippet for each page with a hit.
 */
package iq.alkafeel.tabaqatalamalshia.utils

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.util.Log
import iq.alkafeel.tabaqatalamalshia.TAG
import java.io.File
import java.io.FileOutputStream
import org.jsoup.Jsoup

/**
 * Name of the copied database file, also passed to SQLiteOpenHelper.
 */
const val dbName: String = "bookagabuzruk.db"
const val dbVersionNumber = 1
/**
 * Absolute path of the copied database. Each DBHelper construction sets it, and the file and open
 * methods read it.
 */
var DB_PATH = ""


class DBHelper(private val context: Context) :
    SQLiteOpenHelper(context, dbName, null, dbVersionNumber) {

    /**
     * Runs before the initializers of array, replacementRegexArr and dataBase, which are declared
     * below, so nothing here may touch them. The bundled database is copied again whenever the
     * app's versionName differs from the one saved after the last successful copy.
     */
    init {
        DB_PATH = context.getDatabasePath(dbName).path
        val currentDBVersion = loadString(context, "currentDBVersion", "")
        val packageDBVersion = context.packageManager.getPackageInfo(context.packageName, 0).versionName
        if (packageDBVersion != currentDBVersion) {
            Log.e(TAG, "New DB")
            deleteOldDatabase()
            createDatabase()
        } else {
            Log.e(TAG, "Same old DB")
        }
    }

    /**
     * Search hits collect here across calls on the same instance, and searchBooks returns this
     * same list. A new helper starts with it empty.
     */
    private val array = arrayListOf<ItemSearch>()
    val replacementRegexArr = arrayListOf(ItemRgx("ّ", ""), ItemRgx("\n", " "))

    /**
     * Returns whether the file still exists after deletion, so false means the delete succeeded or
     * there was nothing to delete.
     */
    private fun deleteOldDatabase(): Boolean {
        val oldDB = File(DB_PATH)
        oldDB.deleteRecursively()
        return oldDB.exists()
    }

    private fun createDatabase() {
        copyDatabase()
    }

    private fun deleteDatabase(): Boolean {
        val oldDB = File(DB_PATH)
        oldDB.deleteRecursively()
        return oldDB.exists()
    }

    /**
     * Deletes any earlier file, streams the asset to DB_PATH, then saves the version. The version
     * is saved only after a complete copy, so a failed copy is retried the next time a helper is
     * constructed.
     */
    private fun copyDatabase() {
        deleteDatabase()
        try {
            val inputStream = context.assets.open("dbs/bookagabuzruk.db")
            val outputFile = File(DB_PATH)
            val fileOutputStream = FileOutputStream(outputFile)

            inputStream.copyTo(fileOutputStream)
            fileOutputStream.flush()
            //  Close Streams
            inputStream.close()
            fileOutputStream.close()
            //  Save the New Version
            val versionName = context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: "0.0"
            saveString(
                context,
                versionName,
                "currentDBVersion"
            )
        } catch (e: Exception) {
            Log.e(TAG, "Error Copying the database $e")
        }
    }

    /**
     * Shared connection used by every query. openDatabase replaces it and close() closes it.
     */
    private var dataBase: SQLiteDatabase? = null

    /**
     * Open the DB file By The Path
     */
    private fun openDatabase() {
        // If the file is missing, dataBase is left as it was, and the queries below reach it only
        // through safe calls.
        val databaseFile = File(DB_PATH)
        if (databaseFile.exists()) {
            dataBase = SQLiteDatabase.openDatabase(DB_PATH, null, SQLiteDatabase.OPEN_READONLY)
        } else {
            Log.i(TAG, "The DB is not There")
        }
    }

    /**
     * Closes the directly opened connection as well as any connection opened by SQLiteOpenHelper
     * itself.
     */
    override fun close() {
        dataBase?.close()
        super.close()
    }

    /**
     * The schema and data come from the copied asset, and queries go through dataBase rather than
     * the helper's own database.
     */
    override fun onCreate(db: SQLiteDatabase) {

    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {

    }

    //  Return List Of All Alim
    fun getAllAlam(): ArrayList<ItemAlim> {
        // Reads every row of Names into ItemAlim, taking columns 0 to 2 and 5 as integers and 3
        // and 4 as strings. The do-while adds the first row before checking for more.
        openDatabase()
        val cursor = dataBase?.rawQuery("select * from Names", null)
        cursor?.moveToFirst()
        val array = arrayListOf<ItemAlim>()
        do {
            array.add(
                ItemAlim(
                    cursor?.getInt(0) ?: 0,
                    cursor?.getInt(1) ?: 0,
                    cursor?.getInt(2) ?: 0,
                    cursor?.getString(3) ?: "",
                    cursor?.getString(4) ?: "",
                    cursor?.getInt(5) ?: 0
                )
            )
        } while (cursor?.moveToNext() == true)
        cursor?.close()
        close()
        return array
    }

    //  Return Page index (position) by the Page Number
    fun getPageIndexByPageNumber(bookIndex: Int, pageNumber: Int): Int {
        // Page numbers of 0 or less are looked up as page 1.
        var pageNumber2 = pageNumber
        if (pageNumber2 <= 0) {
            pageNumber2 = 1
        }

        //  Get The Real Name
        val translatedBookName = getAllBooksTitles()[bookIndex].bookName
        //  Open the DB file
        openDatabase()

        // Call the Database Query
        val query = "select * from $translatedBookName Where PageNo = $pageNumber2 limit 1"

        Log.e(TAG, "bookName = $translatedBookName pageNumber = $pageNumber2")

        val cursor = dataBase?.rawQuery(query, null)
        cursor?.moveToFirst()

        // Returns column 0 of the matching row. A request for page 0 returns one less than page
        // 1's value, while a negative number returns page 1's value unchanged. If page 1's row
        // holds 5, a request for 0 gives 4 and a request for -2 gives 5.
        var n = cursor?.getInt(0) ?: 0
        if (pageNumber == 0) n -= 1
        cursor?.close()
        close()
        return n
    }

    //  Return Page Number By Page Index
    fun getPageNumberByPageIndex(bookIndex: Int, pageIndex: Int): String {
        //  Get The Real Name
        val translatedBookName = getAllBooksTitles()[bookIndex].bookName
        //  Open the DB File
        openDatabase()

        // SQLite cannot bind table names as ? parameters, so the name read from booksNames goes
        // into the SQL text. The offset selects the row at zero-based position pageIndex; 0 gives
        // the first row.
        val query = "select * from $translatedBookName limit 1 offset $pageIndex"

        // Call the Database Query
        val cursor = dataBase?.rawQuery(query, null)
        cursor?.moveToFirst()
        // Column 1 of that row, or "" when there is no such row.
        var n: String? = cursor?.getString(1)

        if (n == null) {
            n = ""
        }
        cursor?.close()
        close()
        return n
    }

    //  Return Book By Id
    fun getBookById(bookId: Int): ArrayList<ItemPage> {
        //  Get The Real Name
        val translatedBookName = getAllBooksTitles()[bookId].bookName
        //  Open the DB File
        openDatabase()

        // Loads the whole table into ItemPage objects in cursor order, with columns 0 and 4 as
        // integers and columns 1 to 3 as strings.
        val query = "select * from $translatedBookName"

        // Call the Database Query
        val cursor = dataBase?.rawQuery(query, null)
        cursor?.moveToFirst()
        val array = ArrayList<ItemPage>()
        do {
            array.add(
                ItemPage(
                    cursor?.getInt(0) ?: 0,
                    cursor?.getString(1) ?: "",
                    cursor?.getString(2) ?: "",
                    cursor?.getString(3) ?: "",
                    cursor?.getInt(4) ?: 0
                )
            )
        } while (cursor?.moveToNext() == true)
        cursor?.close()
        close()
        return array
    }

    //  Return Page Index by PDF Number
    fun getIndexByPdf(bookId: Int, pdf: Int): Int {
        //  Get The Real Name
        val translatedBookName = getAllBooksTitles()[bookId].bookName
        //  Open the DB File
        openDatabase()
        // Returns column 0 of the first row whose Pdf column equals pdf.
        val query = "select * from $translatedBookName Where Pdf =$pdf Limit 1"

        // Call the Database Query
        val cursor = dataBase?.rawQuery(query, null)
        cursor?.moveToFirst()
        var n = 0
        do {
            try {
                // With no matching row, getInt fails on the empty cursor. The exception is logged
                // and 0 is returned.
                n = cursor?.getInt(0) ?: 0
            } catch (e: Exception) {
                Log.e(TAG, "$pdf getIndexByPdf Exception $e")
            }
        } while (cursor?.moveToNext() == true)
        cursor?.close()
        close()
        return n
    }

    //  Return All Book Titles
    private fun getAllBooksTitles(): ArrayList<ItemBook> {
        //  Open the DB file
        openDatabase()
        // Each row gives column 1 as the table name and column 2 as an integer. Callers use the
        // list position as the book or part index.
        val cursor = dataBase?.rawQuery("select * from  booksNames", null)
        cursor?.moveToFirst()
        val array = arrayListOf<ItemBook>()
        do {
            array.add(ItemBook(cursor?.getString(1) ?: "", cursor?.getInt(2) ?: 0))
        } while (cursor?.moveToNext() == true)
        cursor?.close()
        // This closes the shared connection, which is why every caller reopens it afterwards.
        close()
        return array
    }

    //  Return The Part by Century
    private fun getPartByCentury(century: Int): List<Int> {
        // Example: 0 gives parts 1 to 17; 5 gives part 5; 10 gives 10, 11 and 12; any other value,
        // such as 11, gives 13 and 14.
        return when {
            century == 0 -> {
                listOf(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17)
            }
            century in 1..9 -> {
                listOf(century)
            }
            century == 10 -> {
                listOf(10, 11, 12)
            }
            else -> {
                listOf(13, 14)
            }
        }
    }

    //  Search the Books of the given century (searchCent 0 searches all parts)
    fun searchBooks(
        searchWords: String,
        searchCent: Int,
        isSearchSimilars: Boolean,
        isSearchSkipSpecial: Boolean,
        searchSpaces: Int
    ): ItemSearchReturn {
        //  Open the DB File
        openDatabase()
        // Counts every regex match across all searched rows, not one per page.
        var countMatches = 0
        var completeSearchText = searchWords
        for (part in getPartByCentury(searchCent)) {
            // Part numbers start at 1 while the title list starts at 0.
            val translatedBookName = getAllBooksTitles()[part - 1].bookName
            //  Open the DB File
            openDatabase()

            // Input without a space takes this single-word branch. Two or more words fall through
            // to the gap-aware branch below.
            val splitedWords = completeSearchText.split(" ")
            if (splitedWords.isNullOrEmpty() || splitedWords.size == 1) {
                if (isSearchSimilars) {
                    //  Replace the alef, yaa and haa forms of the 'searchWords' with the '%' wildcard
                    completeSearchText = searchWords.replace(Regex("([ي|ى|ه|ة|أ|ا|إ|آ])"), "%")
                }
                // In similar mode, shadda is removed and newlines become spaces in the column
                // before LIKE, using the same pairs as replacementRegexArr.
                val query =
                    if (isSearchSimilars) "select * from $translatedBookName Where replace(replace(Content, 'ّ', \"\"), \"\\n\",\" \") like ? OR   replace(replace(FotNote, 'ّ', \"\"), \"\\n\",\" \") like ?"
                    else "select * from $translatedBookName Where Content like ? OR   FotNote like ?"
                // The term is wrapped in % on both sides, so LIKE matches it anywhere in the
                // column. In similar mode each replaced letter is already a % and matches any run
                // of characters in its place.
                val likeValue = "%$completeSearchText%"

                // Both placeholders get the same pattern, one for Content and one for FotNote.
                val cursor = dataBase?.rawQuery(query, arrayOf(likeValue, likeValue))
                cursor?.moveToFirst()
                if (cursor!!.count > 0) {
                    do {
                        val pageNo = cursor.getInt(0)
                        val isIndex = cursor.getString(1) ?: ""
                        // Content and footnote are joined with a space before cleaning, so a hit
                        // may come from either.
                        val cleanedPageContent = "${cursor.getString(2) ?: ""} ${cursor.getString(3) ?: ""}"

                        //  Remove the Html tags and All Unneeded Values
                        val tempValue = Jsoup.parse(cleanedPageContent).text()
                            .replace(Regex("([A-Za-z])"), "")
                            .replace(Regex("([ّ])"), "")    // Remove Tashdeed
                            .replace("[", "")   // Remove [
                            .replace("]", "")   // Remove ]
                            .replace("/", "")   // Remove /
                            .replace("\n", " ")
                            .replace(Regex("\\s{2}"), " ")

                        // Search the Result In String
                        val regex =
                            if (isSearchSimilars) Regex(searchWords.replace(Regex("([أ|ا|إ|آ])"), "ا"))
                            else Regex(searchWords)
                        // In similar mode only the alef forms are unified, in both the pattern and
                        // the page text. A page that LIKE accepted through a yaa or haa wildcard
                        // may therefore give no regex match and no entry.
                        val condition = if (isSearchSimilars) {
                            regex.findAll(tempValue.replace(Regex("([أ|ا|إ|آ])"), "ا"))
                        } else {
                            regex.findAll(tempValue)
                        }
                        // condition is a lazy sequence, so each count() runs the search over the
                        // page again.
                        countMatches += condition.count()

                        if (condition.count() > 0) {
                            val conditionResult = condition.first()
                            // Each alef form is replaced by exactly one alef, keeping the length,
                            // so match ranges found in the normalized text index the same
                            // characters in tempValue.
                            val conditionString = tempValue.substring(
                                (conditionResult.range.first),
                                (conditionResult.range.last) + 1
                            )

                            // The prefix takes up to 20 characters before the match and never
                            // starts at index 0. A match at 50 takes 30 to 50; a match at 5 takes
                            // 1 to 5. It is then cut to start at its first space.
                            val startTake1 =
                                if (conditionResult.range.first - 20 > 0) conditionResult.range.first - 20 else 1
                            val endTake1 =
                                if ((conditionResult.range.first) > 0) conditionResult.range.first else 1
                            var data = tempValue.substring(startTake1, endTake1)
                            if (data.indexOf(" ") > -1) data =
                                data.substring(data.indexOf(" "), data.length)
                            val conditionString1 = data

                            // The suffix takes up to 20 characters after the match, capped at the
                            // text length, then is cut at its last space. If its first character
                            // is outside the Arabic ranges, digits and whitespace, that character
                            // is dropped and "..." is appended.
                            val startTake2 = (conditionResult.range.last) + 1
                            val endTake2 =
                                if ((conditionResult.range.last) + 21 < tempValue.length) (conditionResult.range.last) + 21 else tempValue.length
                            data = tempValue.substring(startTake2, endTake2)

                            if (data.indexOf(" ") > -1) data =
                                data.substring(0, data.lastIndexOf(" "))
                            if (data.length > 1) {
                                var first = data.substring(0, 1)
                                val checkCharacter =
                                    first.contains(Regex("[^\\u0600-\\u06FF\\u0621-\\u064A0-9\\s]"))
                                if (checkCharacter) {
                                    first = data.substring(1, data.length)
                                    data = "$first..."
                                }
                            }

                            // When the match has no space and the suffix does not start with one,
                            // &zwj is placed inside the red span after the match. Otherwise a
                            // plain red span is used.
                            val bodyString =
                                if (data.indexOf(" ") != 0 && conditionString.lastIndexOf(" ") == -1) "$conditionString1<span style='color:red;'> " + conditionString + "&zwj</span>" + data else "$conditionString1<span style='color:red;'> $conditionString</span>$data"
                            // The part number is stored plus one; the search screen subtracts it
                            // again when it shows or opens a hit.
                            array.add(
                                infoAdding(
                                    bodyString,
                                    isIndex,
                                    pageNo,
                                    part + 1,
                                    conditionString,
                                    condition.count()
                                )
                            )
                        }
                    } while (cursor.moveToNext())
                }
                cursor.close()
                // Skips the multi-word code for this part.
                continue
            }

            //  if there!s more that words
            var searchConditionComplex = ""
            val searchArgs = arrayListOf<String>()
            if (splitedWords.size > 1) {
                Log.e(
                    TAG,
                    "//////////////////////////////////////////// Search Range //////////////////////////////////////////// ${translatedBookName}"
                )
                // The clause requires every word in Content or every word in FotNote, because SQL
                // binds AND tighter than OR. For "a b" it reads Content like %a% And Content like
                // %b% OR FotNote like %a% And FotNote like %b%. In similar mode each column first
                // loses its shadda, has newlines turned into spaces and has hamza alef forms
                // turned into plain alef; the search words themselves are not changed.
                if (isSearchSimilars) {
                    for (i in 0..splitedWords.size - 2) {
                        searchConditionComplex += "replace(replace(replace(replace(Content, 'ّ', \"\"), \"\\n\",\" \"),'إ','ا'),'أ','ا') Like ? And "
                        // Arguments are added in placeholder order: all Content words first, then
                        // all FotNote words.
                        searchArgs.add("%" + splitedWords[i] + "%")
                    }
                    searchConditionComplex += "replace(replace(replace(replace(Content, 'ّ', \"\"), \"\\n\",\" \"),'إ','ا'),'أ','ا') Like   ? OR "
                    searchArgs.add("%" + splitedWords.last() + "%")
                    for (i in 0..splitedWords.size - 2) {
                        searchConditionComplex += "replace(replace(replace(replace(FotNote, 'ّ', \"\"), \"\\n\",\" \"),'إ','ا'),'أ','ا') Like ? And "
                        searchArgs.add("%" + splitedWords[i] + "%")
                    }
                    searchConditionComplex += "replace(replace(replace(replace(FotNote, 'ّ', \"\"), \"\\n\",\" \"),'إ','ا'),'أ','ا') Like   ?"
                    searchArgs.add("%" + splitedWords.last() + "%")
                } else {
                    for (i in 0..splitedWords.size - 2) {
                        searchConditionComplex += "Content Like ? And "
                        searchArgs.add("%" + splitedWords[i] + "%")
                    }
                    searchConditionComplex += "Content Like   ? OR "
                    searchArgs.add("%" + splitedWords.last() + "%")
                    for (i in 0..splitedWords.size - 2) {
                        searchConditionComplex += "FotNote Like ? And "
                        searchArgs.add("%" + splitedWords[i] + "%")
                    }
                    searchConditionComplex += "FotNote Like ?"
                    searchArgs.add("%" + splitedWords.last() + "%")
                }

                // Call the Database Query
                val query = "select * from $translatedBookName Where $searchConditionComplex"

                Log.e(TAG, "part ---------------> $part")

                val cursor = dataBase?.rawQuery(query, searchArgs.toTypedArray())
                cursor?.moveToFirst()
                // Loops over rows until moveToNext fails; an empty cursor skips the loop.
                while (cursor!!.count > 0) {
                    val pageNo = cursor.getInt(0)
                    val isIndex = cursor.getString(1) ?: ""
                    val tempValueData = cursor.getString(2) ?: ""
                    val notes = cursor.getString(3) ?: ""
                    // Unlike the single-word branch, content and footnote are joined without a
                    // separator here and HTML tags are not stripped.
                    var tempValue = tempValueData + notes

                    //  Remove All Unneeded Values
                    try {
                        // Removes Latin letters, short vowel marks, shadda, brackets, slashes and
                        // dots. The \s{2} pass turns each pair of whitespace characters into one
                        // space, so three spaces become two.
                        tempValue = tempValue.replace(Regex("([A-Za-z])"), "")
                        tempValue = tempValue.replace(Regex("([َ|ً|ُ|ٌ|ِ|ٍ])"), "")// Remove Tashkel
                            .replace("ّ", "")    // Remove Tashdeed
                            .replace("[", "")   // Remove [
                            .replace("]", "")   // Remove ]
                            .replace("/", "")   // Remove /
                            .replace(".", "")
                            .replace("\n", " ")
                            .replace(Regex("\\s{2}"), " ")
                    } catch (e: Exception) {
                        Log.e(TAG, "Search Error Occured")
                    }
                    //  Replace All Os ALamat
                    if (isSearchSimilars) {
                        // The same one-for-one alef substitution is applied to query2, so match
                        // indexes still point at the same characters in tempValue.
                        completeSearchText = searchWords.replace(Regex("([أ|ا|إ|آ])"), "ا")
                    }
                    val query2 =
                        if (isSearchSimilars) tempValue.replace(
                            Regex("([أ|ا|إ|آ])"),
                            "ا"
                        ) else tempValue

                    //  Allow up to 'searchSpaces' characters between the words
                    val spitedWord = completeSearchText.split(" ")
                    // Builds a pattern that allows 0 to searchSpaces characters of any kind
                    // between consecutive words. "a b c" with a gap of 5 gives a.{0,5}b.{0,5}c.
                    var conditionRangeSkip = ""
                    for (i in 0..spitedWord.size - 2) {
                        conditionRangeSkip += spitedWord[i] + ".{0,${searchSpaces}}"
                    }
                    conditionRangeSkip += spitedWord.last()

                    // Extra logging for one part and page only.
                    if (part == 2 && isIndex == "3") {
                        Log.e(TAG, "-----> $query2")
                        Log.e(TAG, "conditionRangeSkip = $conditionRangeSkip")
                    }

                    // Search the Result In String
                    val regex = Regex(conditionRangeSkip)
                    // The first match builds the snippet, while every match is counted for the hit
                    // badge and the total.
                    val condition = regex.find(query2)
                    val conditionsList = Regex(conditionRangeSkip).findAll(query2)
                    countMatches += conditionsList.count()

                    if (condition != null) {
                        val conditionString = tempValue.substring(
                            (condition.range.first),
                            (condition.range.last) + 1
                        )
                        val startTake1 =
                            if (condition.range.first - 20 > 0) condition.range.first - 20 else 1
                        val endTake1 =
                            if ((condition.range.first) > 0) condition.range.first else 1
                        var data = tempValue.substring(startTake1, endTake1)
                        if (data.indexOf(" ") > -1) data =
                            data.substring(data.indexOf(" "), data.length)
                        // Unlike the single-word branch, the prefix is wrapped in a black span.
                        val conditionString1 = "<span style='color:black;'>$data</span>"

                        val startTake2 = (condition.range.last) + 1
                        val endTake2 =
                            if ((condition.range.last) + 21 < tempValue.length) (condition.range.last) + 21 else tempValue.length
                        data = tempValue.substring(startTake2, endTake2)

                        if (data.indexOf(" ") > -1) data = data.substring(0, data.lastIndexOf(" "))
                        if (data.length > 1) {
                            var first = data.substring(0, 1)
                            val checkCharacter = first.contains(Regex("[^\\u0600-\\u06FF\\u0621-\\u064A0-9\\s]"))
                            if (checkCharacter) {
                                first = data.substring(1, data.length)
                                data = "$first..."
                            }
                        }

                        val bodyString =
                            if (data.indexOf(" ") != 0 && conditionString.lastIndexOf(" ") == -1) "$conditionString1<span style='color:red;'> " + conditionString + "&zwj</span>" + data else "$conditionString1<span style='color:red;'> $conditionString</span>$data"

                        array.add(
                            infoAdding(
                                bodyString,
                                isIndex,
                                pageNo,
                                part + 1,
                                conditionString,
                                conditionsList.count()
                            )
                        )
                    }
                    if (!cursor.moveToNext()) {
                        break
                    }
                }
                cursor.close()
                //  Continue The Loop
                continue
            }
        }

        // Closes whatever connection is still open after the last part.
        close()
        return ItemSearchReturn(searchResults = array, searchResultsCounter = countMatches)
    }

    /**
     * Pair of replaced and replacement text, as held by replacementRegexArr.
     */
    class ItemRgx(val from: String, val to: String)

    /**
     * Maps a hit to ItemSearch. The snippet becomes bookTitle, the part becomes bookIndex, the
     * page's column 1 value becomes pageLetter, its column 0 value becomes pageIndex, and the
     * matched text becomes searchWords.
     */
    private fun infoAdding(
        pageTitle: String,
        pageLetter: String,
        pageIndex: Int,
        part: Int,
        pageContent: String,
        numHits: Int
    ): ItemSearch {
        return ItemSearch(
            bookTitle = pageTitle,
            bookIndex = part,
            pageLetter = pageLetter,
            pageIndex = pageIndex,
            searchWords = pageContent,
            numHits = numHits
        )
    }

    private fun replacer(column: String): String {
        return " replace(replace(replace(replace(" + column + " , '' , ''),'',''),'',''),'','')"
    }
}
