package app.velvevan.android.network.models.defaultData

/**
 * The folders that hold the menu icons.
 */
data class AwsDirectory(
    val icons: AwsIcons? = null
)
