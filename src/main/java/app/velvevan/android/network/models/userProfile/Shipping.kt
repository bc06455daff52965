package app.velvevan.android.network.models.userProfile

/**
 * A shipping address: Billing without email and phone. The parameters are in alphabetical order,
 * and callers pass them by position, so the order must not change. Every field is a var, so a
 * Shipping can be refilled from a Billing.
 */
data class Shipping(
    var address_1: String = "",
    var address_2: String = "",
    var city: String = "",
    var company: String = "",
    var country: String = "",
    var first_name: String = "",
    var last_name: String = "",
    var postcode: String = "",
    var state: String = ""
)
