/*
 * Holds a call outcome: a success value, or a failure with network flag, optional code and error
 * body.
 */
package app.velvevan.android.network

import app.velvevan.android.network.response.ErrorBody

sealed class Resource<out T> {
  data class Success<out T>(val value: T) : Resource<T>()
  data class Failure(
    val isNetworkError: Boolean,
    val errorCode: Int?,
    val errorBody: ErrorBody?
  ) : Resource<Nothing>()

  companion object
}
