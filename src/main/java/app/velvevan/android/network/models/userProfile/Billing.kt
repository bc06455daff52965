package app.velvevan.android.network.models.userProfile

/**
 * A billing address. The parameters are in alphabetical order, and callers pass them by
 * position, so the order must not change. Country and state hold codes.
 */
data class Billing(
    val address_1: String = "",
    val address_2: String = "",
    val city: String = "",
    val company: String = "",
    val country: String = "",
    val email: String = "",
    val first_name: String = "",
    val last_name: String = "",
    val phone: String = "",
    val postcode: String = "",
    val state: String = ""
)
