/*
 * Wraps a single href string, used as the collection entries in Links.
 */
package app.velvevan.android.network.models.settings

data class Collection(
    val href: String
)
