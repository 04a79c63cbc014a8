/*
 * Shows one book page in one of two ways, chosen by bookType. For 0 it builds HTML from the shared
 * allPages entry at pagePosition, adds footnotes and highlights, and loads it into the WebView.
 * For any other value it renders the PDF page at that position from a file in the cache directory
 * into the ImageView. newInstance packs the six values into the arguments bundle under keys param1
 * to param6, and onCreate reads them back by the same keys, so the two lists must stay in step.
 */
package iq.alkafeel.tabaqatalamalshia

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageView
import androidx.fragment.app.Fragment
import iq.alkafeel.tabaqatalamalshia.utils.DBHelper
import iq.alkafeel.tabaqatalamalshia.utils.footerFormatter
import iq.alkafeel.tabaqatalamalshia.utils.getHtmlPage
import iq.alkafeel.tabaqatalamalshia.utils.loadInt
import iq.alkafeel.tabaqatalamalshia.utils.loadString
import java.io.File

/**
 * A simple [Fragment] subclass.
 * Use the [PageFR.newInstance] factory method to
 * create an instance of this fragment.
 */
class PageFR : Fragment() {
    /**
     * Index into allPages for HTML books, and the zero-based page index for the PDF renderer.
     */
    private var pagePosition: Int = 0
    private var fileName: String? = null
    private var alimName: String? = null
    private var bookType: Int = 0
    private var bookId: Int = 0
    private var searchWords: String? = null
    private var pdfRenderer: PdfRenderer? = null
    private var parcelFileDescriptor: ParcelFileDescriptor? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            pagePosition = it.getInt("param1")
            fileName = it.getString("param2")
            bookType = it.getInt("param3")
            bookId = it.getInt("param4")
            alimName = it.getString("param5")
            searchWords = it.getString("param6")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_page_f_r, container, false)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Rotates the whole page view 180 degrees about its vertical axis before either branch
        // fills it.
        view.rotationY = 180F
        if (bookType == 0) {
        val dbHelper = DBHelper(requireContext())
        val pageWebView: WebView = requireView().findViewById(R.id.book_page_wv)
        pageWebView.setBackgroundColor(backgroundColor)
        pageWebView.visibility = View.VISIBLE
        pageWebView.settings.javaScriptEnabled = true
        pageWebView.settings.defaultZoom = WebSettings.ZoomDensity.FAR
        // The WebView's default font size comes from the saved "fontSize" preference, falling back
        // to 20.
        pageWebView.settings.defaultFontSize = loadInt(requireContext(),"fontSize",20)
            fontName = loadString(requireContext(),"fontName","naskh_r")
            val pageInfo = allPages[pagePosition]
            val content: String
            // Footnotes are added only when non-empty, below a rule line. Their size is 60% of the
            // shared fontSize value, not the preference just loaded; with fontSize 20 the footnote
            // style is 12.0px.
            val footer: String = if (pageInfo.pageFotnot.isNotEmpty())
                " <p>________</p><p style='font-size: ${fontSize.toDouble() * 0.60}px;'>" +
                        "${footerFormatter(pageInfo.pageFotnot)}</p>"
            else ""
            // Newlines in the stored text become <br> before getHtmlPage wraps the page, so line
            // breaks survive HTML rendering.
            content = getHtmlPage(pageInfo.pageContent.replace("\n", "<br>")) + footer
            // Only search terms longer than 3 characters are highlighted, and every exact
            // occurrence is wrapped. Shorter or missing terms leave the content unchanged.
            var htmlContent = if ((searchWords?.length ?: 0) > 3) content.replace(
                searchWords!!,
                "<span style='background-color: #ffb366;'>$searchWords</span>"
            ) else content
            // Every occurrence of the scholar's name is also highlighted, with a space added on
            // each side inside the span. This pass runs after the search-term pass.
            alimName?.let {
                htmlContent = htmlContent.replace(
                    it,
                    "<span style='background-color: #ffb366;'> $it </span>"
                )
            }
            // The HTML is loaded from the in-memory string with no base URL and with UTF-8
            // encoding.
            pageWebView.loadDataWithBaseURL(null, htmlContent, "text/html; charset=utf-8", "UTF-8",null)
            // The raw, unhighlighted page text is kept on the view's tag.
            pageWebView.tag = pageInfo.pageContent
    }
    else {
        // INVISIBLE hides the WebView in the PDF case but keeps its space in the layout.
        requireView().findViewById<WebView>(R.id.book_page_wv).apply { visibility = View.INVISIBLE}
        // The PDF must already exist in the app's cache directory under fileName.
        // ParcelFileDescriptor.open throws if it does not.
        val file = File(context?.cacheDir, fileName)
        parcelFileDescriptor = ParcelFileDescriptor.open(
            file, ParcelFileDescriptor.MODE_READ_ONLY
        )
        pdfRenderer = PdfRenderer(parcelFileDescriptor!!)
        val pdfImage = requireView().findViewById<ImageView>(R.id.page_img)
        // An index outside the document's page count makes openPage throw.
        val currentPage = pdfRenderer!!.openPage(pagePosition)
        val bm = renderPage(currentPage)
        pdfImage.setImageBitmap(bm)
        // Closing the renderer also closes its file descriptor.
        pdfRenderer!!.close()
            }
    }
    /**
     * Renders at one bitmap pixel per PDF point, as given by the page's width and height. No clip
     * or transform is passed, so the whole page fills the bitmap. The page is closed here, before
     * onViewCreated closes the renderer, because PdfRenderer allows only one open page at a time
     * and expects pages to be closed first.
     */
    private fun renderPage(page: PdfRenderer.Page): Bitmap {
        val width = page.width
        val height = page.height
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
        page.close()
        return bitmap
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @return A new instance of fragment PageFR.
         */
        @JvmStatic
        fun newInstance(position: Int,fileName:String,bookType:Int,bookId:Int,alimName:String?,
        searchWords:String?) =
            PageFR().apply {
                arguments = Bundle().apply {
                    putInt("param1", position)
                    putString("param2", fileName)
                    putInt("param3", bookType)
                    putInt("param4", bookId)
                    putString("param5", alimName)
                    putString("param6", searchWords)
                }
            }
    }
}
