/*
 * Holds a cart product with its count and base price, plus coupons that callers add, remove by
 * code or clear; discountedPrice starts at zero and is only stored here.
 */
package app.velvevan.android.network.models.cart

import app.velvevan.android.network.models.asyncDashboard.Value

data class CouponsAppliedProduct(
    var product: Value,
    var count: Int,
    var basePrice: Double,
    var onSale: Boolean = false
){
    var discountedPrice: Double = 0.0
    var coupons: ArrayList<CouponProperties> = arrayListOf()

    data class CouponProperties(
        var code: String,
        var type: String,
        var amount: String,
        var description: String
    )
    fun addCoupons(coupon: String,type:String,amount:String,description:String) {
        // A code already in the list is skipped, so a repeat call does not add it twice.
        val result = coupons.filter { appliedCoupon ->
            appliedCoupon.code == coupon
        }
        if (result.isEmpty()) {
            coupons.add(CouponProperties(coupon,type,amount,description))
        }
    }

    fun removeCoupons(coupon: String) {
        // Only the first matching entry is removed; an unknown code leaves the list unchanged.
        val result = coupons.indexOfFirst { appliedCoupon ->
            appliedCoupon.code == coupon
        }
        if (result >= 0) {
            coupons.removeAt(result)
        }
    }
    fun removeAllCoupons(){
        coupons.clear()
    }
}
