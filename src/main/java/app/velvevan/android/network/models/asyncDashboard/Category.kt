package app.velvevan.android.network.models.asyncDashboard

/**
 * A category a product belongs to.
 */
data class Category(
    val id: Int = 0
)
