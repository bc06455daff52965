/*
 * Product paging callbacks: supply a string-and-Context pair, receive loaded Value lists, toggle
 * the progress bar.
 */
package app.velvevan.android.interfaces

import android.content.Context
import app.velvevan.android.network.models.asyncDashboard.Value

interface ProductPagingInterface {
    fun getProductContext() : Pair<String,Context>
    fun updateList(list : MutableList<Value>)
    fun hideProgressBar(isHidden : Boolean)
}
