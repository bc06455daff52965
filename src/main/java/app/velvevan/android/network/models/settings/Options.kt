/*
 * Holds six nullable strings; backticks make the hyphenated price-desc a legal property name.
 */
package app.velvevan.android.network.models.settings

data class Options(
    val price: String?,
    val date: String?,
    val rating: String?,
    val popularity: String?,
    val menu_order: String?,
    val `price-desc`: String?
)
