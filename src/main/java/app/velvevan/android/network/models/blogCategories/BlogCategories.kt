package app.velvevan.android.network.models.blogCategories

/**
 * Subclassing ArrayList gives a named type for a top-level list of BlogCategoriesItem.
 */
class BlogCategories : ArrayList<BlogCategoriesItem>()
