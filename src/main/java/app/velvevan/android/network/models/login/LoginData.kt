/*
 * Holds access and refresh tokens, a token type, and expires_in as an integer.
 */
package app.velvevan.android.network.models.login

data class LoginData(
    val access_token : String = "",
    val expires_in : Int,
    val refresh_token : String,
    val token_type : String
)
