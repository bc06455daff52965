/*
 * Describes one item with ids, quantity, name, total, price, optional metadata and image, and a
 * parent name.
 */
package app.velvevan.android.network.models.order

/**
 * Strings default to empty, numbers to zero, nullable fields to null.
 */
data class LineItem
    (
    var product_id: String = "",
    var variation_id: Int = 0,
    var quantity: Int = 0,
    var name: String = "",
    var total: String = "",
    var meta_data: ArrayList<MetaData>? = null,
    var price: String = "",
    var image: Images? =null,
    var parent_name: String = ""

)
