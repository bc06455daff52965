/*
 * Holds a string code and message plus a data field typed Any, so any value shape fits.
 */
package app.velvevan.android.network.models.forgotPassword

data class ForgotPasswordData(
    val code: String,
    val data: Any,
    val message: String
)
