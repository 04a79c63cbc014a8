/*
 * Shows the book catalogue as six rows of three books, where each book has a PDF button and a
 * manuscript button that either opens the reader or, if the file is not yet in the app cache,
 * downloads it. filesExistenceChecking builds one triple of cache-presence flags per row from the
 * shared pdfs and mns name arrays. onBindViewHolder turns those flags into button opacity, and the
 * click handlers later test that opacity to choose between reading and downloading. Downloads go
 * through one first-in, first-out queue: downloadBook enqueues, downloadNow runs one item on a
 * background thread, and each finish or error callback starts the next.
 */
package iq.alkafeel.tabaqatalamalshia

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import iq.alkafeel.tabaqatalamalshia.utils.DownloadService
import iq.alkafeel.tabaqatalamalshia.utils.ItemDownload
import iq.alkafeel.tabaqatalamalshia.utils.ItemIsdownloading
import iq.alkafeel.tabaqatalamalshia.utils.NextUInterface
import iq.alkafeel.tabaqatalamalshia.utils.allCenturiesForBooksArr
import iq.alkafeel.tabaqatalamalshia.utils.bookListFragment
import iq.alkafeel.tabaqatalamalshia.utils.mns
import iq.alkafeel.tabaqatalamalshia.utils.pdfs
import java.io.File

/**
 * Bundle keys that newInstance uses to store the two string arguments and that onCreate uses to
 * read them back.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

// Number of downloads queued or in progress
var numberOfDownloads = 0

class BookListFR : Fragment() {

    /**
     * Looked up from the parent of this fragment's root view, so that frame must be the parent
     * itself or one of its descendants.
     */
    private lateinit var bookListContainer : FrameLayout
    private var booksRV: RecyclerView? = null
    private var param1: String? = null
    private var param2: String? = null
    /**
     * One entry per adapter row, rebuilt by filesExistenceChecking: entry p says whether the PDFs
     * of books 3p+1, 3p+2 and 3p+3 exist in cacheDir. mscsExistance holds the same for the mns
     * names.
     */
    private var pdfsExistance : ArrayList<Existes> = ArrayList()
    private var mscsExistance : ArrayList<Existes> = ArrayList()
    /**
     * Presence flags for the three book slots of one row, in column order.
     */
    data class Existes(val exist1: Boolean, val exist2: Boolean, val exist3: Boolean)
    /**
     * Pending downloads in request order. downloadNow always takes index 0 and removes it before
     * starting, so the running item is never in this list.
     */
    var downloadQueue = ArrayList<ItemDownload>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_book_list_f_r, container, false)
    }
    /**
     * Clears and refills both lists. The names are read one-based in steps of three: i=0 checks
     * entries 1 to 3 and i=3 checks entries 4 to 6, so index 0 is never read. The bound size - 2
     * keeps i+3 inside the array; with 19 names, i runs 0, 3, …, 15, giving six triples that end
     * at index 18. mns is read at the same indices, so it must be at least as long as pdfs. Both
     * lists need at least one entry per adapter row, or binding fails with an index out of bounds.
     */
    fun filesExistenceChecking(){
        pdfsExistance.clear()
        mscsExistance.clear()
        for (i in 0 until pdfs.size - 2 step 3) {
            this.pdfsExistance.add(
                Existes(
                    File(requireActivity().cacheDir.absolutePath + "/" + pdfs[i + 1]).exists(),
                    File(requireActivity().cacheDir.absolutePath + "/" + pdfs[i + 2]).exists(),
                    File(requireActivity().cacheDir.absolutePath + "/" + pdfs[i + 3]).exists()
                )
            )
            this.mscsExistance.add(
                Existes(
                    File(requireActivity().cacheDir.absolutePath + "/" + mns[i + 1]).exists(),
                    File(requireActivity().cacheDir.absolutePath + "/" + mns[i + 2]).exists(),
                    File(requireActivity().cacheDir.absolutePath + "/" + mns[i + 3]).exists()
                )
            )
        }
    }

    /**
     * Rebuilds the flags on every resume; rows already on screen show the new flags only after
     * they are bound again.
     */
    override fun onResume() {
        filesExistenceChecking()
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        filesExistenceChecking()
        // Looked up with the fragment's parent so the back button can hide the whole frame that
        // holds this list.
        bookListContainer = (requireView().parent as ViewGroup).findViewById<FrameLayout>(R.id.book_list_container)
        booksRV = requireView().findViewById(R.id.book_list_rv)
        booksRV?.layoutManager = LinearLayoutManager(requireContext())
        booksRV?.adapter = BookListAdapter()
        // Publishes this instance through the shared bookListFragment variable.
        bookListFragment = this
        // Only hides the container, so the fragment stays attached and its download queue keeps
        // running.
        requireView().findViewById<ImageButton>(R.id.book_list_back_btn).setOnClickListener {
            bookListContainer.visibility = View.INVISIBLE

        }
    }

   /**
    * One holder per row. Its size of six is the adapter's item count, and each download click
    * resets the progress field for the clicked column at the row's layoutPosition.
    */
   private val allDownloadsHolderArr = ArrayList<ItemIsdownloading>(listOf(ItemIsdownloading(),ItemIsdownloading(),ItemIsdownloading(),ItemIsdownloading(),ItemIsdownloading(),ItemIsdownloading()))

    inner class BookListAdapter : RecyclerView.Adapter<BookListAdapter.ViewHolder?>() {


        // Set when downloadNow starts an item and cleared only when a callback finds the queue
        // empty, so downloadBook starts the queue only while it is idle and one download runs at a
        // time.
        var isDownloading = false

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view: View =
                LayoutInflater.from(parent.context).inflate(R.layout.item_book_list, parent, false)
            return ViewHolder(view)

        }

        // Row p shows books 3p+1 to 3p+3; for example, position 2 shows books 7, 8 and 9, reads
        // their centuries from allCenturiesForBooksArr, and reads flags from entry 2. A present
        // file gives its button alpha 1 and a missing one gets 0.3, and that alpha is the state
        // the click handlers test.
        override fun onBindViewHolder(holder: ViewHolder, @SuppressLint("RecyclerView") position: Int) {
            val index1 = (position * 3 + 1).toString()
            val index2 = (position * 3 + 2).toString()
            val index3 = (position * 3 + 3).toString()
            holder.indexText1.text = index1
            holder.indexText2.text = index2
            holder.indexText3.text = index3
            holder.centuryText1.text = allCenturiesForBooksArr[Integer.parseInt(index1)]
            holder.centuryText2.text = allCenturiesForBooksArr[Integer.parseInt(index2)]
            holder.centuryText3.text = allCenturiesForBooksArr[Integer.parseInt(index3)]
            if (pdfsExistance[position].exist1) holder.pdf1.alpha = 1f
            else holder.pdf1.alpha = .3f
            if (pdfsExistance[position].exist2) holder.pdf2.alpha = 1f
            else holder.pdf2.alpha = .3f
            if (pdfsExistance[position].exist3) holder.pdf3.alpha = 1f
            else holder.pdf3.alpha = .3f
            if (mscsExistance[position].exist1) holder.script1.alpha = 1f
            else holder.script1.alpha = .3f
            if (mscsExistance[position].exist2) holder.script2.alpha = 1f
            else holder.script2.alpha = .3f
            if (mscsExistance[position].exist3) holder.script3.alpha = 1f
            else holder.script3.alpha = .3f
            // The sixth and last row shows only two books, so the third slot's parent is hidden
            // there and shown again when the holder is bound to another row.
            if (position == 5) {
                val vGroup = holder.book3Item.parent as ViewGroup
                vGroup.visibility = View.INVISIBLE
            } else (holder.book3Item.parent as ViewGroup).visibility = View.VISIBLE


        }

        // Tied to allDownloadsHolderArr, which gives six rows covering books 1 to 18, with the
        // last slot hidden.
        override fun getItemCount(): Int {
            return allDownloadsHolderArr.size
        }

        // Opens BookReadingAC with the one-based book number and a type: 0 from a book tile or doc
        // button, 1 from a PDF already in the cache, 2 from a manuscript already in the cache.
        private fun detailing(index: String,type: Int) {
            val intent = Intent(requireContext(), BookReadingAC::class.java)
            intent.putExtra("bookIndex",Integer.parseInt(index))
            intent.putExtra("type", type)
            startActivity(intent)
        }

        // A name shorter than two characters marks a book with no file yet, and only a toast is
        // shown. Otherwise the global counter goes up and the name is queued with its progress
        // overlay. The overlay is shown at once, so waiting items already display it before their
        // turn.
        private fun downloadBook(fileName: String,context: Context,item: ViewGroup,position: Int, column: Int){
            if(fileName.length<2){
                val message = resources.getString(R.string.this_book_not_ready_yet)
                requireActivity().runOnUiThread {
                    Toast.makeText(requireContext(),message, Toast.LENGTH_SHORT).show()
                }
            }
            else {
                numberOfDownloads++
                downloadQueue.add(ItemDownload(fileName, item))
                item.visibility = View.VISIBLE
                if (!isDownloading) downloadNow(0)
            }
        }

        // Removes the entry before starting it, so a callback that calls downloadNow(0) gets the
        // next waiting item. The overlay must hold the percentage TextView as child 0 and the
        // ProgressBar as child 1.
        fun downloadNow(index: Int) {
            val fileName: String =downloadQueue[index].fileName
            val view : ViewGroup = downloadQueue[index].view

                    downloadQueue.removeAt(index)

                    isDownloading = true
                    Log.i(TAG, "Downloading $fileName")
                    val prog = view.getChildAt(1) as ProgressBar
                    val progText = view.getChildAt(0) as TextView
                    view.visibility = View.VISIBLE

                    var fullUrl: String
                    // Any name containing the letter m is fetched from the mns_url base and every
                    // other name from pdf_url; the name is appended to the base unchanged.
                    if (fileName.contains("m")) {
                        fullUrl = requireContext().resources.getString(R.string.mns_url)
                        fullUrl += fileName
                    } else {
                        fullUrl = requireContext().resources.getString(R.string.pdf_url)
                        fullUrl += fileName
                    }
                    // Downloads under the name plus "!" so the real name appears only after the
                    // finish handler renames it, and filesExistenceChecking never counts a partial
                    // file as present.
                    val fileNameTemp = "$fileName!"
                    // The download runs off the main thread; requireContext inside it throws
                    // IllegalStateException if the fragment is no longer attached.
                    val downloadThread = Thread {
                        val context = requireContext()
                        val nui = object : NextUInterface {

                            // Hides the overlay and makes the button icon (child 0 of the
                            // overlay's parent) fully opaque, so the next click opens the book
                            // instead of downloading it. The rename must happen before
                            // filesExistenceChecking, or the new file would still read as missing.
                            // Then the next queued item starts, or the queue goes idle.
                            override fun onDownloadFinished(downloadPath: String) {
                                Log.i(TAG, "download finished $downloadPath")
                                view.visibility = View.INVISIBLE
                                val container = view.parent as ViewGroup
                                (container.getChildAt(0) as ImageView).alpha = 1f
                                // Balances the increment made in downloadBook for this item.
                                numberOfDownloads--
                                val tempFilePath = "${requireContext().cacheDir.path}/$fileNameTemp"
                                val finalFilePath = "${requireContext().cacheDir.path}/$fileName"
                                val file = File(tempFilePath)
                                file.renameTo(File(finalFilePath))
                                filesExistenceChecking()
                                if (downloadQueue.size > 0) downloadNow(0)
                                else isDownloading = false
                            }

                            // Writes the same value to the bar and, as a bare number, to the text.
                            override fun onProgress(progress: Int) {
                                prog.progress = progress
                                progText.text = progress.toString()
                            }

                            // Leaves the button icon at low alpha, so it still offers a download,
                            // and does not rename the temporary file.
                            override fun onDownloadError(message: String) {
                                Log.i(TAG, "Download Error  $message")
                                requireActivity().runOnUiThread {
                                    view.visibility = View.INVISIBLE
                                }
                                numberOfDownloads--
                                filesExistenceChecking()
                                // A failed download frees the queue as a finished one does.
                                if (downloadQueue.size > 0) downloadNow(0)
                                else isDownloading = false
                            }
                        }
                        // Passes the temporary name, so the finish handler must rename the file
                        // from that name in cacheDir.
                        DownloadService(fullUrl, fileNameTemp, context, nui).download()
                    }
                    downloadThread.start()

                }


        // Every row uses the same item_book_list layout.
        override fun getItemViewType(position: Int): Int {
            return 0
        }

        // Listeners are attached once, in init, and read the index texts and layoutPosition at
        // click time, so after recycling they act for whichever row is bound.
        inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val indexText1: TextView = itemView.findViewById(R.id.book_index_txt1)
            val indexText2: TextView = itemView.findViewById(R.id.book_index_txt2)
            val indexText3: TextView = itemView.findViewById(R.id.book_index_txt3)

            val centuryText1: TextView = itemView.findViewById(R.id.item_century_txt1)
            val centuryText2: TextView = itemView.findViewById(R.id.item_century_txt2)
            val centuryText3: TextView = itemView.findViewById(R.id.item_century_txt3)

            //book1
            val doc1: ImageButton = itemView.findViewById(R.id.item_1_doc)
            val pdfProgItem1: FrameLayout = itemView.findViewById(R.id.item_pdf_prog_full1)
            val scrProgItem1: FrameLayout = itemView.findViewById(R.id.item_scr_prog_full1)
            val pdf1: ImageButton = itemView.findViewById(R.id.item_1_pdf)
            val script1: ImageButton = itemView.findViewById(R.id.item_1_script)
            //book2
            val doc2: ImageButton = itemView.findViewById(R.id.item_2_doc)
            val pdfProgItem2: FrameLayout = itemView.findViewById(R.id.item_pdf_prog_full2)
            val scrProgItem2: FrameLayout = itemView.findViewById(R.id.item_scr_prog_full2)
            val pdf2: ImageButton = itemView.findViewById(R.id.item_2_pdf)
            val script2: ImageButton = itemView.findViewById(R.id.item_2_script)
            //book3
            val doc3: ImageButton = itemView.findViewById(R.id.item_3_doc)
            val pdfProgItem3: FrameLayout = itemView.findViewById(R.id.item_pdf_prog_full3)
            val scrProgItem3: FrameLayout = itemView.findViewById(R.id.item_scr_prog_full3)
            val pdf3: ImageButton = itemView.findViewById(R.id.item_3_pdf)
            val script3: ImageButton = itemView.findViewById(R.id.item_3_script)

            private val book1Item: FrameLayout = itemView.findViewById(R.id.item_frag1)
            private val book2Item: FrameLayout = itemView.findViewById(R.id.item_frag2)
            val book3Item: FrameLayout = itemView.findViewById(R.id.item_frag3)


            init {

                // Tapping a book tile or its doc button opens the reader with type 0.
                book1Item.setOnClickListener {detailing(indexText1.text.toString(),0) }
                book2Item.setOnClickListener {detailing(indexText2.text.toString(),0) }
                book3Item.setOnClickListener {detailing(indexText3.text.toString(),0) }

                doc1.setOnClickListener {detailing(indexText1.text.toString(),0) }
                doc2.setOnClickListener {detailing(indexText2.text.toString(),0) }
                doc3.setOnClickListener {detailing(indexText3.text.toString(),0) }

                //book1
                pdf1.setOnClickListener { if(it.alpha<1f) {
                    // Low alpha means the PDF was missing at the last bind, so this click
                    // downloads it: the name is looked up by the one-based book number shown in
                    // the first column. At full alpha the click opens the PDF with type 1.
                    allDownloadsHolderArr[layoutPosition].progPdfDownloading1 = 0
                val fileName = pdfs[Integer.parseInt(indexText1.text.toString())]
                val context = itemView.context
                downloadBook(fileName,context,pdfProgItem1,layoutPosition,1)}
                else detailing(indexText1.text.toString(),1)
                }

                script1.setOnClickListener { if(it.alpha<1f) {
                    // The same choice for the first column's manuscript, using the mns names, with
                    // type 2 when the file is present.
                    allDownloadsHolderArr[layoutPosition].progScrDownloading1 = 0
                    val fileName = mns[Integer.parseInt(indexText1.text.toString())]
                    val context = itemView.context
                    downloadBook(fileName,context,scrProgItem1,layoutPosition,1)}
                else detailing(indexText1.text.toString(),2)

                }
                //book2
                pdf2.setOnClickListener {  if(it.alpha<1f) {
                    // The second column follows the same pattern, using indexText2 and
                    // pdfProgItem2.
                    allDownloadsHolderArr[layoutPosition].progPdfDownloading2 = 0

                    val fileName = pdfs[Integer.parseInt(indexText2.text.toString())]
                    val context = itemView.context
                    downloadBook(fileName,context,pdfProgItem2,layoutPosition,2)}
                else detailing(indexText2.text.toString(),1)
                           }

                script2.setOnClickListener {  if(it.alpha<1f) {
                    // The second column's manuscript, using the mns names and scrProgItem2.
                    allDownloadsHolderArr[layoutPosition].progScrDownloading2 = 0

                    val fileName = mns[Integer.parseInt(indexText2.text.toString())]
                    val context = itemView.context
                    downloadBook(fileName,context,scrProgItem2,layoutPosition,2)}
                else detailing(indexText2.text.toString(),2)
                }
                //book3
                pdf3.setOnClickListener {  if(it.alpha<1f) {
                    // The third column's PDF, using indexText3 and pdfProgItem3.
                    allDownloadsHolderArr[layoutPosition].progPdfDownloading3 = 0

                    val fileName = pdfs[Integer.parseInt(indexText3.text.toString())]
                    val context = itemView.context
                downloadBook(fileName,context,pdfProgItem3,layoutPosition,3)}
                else detailing(indexText3.text.toString(),1)
                }

                script3.setOnClickListener { if(it.alpha<1f) {
                    // The third column's manuscript, using the mns names and scrProgItem3.
                    allDownloadsHolderArr[layoutPosition].progScrDownloading3 = 0

                    val fileName = mns[Integer.parseInt(indexText3.text.toString())]
                    val context = itemView.context
                    downloadBook(fileName, context, scrProgItem3, layoutPosition, 3)
                }
                    else detailing(indexText3.text.toString(),2)
                }


            }

        }

    }

    /**
     * Builds the fragment with both strings stored in its arguments, where onCreate reads them
     * back by the ARG keys.
     */
    companion object {
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            BookListFR().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
