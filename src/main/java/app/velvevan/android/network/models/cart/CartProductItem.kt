/*
 * Holds one cart line as a mutable record, with price, old price, quantity and rating kept as
 * strings alongside two optional Value references.
 */
package app.velvevan.android.network.models.cart

import app.velvevan.android.network.models.asyncDashboard.Value

/**
 * Every field has a default, so a no-argument call builds an empty item whose nullable fields
 * start as null; equality compares every constructor field.
 */
data class CartProductItem(
    var id: Int = 0, var name: String = "", var price: String = "",
    var oldPrice: String = "", var imageUrl: String = "", var quantity: String = "",
    var attributes: String = "",
    var points: Int = 0,
    var onSale: Boolean = false,
    var averageRating: String = "",
    var ratingCount: Int = 0,
    var stockStatus: String = "",
    var inStock: Boolean = false,
    var isStockStatusVisible: Boolean = false,
    var value: Value? = null,
    var originalProduct: Value? = null,
    var variationId: String? = null
)
