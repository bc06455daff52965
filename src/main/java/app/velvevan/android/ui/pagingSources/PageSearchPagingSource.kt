/*
 * Loads pages matching a search for Paging, requesting API.PAGE_LIST_PAGINATION_LIMIT items per
 * page. Before each repository call it writes the page number and size into the supplied query
 * map. Successful results pass through unchanged, and any failure becomes the same generic error.
 */
package app.velvevan.android.ui.pagingSources

import androidx.paging.PagingSource
import androidx.paging.PagingState

import app.velvevan.android.network.API
import app.velvevan.android.network.Resource
import app.velvevan.android.network.models.pagesData.PagesDataItem
import app.velvevan.android.repository.PageSearchRepository

class PageSearchPagingSource(
    private val repository: PageSearchRepository,
    private val apiUrl: String,
    private val queryMap: HashMap<String, Any>

) :
    PagingSource<Int, PagesDataItem>() {

    /**
     * Refresh ignores the current position and restarts at page 1.
     */
    override fun getRefreshKey(state: PagingState<Int, PagesDataItem>): Int? {
        return 1
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, PagesDataItem> {
        return try {
            val page = params.key ?: 1

            // Written into the caller's map in place, overwriting the values from the previous
            // load.
            queryMap["per_page"] = API.PAGE_LIST_PAGINATION_LIMIT
            queryMap["page"] = page

            when (val response = repository.fetchPages(apiUrl, queryMap)) {
                is Resource.Success -> {

                    val list = response.value
                    // A full batch gives page + 1 as the next key; a shorter or empty batch ends
                    // paging.
                    LoadResult.Page(
                        list.toList(),
                        if (page == 1) null else page - 1,
                        if (list.isNotEmpty() && list.size >= API.PAGE_LIST_PAGINATION_LIMIT) page + 1 else null
                    )
                }
                is Resource.Failure ->
                    LoadResult.Error(Exception("Please try again later"))
            }
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }
}
