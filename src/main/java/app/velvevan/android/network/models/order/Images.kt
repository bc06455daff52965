/*
 * Pairs an image id with its source string, both empty by default.
 */
package app.velvevan.android.network.models.order

data class Images
    (
    var id: String = "",
    var src: String = ""
)
