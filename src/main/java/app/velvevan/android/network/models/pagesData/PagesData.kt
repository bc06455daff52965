package app.velvevan.android.network.models.pagesData

/**
 * Subclassing ArrayList gives a named type for a top-level list of PagesDataItem.
 */
class PagesData : ArrayList<PagesDataItem>()
