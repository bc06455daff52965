package app.velvevan.android.network.models.rewards

/**
 * This is a rewardPoints details
 */
data class RewardPointsDetails(var appliedPoints : Int = 0,
                               var rewardedPrice : Double = 0.0,
                               var totalBalance : Int = 0                               )
