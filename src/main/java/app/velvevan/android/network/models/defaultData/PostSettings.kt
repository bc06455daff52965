package app.velvevan.android.network.models.defaultData

/**
 * Flags are 1 when on. posts_view_style names the blog list layout.
 */
data class PostSettings(
    val enable_post_search: Int? = null,
    val enable_web_view_interface_bool: Int? = null,
    val posts_view_style: String? = null,
    val show_publish_date_for_listing: Int? = null
)
