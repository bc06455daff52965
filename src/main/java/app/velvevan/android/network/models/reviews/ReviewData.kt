package app.velvevan.android.network.models.reviews

/**
 * Subclassing ArrayList gives a named type for a top-level list of ReviewDataItem.
 */
class ReviewData : ArrayList<ReviewDataItem>()
