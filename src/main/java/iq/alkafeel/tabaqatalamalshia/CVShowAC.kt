/*
 * Shows the bundled PDF asset cv.pdf as a vertical list of page images. onCreate copies the asset
 * to the cache directory and opens it read-only with PdfRenderer. It then renders every page, one
 * after another, into bitmaps kept in allLowerImages. Only after that does cvLoading attach the
 * adapter, which reads those bitmaps by position, so the renderer can be closed as soon as
 * imagesLoading returns.
 */
package iq.alkafeel.tabaqatalamalshia

import android.content.Context
import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class CVShowAC : AppCompatActivity() {

    private lateinit var cvRV: RecyclerView
    private lateinit var progressBar: ProgressBar

    private lateinit var pdfRenderer: PdfRenderer
    /**
     * Opened in onCreate on the cached copy; the renderer takes it over from then on.
     */
    private lateinit var parcelFileDescriptor: ParcelFileDescriptor

    /**
     * One full-size bitmap per page, in page order; the adapter's count and bindings come straight
     * from this list.
     */
    private val allLowerImages = arrayListOf<Bitmap>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cvshow)

        findViewById<ImageButton>(R.id.cv_back_btn)
            .setOnClickListener { finish() }

        cvRV = findViewById(R.id.cv_rv)
        progressBar = findViewById(R.id.cv_progbar)

        // ParcelFileDescriptor.open takes a File, so the PDF is read through its cached copy.
        val pdfFile = getFileFromAssets(this, "cv.pdf")
        parcelFileDescriptor = ParcelFileDescriptor.open(
            pdfFile,
            ParcelFileDescriptor.MODE_READ_ONLY
        )
        pdfRenderer = PdfRenderer(parcelFileDescriptor)

        imagesLoading()
        // Every page is rendered by now; closing the renderer also closes its file descriptor.
        pdfRenderer.close()

    }

    // Copies the asset into the cache directory once, so it can be opened as a file
    @Throws(IOException::class)
    fun getFileFromAssets(context: Context, fileName: String): File {
        val cacheFile = File(context.cacheDir, fileName)
        // A file already in the cache is reused as is and never compared with the asset.
        if (!cacheFile.exists()) {
            FileOutputStream(cacheFile).use { outputStream ->
                context.assets.open(fileName).use { inputStream ->
                    inputStream.copyTo(outputStream)
                }
            }
        }
        return cacheFile
    }

    private fun imagesLoading() {

        val pages = pdfRenderer.pageCount
        // PdfRenderer allows one open page at a time, so renderPage closes each page before the
        // next openPage call.
        for (i in 0 until pages){
            allLowerImages.add(renderPage(pdfRenderer.openPage(i)))
            // Progress gets the zero-based index of the page just drawn, so a 5-page file ends at
            // 4.
            progressBar.progress = i
        }

        progressBar.visibility = View.INVISIBLE
        cvLoading()

    }

    private fun renderPage(page: PdfRenderer.Page): Bitmap {
        // The bitmap uses the page's reported width and height, so a 600 by 800 page gives a 600
        // by 800 ARGB_8888 bitmap.
        val bitmap = Bitmap.createBitmap(
            page.width,
            page.height,
            Bitmap.Config.ARGB_8888
        )

        // A null clip and null transform let the page fill the whole bitmap.
        page.render(
            bitmap,
            null,
            null,
            PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY
        )
        page.close()
        return bitmap
    }

    private fun cvLoading() {
        cvRV.layoutManager = LinearLayoutManager(this)
        cvRV.adapter = ACvsAdapter()
    }

    inner class ACvsAdapter: RecyclerView.Adapter<ACvsAdapter.ViewHolder>(){

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view: View =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_lower_slider, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bookIcon.setImageBitmap(allLowerImages[position])
        }

        override fun getItemViewType(position: Int): Int = 0

        inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val bookIcon: ImageView = itemView.findViewById(R.id.item_lower_img)
        }

        override fun getItemCount(): Int = allLowerImages.size

    }

}
