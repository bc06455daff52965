/*
 * Asks the server to start a password reset for an email address, sent as a body map with the
 * single key email.
 */
package app.velvevan.android.repository

import app.velvevan.android.base.BaseRepository
import app.velvevan.android.network.ApiInterface

class ForgotPasswordRepository(private val apiInterface: ApiInterface) : BaseRepository() {

    suspend fun forgotPassword(url: String, email: String) = safeApiCall {
        apiInterface.forgotPassword(url, getHeaders(), mapOf("email" to email))
    }
}
