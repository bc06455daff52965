/*
 * Stock, sale and price fields per product; prices and manage_stock are strings, stock_quantity an
 * Int.
 */
package app.velvevan.android.network.models.cart

data class ResponseItems(
    var stock_quantity: Int,
    var variation_id: String,
    var product_id: String,
    var on_sale: Boolean,
    var name: String,
    var type: String,
    var status: String,
    var price: String,
    var regular_price: String,
    var sale_price: String,
    var manage_stock: String,
    var stock_status: String
)
