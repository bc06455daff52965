/*
 * Holds points-and-rewards settings in one mutable data class with no behaviour of its own; every
 * field has a default, so an instance can be built with no arguments and changed field by field.
 */
package app.velvevan.android.network.models.rewards

/**
 * All values are kept as text except the two expiry number and period fields, which are Booleans.
 * Partial redemption defaults to "yes", while every other string defaults to empty.
 */
data class  RewardsData(
    var wc_points_rewards_account_signup_points:String = "",
    var wc_points_rewards_cart_max_discount:String = "",
    var wc_points_rewards_cart_min_discount:String = "",
    var wc_points_rewards_earn_points_message:String = "",
    var wc_points_rewards_earn_points_ratio:String = "",
    var wc_points_rewards_earn_points_rounding:String = "",
    var wc_points_rewards_max_discount:String = "",
    var wc_points_rewards_partial_redemption_enabled:String = "yes",
    var wc_points_rewards_points_expire_points_since:String = "",
    var wc_points_rewards_points_expiry:String = "",
    var wc_points_rewards_points_expiry_number:Boolean = false,
    var wc_points_rewards_points_expiry_period:Boolean = false,
    var wc_points_rewards_points_tax_application:String = "",
    var wc_points_rewards_redeem_points_message:String = "",
    var wc_points_rewards_redeem_points_ratio:String = "",
    var wc_points_rewards_single_product_message:String = "",
    var wc_points_rewards_thank_you_message:String = "",
    var wc_points_rewards_variable_product_message:String = "",
    var wc_points_rewards_version:String = "",
    var wc_points_rewards_write_review_points:String = ""
)
