/*
 * Loads reviews page by page for the Paging library. Each load writes the page number and page
 * size into the shared query map, asks the repository for that page, and turns the Resource result
 * into either a page of items or an error. Page keys start at 1 and step by one in each direction.
 */
package app.velvevan.android.ui.pagingSources

import androidx.paging.PagingSource
import androidx.paging.PagingState

import app.velvevan.android.exceptions.TimeoutException
import app.velvevan.android.network.API
import app.velvevan.android.network.Resource
import app.velvevan.android.network.models.reviews.ReviewData
import app.velvevan.android.network.models.reviews.ReviewDataItem
import app.velvevan.android.repository.ReviewsRepository

class ReviewsPagingSource (
    private val repository : ReviewsRepository,
    private val apiUrl : String,
    private val queryMap : HashMap<String, Any>)
    : PagingSource<Int, ReviewDataItem>() {

        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ReviewDataItem> {
            return try {
                // A null key, as on the first load, starts at page 1.
                val page = params.key ?: 1
                // The map is changed in place, so the map passed in holds the last requested page
                // and page size after each load.
                queryMap["per_page"] = API.REVIEWS_LIST_PAGINATION_LIMIT
                queryMap["page"] = page
                val response = repository.getAllReviews(apiUrl, queryMap)
                when (response) {
                    is Resource.Failure -> {
                        // Network failures become TimeoutException, so they can be told apart from
                        // other failures.
                        if (response.isNetworkError) {
                            LoadResult.Error(TimeoutException("Please try again later"))
                        } else {
                            LoadResult.Error(Exception("Please try again later"))
                        }
                    }
                    is Resource.Success -> {
                        // Example: on page 3, a full page gives keys 2 and 4. On page 1, a short
                        // page gives null both ways, so paging stops.
                        val items: ReviewData = response.value
                        val itemsList = arrayListOf<ReviewDataItem>()
                        itemsList.addAll(items)
                        // A short page (fewer than 20 items) means there is no next page
                        LoadResult.Page(
                            itemsList,
                            if (page == 1) null else page-1,
                            if (items.isEmpty() || items.size < API.REVIEWS_LIST_PAGINATION_LIMIT) null else page+1
                        )
                    }
                }
            } catch (e: Exception) {
                // Any exception thrown here, including one from the repository call, is returned
                // as an error result instead of being rethrown.
                LoadResult.Error(e)
            }
        }

        override fun getRefreshKey(state: PagingState<Int, ReviewDataItem>): Int? {
            // A refresh always restarts from page 1, whatever the current scroll position.
            return 1
        }
    }
