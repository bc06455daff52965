package app.velvevan.android.network.models.blogCategories

/**
 * One blog category; parent is the id of its parent category, 0 for a top-level one.
 */
data class BlogCategoriesItem(
    val id: Int = 0,
    val name: String? = null,
    val parent: Int = 0
)
