package app.velvevan.android.network.models.settings

/**
 * One entry of Links.self; href is non-null, so it is required.
 */
data class Self(
    val href: String
)
