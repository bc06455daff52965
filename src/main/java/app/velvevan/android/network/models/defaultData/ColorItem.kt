package app.velvevan.android.network.models.defaultData

/**
 * One colour of a colour object: a colour string such as "#RRGGBB" and its alpha.
 */
data class ColorItem(
    val hex: String? = null,
    val alpha: Float? = null
)
