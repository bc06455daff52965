package app.velvevan.android.network.models.defaultData

/**
 * Flags are 1 when on. show_update_profile_toogle_on_checkout keeps the key's own spelling.
 */
data class CheckoutSettings(
    val show_payment_methods_screen_bool: Int? = null,
    val show_update_profile_toogle_on_checkout: Int? = null
)
