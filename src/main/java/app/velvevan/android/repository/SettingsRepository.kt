/*
 * Wraps ApiInterface.deleteUser in safeApiCall and returns a Resource of UserProfileData.
 */
package app.velvevan.android.repository

import app.velvevan.android.base.BaseRepository
import app.velvevan.android.network.ApiInterface
import app.velvevan.android.network.Resource
import app.velvevan.android.network.models.userProfile.UserProfileData

class SettingsRepository(private val apiInterface: ApiInterface) : BaseRepository() {

	/**
	 * getHeaders receives both the token and clientId here. It is the only call in these
	 * repositories that passes a second argument to getHeaders.
	 */
	suspend fun deleteUser(url: String, clientId: String, token: String): Resource<UserProfileData> {
		return safeApiCall {
			apiInterface.deleteUser(
				url = url,
				headers = getHeaders(token, clientId)
			)
		}
	}
}
