package app.velvevan.android.network.models.defaultData

/**
 * The theme block of DefaultData; any part may be missing.
 */
data class Theme(
    val app_settings: AppSettings? = null,
    val subscription_add_ons: SubscriptionAddOns? = null,
    val app_monetization: AppMonetization? = null,
    val base_style: BaseStyle? = null
)
