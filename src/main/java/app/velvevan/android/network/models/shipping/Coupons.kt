/*
 * Pairs a coupon code with its amount, both kept as strings.
 */
package app.velvevan.android.network.models.shipping

data class Coupons(
    var amount: String = "",
    var code: String = "",
)
