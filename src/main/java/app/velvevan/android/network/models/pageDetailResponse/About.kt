/*
 * Holds a single immutable href string that must be given at construction.
 */
package app.velvevan.android.network.models.pageDetailResponse

data class About(
    val href: String
)
