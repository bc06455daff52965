package app.velvevan.android.network.models.customApi.pages

/**
 * Subclassing ArrayList gives a named type for a top-level list of CustomPageListItem.
 */
class CustomPageList : ArrayList<CustomPageListItem>()
