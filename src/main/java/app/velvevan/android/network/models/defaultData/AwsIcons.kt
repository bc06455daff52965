package app.velvevan.android.network.models.defaultData

/**
 * One folder per icon style.
 */
data class AwsIcons(
    val light: String? = null,
    val bold: String? = null,
    val regular: String? = null,
    val flaticon: String? = null
)
