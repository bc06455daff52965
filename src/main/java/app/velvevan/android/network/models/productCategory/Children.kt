package app.velvevan.android.network.models.productCategory

/**
 * A sub-category; it may have sub-categories of its own.
 */
data class Children(
    val term_id: Int = 0,
    val name: String? = null,
    val parent: Int = 0,
    val children: List<Children>? = null
)
