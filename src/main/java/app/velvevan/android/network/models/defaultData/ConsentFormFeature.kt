package app.velvevan.android.network.models.defaultData

/**
 * status is 1 when the consent feature is on.
 */
data class ConsentFormFeature(
    val status: Int? = null,
    val data: ConsentFormData? = null
)
