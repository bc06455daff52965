/*
 * Groups coupon lines, shipping details and product items for shipping methods.
 */
package app.velvevan.android.network.models.shipping

import app.velvevan.android.network.models.order.ProductItems
import app.velvevan.android.network.models.userProfile.Shipping

/**
 * Only free_shipping_by_coupon has a default; the other fields must be passed.
 */
data class ShippingMethodModel(
    var free_shipping_by_coupon: Boolean = false,
    var coupon_lines: List<Coupons>,
    var shipping: Shipping,
    var line_items: List<ProductItems>
)
