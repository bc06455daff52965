/*
 * Loads posts one page at a time for Paging, requesting API.POST_LIST_PAGINATION_LIMIT items per
 * page, and returns the repository's items unchanged. The page number and size are written into
 * the supplied query map before each call. A network failure on the first page is reported as
 * TimeoutException. Every other failure becomes a plain Exception with the same message, so
 * callers can tell the two cases apart by type.
 */
package app.velvevan.android.ui.pagingSources

import androidx.paging.PagingSource
import androidx.paging.PagingState

import app.velvevan.android.exceptions.TimeoutException
import app.velvevan.android.network.API
import app.velvevan.android.network.Resource
import app.velvevan.android.network.models.postsData.PostsDataItem
import app.velvevan.android.repository.PostListRepository

class PostPagingSource(
    private val repository: PostListRepository,
    private val apiUrl: String,
    private val queryMap: HashMap<String, Any>
) :
    PagingSource<Int, PostsDataItem>() {

    /**
     * Always answers page 1, so a refresh reloads from the start rather than near the visible
     * items.
     */
    override fun getRefreshKey(state: PagingState<Int, PostsDataItem>): Int? {
        return 1
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, PostsDataItem> {
        return try {
            val page = params.key ?: 1

            // Written into the caller's map in place, overwriting any earlier page value.
            queryMap["per_page"] = API.POST_LIST_PAGINATION_LIMIT
            queryMap["page"] = page

            when (val response = repository.fetchPosts(apiUrl, queryMap)) {

                is Resource.Success -> {

                    val list = response.value
                    // A full batch on page 1 gives a null previous key and a next key of 2; a
                    // shorter batch gives a null next key and ends paging.
                    LoadResult.Page(
                        list.toList(),
                        if (page == 1) null else page - 1,
                        if (list.isNotEmpty() && list.size >= API.POST_LIST_PAGINATION_LIMIT) page + 1 else null
                    )
                }
                is Resource.Failure ->
                    LoadResult.Error(
                        if (response.isNetworkError) {

                            if (page == 1) {
                                TimeoutException("Please try again later")
                            } else {
                                Exception("Please try again later")
                            }
                        } else {
                            Exception("Please try again later")
                        }
                    )
            }
        } catch (e: Exception) {
            // Exceptions thrown during the request are returned as a load error rather than
            // rethrown.
            LoadResult.Error(e)
        }
    }
}
