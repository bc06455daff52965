package app.velvevan.android.network.models.defaultData

/**
 * A colour object of the theme; app_data holds its colours.
 */
data class ButtonColorObject(
    val app_data: AppData? = null
)
