/*
 * Small helpers on Context and String for system screen brightness, the write-settings permission
 * screen, the soft keyboard, short toasts and integer checks.
 */
package iq.alkafeel.tabaqatalamalshia.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import iq.alkafeel.tabaqatalamalshia.TAG

fun Context.setBrightness(value: Int) {
    // Writing this setting needs the write-settings permission; canWrite reports whether it is
    // granted, and allowWritePermission opens the screen for it.
    Settings.System.putInt(this.contentResolver, Settings.System.SCREEN_BRIGHTNESS, value)
    Log.i(TAG,"$value")
}
fun Context.allowWritePermission() {
    startActivity(Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,Uri.parse("package:${this.packageName}")))
}
val Context.canWrite:Boolean get() = Settings.System.canWrite(this)
val Context.brightness:Int get() = Settings.System.getInt(this.contentResolver,Settings.System.SCREEN_BRIGHTNESS, 0)
/**
 * Unlike brightness, this gives no default, so a missing setting throws.
 */
val Context.screenBrightness:Int get() = Settings.System.getInt(this.contentResolver,Settings.System.SCREEN_BRIGHTNESS)
fun Context.hideKeyboard(view: View) {
    val imm = this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(view.windowToken, InputMethodManager.RESULT_UNCHANGED_SHOWN)
}
fun Context.toast(message: String) = Toast.makeText(this,message, Toast.LENGTH_SHORT).show()
/**
 * True only when the whole string parses as Int: "12" and "-3" pass, while "12a", "" and "3.5"
 * fail.
 */
fun String.isNumeric() = this.toIntOrNull() != null
