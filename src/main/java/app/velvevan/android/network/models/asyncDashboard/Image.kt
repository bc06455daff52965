/*
 * Describes one image with source, medium and thumbnail strings; only isSelected is mutable, and
 * it defaults to false.
 */
package app.velvevan.android.network.models.asyncDashboard

data class Image(
    val alt: String,
    val date_created: String,
    val date_created_gmt: String,
    val date_modified: String,
    val date_modified_gmt: String,
    val id: Int,
    val name: String,
    val src: String,
    val medium: String,
    val thumbnail: String,
    var isSelected:Boolean = false
)
