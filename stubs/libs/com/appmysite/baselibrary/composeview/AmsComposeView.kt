// Stand-in for the AppMySite base library (com.appmysite.baselibrary): not the real library;
// written from this app's calls only.
package com.appmysite.baselibrary.composeview

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.appmysite.baselibrary.model.AMSColorModel
import com.appmysite.baselibrary.utils.drawableOf

/** A background layer painting a solid or gradient colour. */
class AmsComposeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    fun createBackgroundColor(color: AMSColorModel) {
        background = drawableOf(color)
    }
}
