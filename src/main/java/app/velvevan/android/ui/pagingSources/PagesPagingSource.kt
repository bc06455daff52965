/*
 * Loads site pages one page at a time for Paging and converts each repository item into an
 * AMSPageListValue. Before conversion, the raw batch is handed to the listener, so the listener
 * receives each loaded batch in load order. The page number and API.PAGE_LIST_PAGINATION_LIMIT are
 * written into the supplied query map before each request. A next key is offered only when a full
 * batch came back. A network failure on the first page also calls onSocketTimeout on the listener.
 */
package app.velvevan.android.ui.pagingSources

import androidx.paging.PagingSource
import androidx.paging.PagingState

import app.velvevan.android.interfaces.PagePagingListener
import app.velvevan.android.network.API
import app.velvevan.android.network.Resource
import app.velvevan.android.repository.PageListRepository

import com.appmysite.baselibrary.custompages.AMSPageListValue

class PagesPagingSource(
    private val repository: PageListRepository,
    private val apiUrl: String,
    private val queryMap: HashMap<String, Any>,
    private val pageListener: PagePagingListener
) : PagingSource<Int, AMSPageListValue>() {

    override fun getRefreshKey(state: PagingState<Int, AMSPageListValue>): Int? {
        return 1
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, AMSPageListValue> {
        return try {
            val page = params.key ?: 1

            queryMap["per_page"] = API.PAGE_LIST_PAGINATION_LIMIT
            queryMap["page"] = page

            when (val response = repository.getPaginatedPages(apiUrl, queryMap)) {
                is Resource.Success -> {

                    // Called before mapping, with the repository's own items rather than the
                    // converted values.
                    pageListener.updatePageList(response.value)

                    val pagesList = arrayListOf<AMSPageListValue>()

                    val pageListItems = response.value
                    pageListItems.forEach { pageValue ->
                        val value = AMSPageListValue()
                        // When title is null, itemTitle is null; id and parent are stored in their
                        // string form.
                        value.itemTitle = pageValue.title?.rendered
                        value.itemId = pageValue.id.toString()
                        value.parentId = pageValue.parent.toString()
                        pagesList.add(value)
                    }

                    // The next-key check uses the raw batch size, which equals the size of
                    // pagesList because each item is mapped exactly once.
                    LoadResult.Page(
                        pagesList.toList(),
                        if (page == 1) null else page - 1,
                        if (pageListItems.isNotEmpty() && pageListItems.size >= API.PAGE_LIST_PAGINATION_LIMIT) page + 1 else null
                    )
                }
                is Resource.Failure -> {

                    // Only a first-page network failure notifies the listener; later pages and
                    // non-network failures just return the error.
                    if (response.isNetworkError) {
                        if (page == 1) {
                            pageListener.onSocketTimeout()
                            LoadResult.Error(
                                Exception("Please try again later")
                            )
                        } else {
                            LoadResult.Error(Exception("Please try again later"))
                        }
                    } else {
                        LoadResult.Error(Exception("Please try again later"))
                    }


                }
                else -> {
                    // Covers any Resource result other than Success or Failure.
                    LoadResult.Error(
                        Exception("Please try again later")
                    )
                }
            }
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }
}
