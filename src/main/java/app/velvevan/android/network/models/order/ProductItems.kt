/*
 * Holds a product id and quantity; both are mutable and default to an empty string and zero.
 */
package app.velvevan.android.network.models.order

data class ProductItems(

	var product_id: String = "",
	var quantity: Int = 0

)
