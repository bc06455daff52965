package app.velvevan.android.network.models.customApi.pages

/**
 * One term of a taxonomy; parent is the id of its parent term, 0 for a top-level one.
 */
data class CustomPageListItem(
    val id: Int = 0,
    val name: String? = null,
    val parent: Int = 0
)
