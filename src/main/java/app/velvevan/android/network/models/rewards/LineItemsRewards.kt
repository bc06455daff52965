/*
 * Holds one product id and quantity, the element type of EffectiveRewardsDiscountModel's
 * line_items list.
 */
package app.velvevan.android.network.models.rewards

data class LineItemsRewards(var product_id : String = "",
                            var quantity : Int = 0
                            )
