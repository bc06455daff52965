// Stand-in for the AppMySite base library (com.appmysite.baselibrary): not the real library;
// written from this app's calls only.
package com.appmysite.baselibrary.utils

import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import androidx.activity.ComponentActivity
import androidx.core.text.HtmlCompat
import coil.load
import com.appmysite.baselibrary.model.AMSColorItem
import com.appmysite.baselibrary.model.AMSColorModel

object AMSViewUtils {

    /** HTML to plain text. */
    fun asHtmlString(s: String?): String =
        HtmlCompat.fromHtml(s ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY).toString().trim()

    /** Loads the URL into the view; an empty or null URL shows a placeholder. */
    fun setImage(context: Context, url: String?, imageView: ImageView) {
        if (url.isNullOrEmpty()) {
            imageView.setImageResource(android.R.drawable.ic_menu_gallery)
        } else {
            imageView.load(url) {
                placeholder(android.R.drawable.ic_menu_gallery)
                error(android.R.drawable.ic_menu_gallery)
            }
        }
    }
}

// Helpers shared by the stand-in views.

internal fun Context.dp(value: Float): Int = (value * resources.displayMetrics.density).toInt()

internal tailrec fun Context.findActivity(): ComponentActivity? = when (this) {
    is ComponentActivity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
}

/** The status bar height when the activity draws under the status bar, else 0. */
internal fun Context.statusBarInset(): Int {
    val underStatusBar = (findActivity()?.window?.decorView?.systemUiVisibility ?: 0) and
        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN != 0
    val id = resources.getIdentifier("status_bar_height", "dimen", "android")
    return if (underStatusBar && id > 0) resources.getDimensionPixelSize(id) else 0
}

/** The colour of a hex string with an optional 0..1 alpha, or [fallback] when it cannot be read. */
internal fun colorOf(hex: String?, alpha: Float?, fallback: Int): Int {
    val base = try {
        Color.parseColor(if (hex!!.startsWith("#")) hex else "#$hex")
    } catch (e: Exception) {
        return fallback
    }
    return if (alpha == null) base
    else Color.argb((alpha.coerceIn(0f, 1f) * 255).toInt(), Color.red(base), Color.green(base), Color.blue(base))
}

internal fun colorOf(item: AMSColorItem?, fallback: Int): Int = colorOf(item?.hex, item?.alpha, fallback)

/** A solid (one colour) or top-to-bottom gradient (several colours) drawable, or null without colours. */
internal fun drawableOf(model: AMSColorModel?, radiusPx: Float = 0f, shape: Int = GradientDrawable.RECTANGLE): Drawable? {
    val colors = model?.colorList?.map { colorOf(it, Color.TRANSPARENT) } ?: return null
    if (colors.isEmpty()) return null
    return GradientDrawable().apply {
        this.shape = shape
        cornerRadius = radiusPx
        if (colors.size == 1) setColor(colors[0]) else this.colors = colors.toIntArray()
    }
}
