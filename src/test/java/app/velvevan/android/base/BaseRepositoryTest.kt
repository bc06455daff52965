/*
 * Checks how safeApiCall maps a block's outcome to a Resource: a value to Success, an HTTP error
 * to a non-network Failure carrying its status code and parsed message, a timeout to a network
 * Failure, and any other exception to a bare non-network Failure.
 */
package app.velvevan.android.base

import app.velvevan.android.network.Resource

import kotlinx.coroutines.runBlocking

import okhttp3.ResponseBody.Companion.toResponseBody

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

import retrofit2.HttpException
import retrofit2.Response

import java.net.SocketTimeoutException

@RunWith(RobolectricTestRunner::class)
class BaseRepositoryTest {
    /**
     * An empty subclass, so safeApiCall runs exactly as the base class defines it, with no
     * overrides.
     */
    private val repository = object : BaseRepository() {}

    @Test
    fun safeApiCallMapsEachFailure() = runBlocking {
        assertEquals(Resource.Success(5), repository.safeApiCall { 5 })

        val notFound = Response.error<Any>(404, "{\"message\":\"Invalid coupon\"}".toResponseBody())
        val failure = repository.safeApiCall { throw HttpException(notFound) } as Resource.Failure
        assertEquals(false to 404, failure.isNetworkError to failure.errorCode)
        assertEquals("Invalid coupon", failure.errorBody?.message)

        val unreadable = Response.error<Any>(500, "<html>".toResponseBody())
        // A body that is not JSON drops the status code too, so this 500 with an HTML body expects
        // Failure(false, null, null).
        assertEquals(Resource.Failure(false, null, null), repository.safeApiCall { throw HttpException(unreadable) })
        assertEquals(Resource.Failure(true, null, null), repository.safeApiCall { throw SocketTimeoutException() })
        assertEquals(Resource.Failure(false, null, null), repository.safeApiCall { throw IllegalStateException() })
    }
}
