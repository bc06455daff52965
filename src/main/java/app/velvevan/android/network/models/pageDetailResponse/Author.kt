/*
 * Pairs an immutable href string with an embeddable flag, both required.
 */
package app.velvevan.android.network.models.pageDetailResponse

data class Author(
    val embeddable: Boolean,
    val href: String
)
