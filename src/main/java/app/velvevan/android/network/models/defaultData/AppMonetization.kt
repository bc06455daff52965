package app.velvevan.android.network.models.defaultData

/**
 * Ad settings; only the Android block is read.
 */
data class AppMonetization(
    val android: AndroidMonetization? = null
)
