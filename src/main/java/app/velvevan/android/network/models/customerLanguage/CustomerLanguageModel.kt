package app.velvevan.android.network.models.customerLanguage

/**
 * A language the app can be shown in: its English name, its own name, its code and the system
 * code. isChecked is set on the device and starts false.
 */
data class CustomerLanguageModel(
    val name: String,
    val title: String,
    val code: String,
    val systemCode: String,
    var isChecked: Boolean = false
)
