/*
 * Loads the user's orders one page at a time for Paging, asking for twenty orders per request.
 * Before each call it writes the page number and size into the supplied query map, then passes the
 * map to the orders repository. Every load also tells the listener whether the view should show
 * its empty or error state. Each repository result becomes either a Page or an Error.
 */
package app.velvevan.android.ui.pagingSources

import androidx.paging.PagingSource
import androidx.paging.PagingState

import app.velvevan.android.exceptions.TimeoutException
import app.velvevan.android.interfaces.MyOrdersInterface
import app.velvevan.android.network.Resource
import app.velvevan.android.network.models.order.CreateOrderResponse
import app.velvevan.android.repository.MyOrdersRepository

class MyOrdersPagingSource(
    private val repository: MyOrdersRepository,
    private val apiUrl: String,
    private val queryMap: HashMap<String, Any>,
    private val token: String,
    private val listener: MyOrdersInterface
) :
    PagingSource<Int, CreateOrderResponse>() {

    /**
     * Ignores the anchor position, so any refresh reloads from the first page.
     */
    override fun getRefreshKey(state: PagingState<Int, CreateOrderResponse>): Int? {
        return 1
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, CreateOrderResponse> {
        return try {
            // A null key means the initial load, which starts at page 1.
            val page = params.key ?: 1

            // These entries are written into the constructor's map itself, so the caller's map
            // keeps the values of the last page requested.
            queryMap["per_page"] = 20
            queryMap["page"] = page

            when (val response = repository.getOrderDetails(apiUrl, queryMap, token)) {
                is Resource.Success -> {

                    val list = response.value
                    // Passes true when the result list is null or empty, and false when at least
                    // one order came back.
                    if (list.isNullOrEmpty()) {
                        listener.updateView(true)
                    } else
                        listener.updateView(false)

                    // With 20 orders on page 3 the keys are 2 and 4; with 7 orders the next key is
                    // null and paging stops.
                    LoadResult.Page(
                        list.toList(),
                        if (page == 1) null else page - 1,
                        if (list.isNotEmpty() && list.size >= 20) page + 1 else null
                    )
                }
                is Resource.Failure ->
                    LoadResult.Error(
                        if (response.isNetworkError) {

                            // Only a network failure on the first page is raised as
                            // TimeoutException, but every failure branch still calls
                            // updateView(true).
                            if (page == 1) {
                                listener.updateView(true)
                                TimeoutException("Please try again later")
                            } else {
                                listener.updateView(true)
                                Exception("Please try again later")
                            }
                        } else {
                            listener.updateView(true)
                            Exception("Please try again later")
                        }
                    )
            }
        } catch (e: Exception) {
            // Any exception thrown by the repository call or the listener becomes a load error
            // instead of propagating.
            LoadResult.Error(e)
        }
    }
}
