package app.velvevan.android.network.models.asyncDashboard

/**
 * One product or variation, and also a post, page or category in dashboard lists. Every field has
 * a default, so Gson uses the no-arg constructor and absent keys keep these values. id and
 * parent_id are vars because a variation's ids are written onto the shown product.
 * manage_stock and purchasable are Any?, so Gson fills them with whatever JSON type arrives.
 */
data class Value(
    var id: Int = 0,
    var parent_id: Int? = null,
    val name: String? = null,
    val title: Title = Title(),
    val date: String? = null,
    val type: String = "",
    val status: String? = null,
    val featured: Boolean = false,
    val permalink: String? = null,
    val description: String = "",
    val short_description: String = "",
    val sku: String? = null,
    val price: String? = null,
    val regular_price: String? = null,
    val sale_price: String? = null,
    val ams_price_to_display: String? = null,
    val ams_product_discount_percentage: Any? = null,
    val on_sale: Boolean = false,
    val purchasable: Any? = null,
    val virtual: Boolean = false,
    val sold_individually: Boolean = false,
    val manage_stock: Any? = null,
    val stock_quantity: Int = 0,
    val stock_status: String = "",
    val backorders: String? = null,
    val low_stock_amount: Int? = null,
    val average_rating: String? = null,
    val rating_count: Int = 0,
    val categories: List<Category>? = null,
    val images: ArrayList<Image>? = null,
    val image: Image? = null,
    val featured_image_src: String? = null,
    val attributes: List<Attribute>? = null,
    val default_attributes: List<DefaultAttribute>? = null,
    val variations: List<Int> = emptyList(),
    val ams_default_variation_id: Int = 0,
    val related_ids: List<Int> = emptyList(),
    val meta_data: List<MetaData>? = null,
    val external_url: String = "",
    val button_text: String? = null
)
