/*
 * Holds two non-null lists, one of Collection entries and one of Self entries.
 */
package app.velvevan.android.network.models.settings

data class Links(
    val collection: List<Collection>,
    val self: List<Self>
)
