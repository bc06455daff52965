package app.velvevan.android.network.models.asyncDashboard

import app.velvevan.android.network.models.defaultData.ButtonColorObject

/**
 * How a dashboard section is drawn. A colour object, when present, overrides the plain colour
 * string of the same name. Every field has a default, so Gson uses the no-arg constructor.
 */
data class Style(
    val product_categories_type: Int = 0,
    val product_categories_columns: Int = 0,
    val product_categories_shape: String? = null,
    val show_product_category_name: Int = 0,
    val categories_text_font_color: String? = null,
    val categories_text_font_color_object: ButtonColorObject? = null,
    val categories_solid_text_color: String? = null,
    val categories_solid_text_color_object: ButtonColorObject? = null,
    val categories_solid_bg_color: String? = null,
    val categories_solid_bg_color_object: ButtonColorObject? = null,
    val section_button_color: String? = null,
    val section_button_color_object: ButtonColorObject? = null
)
