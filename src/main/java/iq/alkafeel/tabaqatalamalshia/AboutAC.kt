/*
 * Shows a bundled text file as centred HTML in a WebView, with a back button that closes the
 * screen. onCreate picks the asset from the launching intent, and abouting() reads the asset,
 * converts it to HTML and loads it.
 */
package iq.alkafeel.tabaqatalamalshia

import android.os.Bundle
import android.webkit.WebView
import android.widget.ImageButton
import androidx.appcompat.app.AppCompatActivity
import iq.alkafeel.tabaqatalamalshia.utils.htmlFooter
import java.io.BufferedReader
import java.io.InputStreamReader

class AboutAC : AppCompatActivity() {
    private lateinit var webView: WebView

    var fileName = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)
        findViewById<ImageButton>(R.id.about_back_btn).setOnClickListener{
            finish()
        }

        webView = findViewById(R.id.about_wv)
        // Text is drawn three points smaller than the shared fontSize value.
        webView.settings.defaultFontSize = fontSize - 3
        // A missing "type" extra or a value of 0 opens about.txt, and any other value opens
        // us.txt.
        fileName = if(intent.getIntExtra("type" , 0) == 0) "txts/about.txt" else "txts/us.txt"
        abouting()
        fontColor = "black"

    }

    private fun abouting() {
        val inputStream = application.assets.open(fileName)
        val s = BufferedReader(InputStreamReader(inputStream, Charsets.UTF_8)).use { it.readText() }

        // Plain newlines mean nothing in HTML, so each one becomes a <br> tag to keep the file's
        // line breaks.
        var page = s.replace("\n","<br>")
        page = htmlHeader() + page + htmlFooter()
        webView.loadData(page, "text/html", "utf-8")

    }


    /**
     * Opens the document and body, turns off text selection, and centres the body at 90% width.
     */
    private fun htmlHeader(): String {
        return ("""
            <!DOCTYPE html>
            <meta name="viewport" content="width=device-width, height=device-height"/>
            <html>
               <head>
               </head>
            <style> * {
               -webkit-user-select: none;
            } </style>   <body style='text-align:center;width:90%;padding:  0px 2%  0px 2%;'> 
            """.trimIndent())
    }

}
