package app.velvevan.android.network.models.defaultData

/**
 * The same colour object as ButtonColorObject, under the name BottomMenuStyle uses.
 */
typealias Bottom_menu_selected_text_colour_object = ButtonColorObject
