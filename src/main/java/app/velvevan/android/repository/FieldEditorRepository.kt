/*
 * Loads the checkout fields from the given URL, using the default headers, and returns them
 * wrapped by safeApiCall.
 */
package app.velvevan.android.repository

import app.velvevan.android.base.BaseRepository
import app.velvevan.android.network.ApiInterface

class FieldEditorRepository(private val apiInterface: ApiInterface) : BaseRepository() {
    suspend fun getCheckoutFields(url: String) =
        safeApiCall {
            apiInterface.getCheckoutFields(url, getHeaders())
        }
}
