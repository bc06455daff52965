package app.velvevan.android.network.models.postDetailResponse

/**
 * Subclassing ArrayList gives a named type for a top-level list of PostDetailResponseItem.
 */
class PostDetailResponse : ArrayList<PostDetailResponseItem>()
