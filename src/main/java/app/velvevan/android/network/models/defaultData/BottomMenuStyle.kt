/*
 * Holds the style settings for a bottom menu and its grid view as one immutable value: colour
 * strings, nested colour objects, integer switches and text fields for tile shape, icon colour
 * type, icon and text.
 */
package app.velvevan.android.network.models.defaultData

/**
 * Every property has a default, so a no-argument instance has empty colour strings, null colour
 * objects and null last four strings, a grid column count of 2, bottom_menu_show_text 0 and every
 * other integer switch 1; only bottom_menu_show_text and bottom_menu_show_icon are non-nullable
 * integers.
 */
data class BottomMenuStyle(
    val bottom_menu_bg_colour: String? = "",
    val bottom_menu_show_text: Int = 0,
    val bottom_menu_icon_and_text_colour: String? = "",
    val bottom_menu_selected_item_colour: String? = "",
    val bottom_menu_border_colour: String? = "",
    val bottom_menu_bg_colour_object: Bottom_menu_bg_colour_object?=null,
    val bottom_menu_border_colour_object: Bottom_menu_border_colour_object?=null,
    val bottom_menu_selected_icon_colour_object: Bottom_menu_selected_icon_colour_object?=null,
    val bottom_menu_icon_colour_object: Bottom_menu_icon_colour_object?=null,
    val bottom_menu_selected_text_colour_object: Bottom_menu_selected_text_colour_object?=null,
    val bottom_menu_text_colour_object: Bottom_menu_text_colour_object?=null,
    val bottom_menu_grid_page_bg_color_object: ButtonColorObject?=null,
    val bottom_menu_grid_view_bg_color_object: ButtonColorObject?=null,
    val bottom_menu_grid_view_icon_color_object: ButtonColorObject?=null,
    val bottom_menu_grid_view_icon_text_color_object: ButtonColorObject?=null,
    val bottom_menu_grid_view_tile_background_color_object: ButtonColorObject?=null,
    val bottom_menu_grid_view_tile_border_color_object: ButtonColorObject?=null,
    val bottom_menu_grid_view_column: Int?=2,
    val bottom_menu_show_grid_view: Int?=1,
    val bottom_menu_grid_view_show_icon: Int?=1,
    val bottom_menu_grid_view_show_text: Int?=1,
    val bottom_menu_show_icon: Int=1,
    val bottom_menu_grid_view_tile_shape: String?=null,
    val bottom_menu_icon_colour_type_for_menu: String?=null,
    val bottom_menu_icon_for_menu: String?=null,
    val bottom_menu_text_for_menu: String?=null

)
