package app.velvevan.android.network.models.defaultData

/**
 * enable_customer_information_bool is 1 when on.
 */
data class CustomerInformation(
    val enable_customer_information_bool: Int? = null
)
