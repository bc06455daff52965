package app.velvevan.android.network.models.countries

/**
 * A state of a country, with its code.
 */
data class State(
    val code: String = "",
    val name: String = ""
)
