package app.velvevan.android.network.models.checkoutFields

/**
 * One option of a checkout field with several choices, and whether it is chosen.
 */
data class MultipleOptionData(
    val name: String,
    var isSelected: Boolean
)
