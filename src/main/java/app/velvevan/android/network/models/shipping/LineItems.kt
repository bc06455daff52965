/*
 * One product line: id, variation and quantity, defaulting to empty or zero.
 */
package app.velvevan.android.network.models.shipping

data class LineItems(
    var product_id: String = "",
    var variation_id: Int = 0,
    var quantity: Int = 0,
)
