package app.velvevan.android.network.models.productCategory

/**
 * A top-level product category with its sub-categories.
 */
data class ProductCategoryResponse(
    val term_id: Int = 0,
    val name: String? = null,
    val parent: Int = 0,
    val children: List<Children>? = null
)
