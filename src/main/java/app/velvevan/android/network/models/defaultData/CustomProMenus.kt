package app.velvevan.android.network.models.defaultData

/**
 * One side-menu entry. individual_selected_item_id is spelled as its key, unlike the bottom
 * menu's invidual_selected_item_id. Backticks let object serve as a property name.
 */
data class CustomProMenus(
    val item_name: String? = null,
    val item_type: String? = null,
    val item_title: String? = null,
    val type: String? = null,
    val `object`: String? = null,
    val individual_selected_item_id: String? = null,
    val slug: String? = null,
    val rest_base: String? = null,
    val post_type: String? = null,
    val web_view_url: String? = null,
    val isCustomProMenu: Boolean = false
)
