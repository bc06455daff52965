/*
 * Pages through a custom search endpoint 20 items at a time, writing the page size and page number
 * into the given query map before each repository call. A Failure result becomes an error, and a
 * Success result becomes a page whose keys follow the returned item count.
 */
package app.velvevan.android.ui.pagingSources

import androidx.paging.PagingSource
import androidx.paging.PagingState

import app.velvevan.android.network.Resource
import app.velvevan.android.network.models.postsData.PostsDataItem
import app.velvevan.android.repository.CustomSearchRepository

class CustomSearchPagingSource(
    private val repository: CustomSearchRepository,
    private val apiUrl: String,
    private val queryMap: HashMap<String, Any>
) : PagingSource<Int, PostsDataItem>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, PostsDataItem> {
        return try {
            val nextPageNumber: Int = params.key ?: 1
            // These keys are written into the caller's own map, so each load overwrites the page
            // number left by the one before.
            queryMap["per_page"] = 20
            queryMap["page"] = nextPageNumber
            when (val response =
                repository.fetchCustomSearchData(apiUrl, queryMap)) {
                is Resource.Failure -> {
                    // The failure's own details are not carried into this error.
                    LoadResult.Error(Exception("Please try again later"))
                }
                is Resource.Success -> {
                    val body = response.value
                    val items = ArrayList<PostsDataItem>()
                    items.addAll(body)
                    // Page 2 returning 20 items gives keys 1 and 3; fewer than 20 items, or none,
                    // leaves the next key null and stops loading.
                    LoadResult.Page(
                        items,
                        if (nextPageNumber == 1) null else nextPageNumber - 1,
                        if (body.isEmpty() || body.size < 20) null else nextPageNumber.plus(1)
                    )
                }

            }

        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, PostsDataItem>): Int? {
        // A refresh always restarts at page 1.
        return 1
    }

}
