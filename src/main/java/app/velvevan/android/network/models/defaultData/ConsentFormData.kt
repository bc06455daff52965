package app.velvevan.android.network.models.defaultData

/**
 * form_bool is 1 when the consent form is shown.
 */
data class ConsentFormData(
    val form_bool: Int? = null
)
