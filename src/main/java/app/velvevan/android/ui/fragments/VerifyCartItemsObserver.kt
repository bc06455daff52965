/*
 * Observes cart-verification results and logs a successful response's string form at error level
 * through Sentry's logcat adapter.
 */
package app.velvevan.android.ui.fragments

import androidx.lifecycle.Observer
import app.velvevan.android.network.Resource
import app.velvevan.android.network.models.cart.VerifyCartItemsResponse
import io.sentry.android.core.SentryLogcatAdapter

object VerifyCartItemsObserver : Observer<Resource<VerifyCartItemsResponse>?> {
    override fun onChanged(value: Resource<VerifyCartItemsResponse>?) {
        // Null values and states other than Success produce no log.
        if (value is Resource.Success) {
            SentryLogcatAdapter.e("VerifiedCartItemsResponse", value.value.toString())
        } else if (value is Resource.Failure) {

        }
    }
}
