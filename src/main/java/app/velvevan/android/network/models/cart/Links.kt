/*
 * Nullable lists of link strings for the self, collection and up relations.
 */
package app.velvevan.android.network.models.cart

data class Links(

    var self: List<String>?,
    var collection: List<String>?,
    var up: List<String>?

)
