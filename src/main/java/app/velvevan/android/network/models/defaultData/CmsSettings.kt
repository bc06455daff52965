package app.velvevan.android.network.models.defaultData

/**
 * enable_web_view_interface_bool is 1 when pages open as web views.
 */
data class CmsSettings(
    val enable_web_view_interface_bool: Int? = null
)
