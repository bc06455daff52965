/*
 * Holds a single discount value as a Double, zero unless set.
 */
package app.velvevan.android.network.models.rewards

data class RewardDiscountModel(var effective_discount_value : Double = 0.0)
