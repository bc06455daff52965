/*
 * Quantity with product and variation ids for one cart line, ids held as strings.
 */
package app.velvevan.android.network.models.cart

data class Items(
    var quantity: Int,
    var variation_id: String,
    var product_id: String
)
