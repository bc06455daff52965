package app.velvevan.android.network.models.postsData

/**
 * Subclassing ArrayList gives a named type for a top-level list of PostsDataItem.
 */
class PostsData : ArrayList<PostsDataItem>()
