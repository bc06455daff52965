/*
 * Forwards user registration, profile edits, auth cookie lookups and profile fetches to
 * ApiInterface, each wrapped in safeApiCall with headers from getHeaders; the caller supplies the
 * full url every time.
 */
package app.velvevan.android.repository

import app.velvevan.android.base.BaseRepository
import app.velvevan.android.network.ApiInterface

class AdditionalFieldRepository(private val apiInterface: ApiInterface) : BaseRepository() {

    /**
     * This is the only call here that passes no token to getHeaders.
     */
    suspend fun registerUser(url: String, body: HashMap<String, Any>) = safeApiCall {
        apiInterface.registerUser(url, getHeaders(), body)
    }

    suspend fun editUserProfile(
        url: String,
        token: String,
        body: HashMap<String, Any>
    ) = safeApiCall {
        apiInterface.editUserProfile(url, getHeaders(token), body)
    }

    suspend fun getUserAuthCookies(url: String, token: String) = safeApiCall {
        apiInterface.getAuthCookies(url, getHeaders(token))
    }

    suspend fun getUserProfile(url: String, token: String) = safeApiCall {
        apiInterface.getUserProfile(url, getHeaders(token))
    }

}
