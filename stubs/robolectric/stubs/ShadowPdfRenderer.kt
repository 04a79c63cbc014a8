package stubs

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import java.io.FileInputStream
import java.io.IOException

/**
 * Stand-in for the PDF renderer, which Robolectric can't run: the page count comes from the
 * file's own page objects, a file that is not a PDF is refused with IOException as the real
 * renderer refuses it, and each page has a fixed size and renders as a plain white page. Like the
 * real renderer, it owns the file descriptor it is given and closes it when it is closed.
 */
@Implements(PdfRenderer::class)
class ShadowPdfRenderer {
    @RealObject
    private lateinit var realRenderer: PdfRenderer
    private var pageCount = 0
    private var input: ParcelFileDescriptor? = null

    @Implementation
    protected fun __constructor__(input: ParcelFileDescriptor) {
        this.input = input
        val channel = FileInputStream(input.fileDescriptor).channel.position(0)
        val bytes = java.nio.ByteBuffer.allocate(channel.size().toInt())
        while (bytes.hasRemaining() && channel.read(bytes) >= 0) Unit
        val text = String(bytes.array(), Charsets.ISO_8859_1)
        if (!text.startsWith("%PDF-")) throw IOException("file not in PDF format or corrupted")
        pageCount = Regex("/Type\\s*/Page(?!s)").findAll(text).count()
    }

    @Implementation
    fun getPageCount(): Int = pageCount

    @Implementation
    fun openPage(index: Int): PdfRenderer.Page {
        if (index !in 0 until pageCount) throw IllegalArgumentException("Invalid page index")
        val constructor = PdfRenderer.Page::class.java.getDeclaredConstructor(PdfRenderer::class.java, Int::class.java)
        constructor.isAccessible = true
        return constructor.newInstance(realRenderer, index)
    }

    @Implementation
    fun close() {
        input?.close()
    }
}

@Implements(PdfRenderer.Page::class)
class ShadowPdfPage {
    private var index = 0

    @Implementation
    protected fun __constructor__(renderer: PdfRenderer, index: Int) {
        this.index = index
    }

    @Implementation
    fun getIndex(): Int = index

    @Implementation
    fun getWidth(): Int = 306

    @Implementation
    fun getHeight(): Int = 396

    @Implementation
    fun render(destination: Bitmap, destClip: Rect?, transform: Matrix?, renderMode: Int) {
        destination.eraseColor(Color.WHITE)
    }

    @Implementation
    fun close() {
    }
}
