package app.velvevan.android.network.models.defaultData

/**
 * Flags are 1 when on. The two badge colours are colour strings such as "#FFFFFF".
 */
data class ProductSettings(
    val enable_web_view_interface_bool: Int? = null,
    val show_related_products_bool: Int? = null,
    val show_additional_information_bool: Int? = null,
    val show_product_search_bool: Int? = null,
    val show_product_filter_and_sorting_bool: Int? = null,
    val enable_cart_badge: Int? = null,
    val product_view_style: String? = null,
    val enable_discount_badge: Int? = null,
    val discount_badge_bg_colour: String? = null,
    val discount_badge_text_colour: String? = null,
    val show_out_of_stock_bool: Int? = null,
    val show_discount_percentage_bool: Int? = null
)
