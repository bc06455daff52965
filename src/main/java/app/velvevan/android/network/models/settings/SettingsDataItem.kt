/*
 * Holds one settings entry; value is typed Any, so readers must check its type.
 */
package app.velvevan.android.network.models.settings

data class SettingsDataItem(
    val _links: Links,
    val default: String,
    val description: String,
    val id: String,
    val label: String,
    val options: Options,
    val tip: String,
    val type: String,
    val value: Any
)
