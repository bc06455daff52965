package app.velvevan.android.network.models.defaultData

/**
 * menu_type names the side menu in use; an empty value means none.
 */
data class Menu(
    val menu_type: String? = null
)
