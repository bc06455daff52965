package app.velvevan.android.network.models.countries

/**
 * A country with its code and its states; states is empty for a country without any.
 */
data class CountryDataItem(
    val code: String = "",
    val name: String = "",
    val states: List<State> = emptyList()
)
