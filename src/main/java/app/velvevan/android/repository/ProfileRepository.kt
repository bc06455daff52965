/*
 * Wraps four profile-related calls on the injected ApiInterface. Each one goes through the
 * inherited safeApiCall, so every result arrives as a Resource. Three of the calls forward the
 * caller's token to getHeaders, while getAllCountries calls getHeaders with no arguments. No state
 * is kept beyond the ApiInterface, so the calls can be made in any order.
 */
package app.velvevan.android.repository

import app.velvevan.android.base.BaseRepository
import app.velvevan.android.network.ApiInterface
import app.velvevan.android.network.Resource
import app.velvevan.android.network.models.changePassword.ChangePasswordData
import app.velvevan.android.network.models.countries.CountryData
import app.velvevan.android.network.models.userProfile.UserProfileData

/**
 * Every call takes its full url from the caller; this class adds only headers and, where present,
 * the body.
 */
class ProfileRepository(private val apiInterface: ApiInterface) : BaseRepository() {

    /**
     * The token reaches the request only through getHeaders, and the profile comes back as
     * UserProfileData inside a Resource.
     */
    suspend fun getUserProfile(url: String, token: String): Resource<UserProfileData> {
        return safeApiCall {
            apiInterface.getUserProfile(
                url = url,
                headers = getHeaders(token)
            )
        }
    }

    /**
     * Body values are typed Any, so fields of mixed types pass through as given. The response uses
     * the same UserProfileData model as getUserProfile.
     */
    suspend fun editUserProfile(url: String, token: String, body: HashMap<String, Any>): Resource<UserProfileData> {
        return safeApiCall {
            apiInterface.editUserProfile(
                url = url,
                headers = getHeaders(token),
                body = body
            )
        }
    }

    /**
     * Unlike editUserProfile, this body accepts only String values.
     */
    suspend fun changePassword(url: String, token: String, body: HashMap<String, String>): Resource<ChangePasswordData> {
        return safeApiCall {
            apiInterface.changePassword(
                url = url,
                headers = getHeaders(token),
                body = body
            )
        }
    }

    /**
     * getHeaders is called without a token here, so this request carries only what the no-argument
     * form builds.
     */
    suspend fun getAllCountries(url: String): Resource<CountryData> {
        return safeApiCall {
            apiInterface.getAllCountries(
                url = url,
                headers = getHeaders()
            )
        }
    }
}
