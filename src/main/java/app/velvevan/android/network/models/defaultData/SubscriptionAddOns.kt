package app.velvevan.android.network.models.defaultData

/**
 * The add-on features of the plan; any of them may be missing.
 */
data class SubscriptionAddOns(
    val customer_support_modules: CustomerSupportModules? = null,
    val consent_form_feature: ConsentFormFeature? = null,
    val multisite_support_feature: MultisiteSupportFeature? = null
)
