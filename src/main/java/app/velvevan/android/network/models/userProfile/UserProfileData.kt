package app.velvevan.android.network.models.userProfile

/**
 * The signed-in customer's profile. Every field has a default, so Gson uses the no-arg
 * constructor; billing and shipping are null when the reply has none.
 */
data class UserProfileData(
    val id: Int? = null,
    val name: String? = null,
    val first_name: String? = null,
    val last_name: String? = null,
    val email: String = "",
    val billing: Billing? = null,
    val shipping: Shipping? = null,
    val ams_rewards_points_balance: Int = 0
)
