package app.velvevan.android.network.models.defaultData

/**
 * The theme's base colours: the header colour and the colour of text on it.
 */
data class BaseStyle(
    val header_primary_color_object: ButtonColorObject? = null,
    val header_secondary_color_object: ButtonColorObject? = null
)
