/*
 * Loads pages of apps for a paging list by calling the repository with page, limit, search text
 * and product type, then copying each returned entry into an AMSAllAppValue. A page is built only
 * when the HTTP call succeeds and the body's code is 200. A 401 code or a failed HTTP call
 * notifies the listener through onLoginError and yields an error result. Any exception thrown
 * during the call or the mapping also becomes an error result.
 */
package app.velvevan.android.ui.pagingSources

import androidx.paging.ExperimentalPagingApi
import androidx.paging.PagingSource
import androidx.paging.PagingState

import app.velvevan.android.interfaces.AllAppsListener
import app.velvevan.android.network.API
import app.velvevan.android.repository.MyAppsRepository
import app.velvevan.android.utililty.Utils

import com.appmysite.baselibrary.myapp.AMSAllAppValue

/**
 * The search field is a var, so a caller can change the term, and the next load sends whatever
 * value it holds then.
 */
class AllAppsPagingSource(
    private val repository: MyAppsRepository,
    var search: String,
    private val pagingListener: AllAppsListener
) : PagingSource<Int, AMSAllAppValue>() {

    @ExperimentalPagingApi
    override fun getRefreshKey(state: PagingState<Int, AMSAllAppValue>): Int? {
        // A refresh always restarts from page 1, wherever the list had scrolled.
        return 1
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, AMSAllAppValue> {
        return try {
            // The first load has no key, so page numbering starts at 1.
            val nextPageNumber = params.key ?: 1
            val queryMap = hashMapOf<String, Any>()
            queryMap["page"] = nextPageNumber
            queryMap["limit"] = API.ALL_APPS_PAGINATION_LIMIT
            queryMap["search_field"] = search
            queryMap["product"] = API.appProductType
            val response = repository.fetchApps(queryMap)
            if (response.isSuccessful) {
                if (response.body()?.code == 200) {
                    val items = ArrayList<AMSAllAppValue>()
                    // A missing data list is treated as empty, which gives a page with no items
                    // and no next key.
                    val body = response.body()?.data ?: emptyList()
                    body.forEach {
                        val value = AMSAllAppValue()
                        value.app_name = it.app_name
                        value.id = it.id
                        value.client_id = it.client_id
                        value.client_secret = it.client_secret
                        value.image = it.image
                        // website_technology goes through Utils.getTechString instead of being
                        // copied as is.
                        value.website_technology = Utils.getTechString(it.website_technology)
                        items.add(value)
                    }
                    // Page 1 has no previous key, and the next key is dropped when fewer items
                    // than the limit arrive. With a limit of 20, page 3 returning 20 items gives
                    // keys 2 and 4, while 7 items gives 2 and null, which ends paging.
                    LoadResult.Page(
                        items,
                        if (nextPageNumber == 1) null else nextPageNumber - 1,
                        if (body.isEmpty() || body.size < API.ALL_APPS_PAGINATION_LIMIT) null else nextPageNumber + 1
                    )

                } else if (response.body()?.code == 401) {
                    //Login error
                    pagingListener.onLoginError()
                    LoadResult.Error(Exception("Null Pointer"))

                } else {
                    // Other body codes end the load with an error but do not call the listener.
                    LoadResult.Error(Exception("Null Pointer"))
                }

            } else {
                //Login error
                pagingListener.onLoginError()
                LoadResult.Error(Exception("Null Pointer"))
            }
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }


}
