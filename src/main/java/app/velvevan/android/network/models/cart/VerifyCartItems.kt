/*
 * Wraps line items, each a map from string keys to string values.
 */
package app.velvevan.android.network.models.cart

data class VerifyCartItems(
    var line_items: List<HashMap<String, String>>
)
