package app.velvevan.android.network.models.postsData

import app.velvevan.android.network.models.asyncDashboard.Title

/**
 * One blog post in a list. Every field has a default, so Gson uses the no-arg constructor.
 */
data class PostsDataItem(
    val id: Int = 0,
    val title: Title = Title(),
    val date: String? = null,
    val link: String? = null,
    val featured_image_src: String? = null,
    val source_url: String? = null
)
