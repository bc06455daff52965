/*
 * Holds four mutable string fields that each default to an empty string.
 */
package app.velvevan.android.network.models.order

data class ShippingMethod(

	var total: String = "",
	var method_title: String = "",
	var method_id: String = "",
	var instance_id: String = ""

)
