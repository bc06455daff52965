// Stand-in for the AppMySite base library (com.appmysite.baselibrary): not the real library;
// written from this app's calls only.
package com.appmysite.baselibrary.button

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.Button
import com.appmysite.baselibrary.model.AMSColorModel
import com.appmysite.baselibrary.utils.dp
import com.appmysite.baselibrary.utils.drawableOf

/** A full-width action button; clicks and animations work on the view itself. */
class AMSButtonView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    Button(context, attrs) {

    init {
        val attrsArray = context.obtainStyledAttributes(intArrayOf(android.R.attr.colorPrimary))
        val primary = attrsArray.getColor(0, Color.BLACK)
        attrsArray.recycle()
        background = GradientDrawable().apply {
            setColor(primary)
            cornerRadius = context.dp(4f).toFloat()
        }
        setTextColor(Color.WHITE)
        minHeight = context.dp(48f)
    }

    /** Sets the label (again on each call). */
    fun createButtonView(text: String?) {
        this.text = text
    }

    /** Recolours the button; [radius] is its corner radius in dp. */
    fun setButtonBackgroundColor(color: AMSColorModel, radius: Float) {
        drawableOf(color, context.dp(radius).toFloat())?.let { background = it }
    }
}
