package app.velvevan.android.network.models.defaultData

/**
 * enable_bottom_menu is 1 when the bottom bar is on. Items are keyed by their item_position.
 */
data class AppBottomMenu(
    val enable_bottom_menu: Int = 0,
    val bottom_menu_items: List<BottomMenuItems>? = null,
    val bottom_menu_style: BottomMenuStyle? = null
)
