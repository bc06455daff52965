package app.velvevan.android.network.models.defaultData

/**
 * status is 1 when several connected stores may be picked from.
 */
data class MultisiteSupportFeature(
    val status: Int? = null
)
