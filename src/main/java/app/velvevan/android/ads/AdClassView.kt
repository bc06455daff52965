/*
 * Declares two overloads of an ad initialisation call, one taking only a context, one also taking
 * ids and layouts.
 */
package app.velvevan.android.ads

import android.content.Context
import android.widget.RelativeLayout

class AdClassView {
    fun AdInitalize(context: Context) {
    }

    fun AdInitalize(context: Context, adId: String, alignment: String, topView: RelativeLayout, bottomView: RelativeLayout){

    }
}
