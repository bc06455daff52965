/*
 * Loads pages of related posts from the repository and maps each one to an AMSPostListValue with
 * its image, title, date and id. The post whose id equals blogId is left out. Like the product
 * source, each load writes the page number and page size into the caller's query map, and pages
 * are numbered from 1.
 */
package app.velvevan.android.ui.pagingSources

import androidx.paging.PagingSource
import androidx.paging.PagingState

import app.velvevan.android.network.API
import app.velvevan.android.network.Resource
import app.velvevan.android.repository.DetailsRepository

import com.appmysite.baselibrary.custompost.AMSPostListValue

class RelatedPostPagingSource(
    private val repository: DetailsRepository,
    private val apiUrl: String,
    private val queryMap: HashMap<String, Any>,
    private val blogId: Int
) : PagingSource<Int, AMSPostListValue>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, AMSPostListValue> {
        return try {
            val page = params.key ?: 1
            queryMap["per_page"] = API.RELATED_POST_LIST_PAGINATION_LIMIT
            queryMap["page"] = page

            val relatedContentResponse = repository.getRelatedPosts(
                apiUrl, queryMap
            )
            when (relatedContentResponse) {
                is Resource.Failure -> {
                    // All failures produce the same generic error; network errors are not reported
                    // separately.
                    LoadResult.Error(Exception("Please try again later"))
                }
                is Resource.Success -> {

                    val relatedContent = relatedContentResponse.value
                    relatedContent.let {
                        var amsList: ArrayList<AMSPostListValue> = arrayListOf<AMSPostListValue>()
                        for (i in it) {
                            // skip the post currently being shown
                            if (blogId != i.id) {
                                val postListValue: AMSPostListValue = AMSPostListValue()
                                postListValue.setItemImageUrl(i.featured_image_src)
                                postListValue.setItemTitle(i.title.rendered)
                                postListValue.setItemDate(i.date)
                                postListValue.setItemId(i.id.toString())
                                amsList.add(postListValue)
                            }
                        }
                        // nextKey is based on the unfiltered response size. For example, a full
                        // page with the current post removed holds one item fewer than the limit
                        // but still leads to page + 1, so skipping that post does not end paging
                        // early.
                        LoadResult.Page(
                            data = amsList,
                            prevKey = if (page == 1) null else page.minus(1),
                            nextKey = if (it.isEmpty() || it.size < API.RELATED_POST_LIST_PAGINATION_LIMIT) null else page + 1
                        )
                    }
                }
            }
        } catch (e: Exception) {
            // Exceptions are returned as error results without being logged.
            LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, AMSPostListValue>): Int? {
        // A refresh always reloads from page 1, whatever the state holds.
        return 1
    }
}
