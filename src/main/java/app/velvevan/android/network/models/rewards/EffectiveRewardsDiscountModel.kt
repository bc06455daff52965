package app.velvevan.android.network.models.rewards

/**
 * Model to represent all applied information such that reward points discount is effective.
 */
data class EffectiveRewardsDiscountModel(var customer_id : String = "",
                                         var wc_points_rewards_discount_amount : String = "",
                                         var line_items : ArrayList<LineItemsRewards>
                                         )
