package app.velvevan.android.network.models.defaultData

/**
 * The per-area settings of the theme; any part may be missing.
 */
data class AppSettings(
    val app_bottom_menu: AppBottomMenu? = null,
    val general_settings: GeneralSettings? = null,
    val checkout_settings: CheckoutSettings? = null,
    val cms_settings: CmsSettings? = null,
    val post_settings: PostSettings? = null,
    val product_settings: ProductSettings? = null,
    val customer_information: CustomerInformation? = null,
    val menu: Menu? = null,
    val android_permissions: AndroidPermissions? = null
)
