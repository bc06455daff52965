package app.velvevan.android.network.models.defaultData

/**
 * plugin is the plugin's file path, such as "woocommerce/woocommerce.php".
 */
data class ActivePlugin(
    val plugin: String? = null
)
