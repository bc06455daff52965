/*
 * Holds one coupon's data as a mutable data class, in which amounts, minimums and dates stay
 * strings and any field but youSaved may be null.
 */
package app.velvevan.android.network.models.cart

/**
 * The three usage counters default to 0, but since other properties follow them, those defaults
 * apply only with named arguments; youSaved comes last and defaults to 0.0.
 */
data class CouponModelElement(
    var id: Int?,

    var code: String?,

    var status: String?,

    var amount: String?,

    var date_created: String?,

    var date_created_gmt: String?,

    var date_modified: String?,

    var date_modified_gmt: String?,

    var discount_type: String?,

    var description: String?,

    var date_expires: String?,

    var date_expires_gmt: String?,

    var usage_count: Int? = 0,

    var individual_use: Boolean?,

    var product_ids: List<Int>?,

    var excluded_product_ids: List<Int>?,

    var usage_limit: Int? = 0,

    var usage_limit_per_user: Int? = 0,

    var limit_usage_to_x_items: Int?,

    var free_shipping: Boolean?,

    var product_categories: List<Int>?,

    var excluded_product_categories: List<Int>?,

    var exclude_sale_items: Boolean?,

    var minimum_amount: String?,

    var maximum_amount: String?,

    var email_restrictions: List<String>?,

    var used_by: List<String>?,

    var links: Links?,
    var youSaved:Double = 0.0
)
