/*
 * Callback pair: deliver a loaded PagesData result, or report a socket timeout.
 */
package app.velvevan.android.interfaces

import app.velvevan.android.network.models.pagesData.PagesData

interface PagePagingListener {
    fun updatePageList(pageData : PagesData)
    fun onSocketTimeout()
}
