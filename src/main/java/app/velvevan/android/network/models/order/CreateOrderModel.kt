/*
 * Bundles customer, payment and currency strings with billing, optional shipping, and lists of
 * shipping lines, line items and coupons.
 */
package app.velvevan.android.network.models.order

import app.velvevan.android.network.models.shipping.Coupons
import app.velvevan.android.network.models.userProfile.Billing
import app.velvevan.android.network.models.userProfile.Shipping

/**
 * The four strings default to empty; every other field must be passed, and only shipping may be
 * null.
 */
data class CreateOrderModel
    (
    var customer_id: String = "",
    var payment_method: String = "",
    var payment_method_title: String = "",
    var currency: String = "",
    var shipping: Shipping?,
    var billing: Billing,
    var shipping_lines: MutableList<ShippingMethod>,
    var line_items: MutableList<ProductItems>,
    var coupon_lines: MutableList<Coupons>
)
