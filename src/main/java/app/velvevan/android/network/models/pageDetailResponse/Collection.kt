/*
 * Holds one immutable href string that has no default value.
 */
package app.velvevan.android.network.models.pageDetailResponse

data class Collection(
    val href: String
)
