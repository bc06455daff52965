package app.velvevan.android.network.models.defaultData

/**
 * colors is never null; an object with no colours has an empty list.
 */
data class AppData(
    val colors: List<ColorItem> = emptyList()
)
