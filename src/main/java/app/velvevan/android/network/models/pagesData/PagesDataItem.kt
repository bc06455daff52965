package app.velvevan.android.network.models.pagesData

import app.velvevan.android.network.models.asyncDashboard.Title

/**
 * One page in a list; parent is the id of its parent page, 0 for a top-level page.
 */
data class PagesDataItem(
    val id: Int = 0,
    val parent: Int = 0,
    val title: Title? = null
)
