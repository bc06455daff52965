/*
 * Loads pages of products through the repository and turns each product into an AMSPostListValue
 * for a paged list. Each load writes the page number and page size into the shared query map,
 * reads the cart from ApiData using the context the listener supplies, then maps each product and
 * marks the ones already in the cart with their quantity. On success the listener is told to hide
 * its progress bar and is handed the raw product list before mapping. Store settings in
 * defaultData decide the currency symbol, discount badge, out-of-stock display and
 * discount-percentage display, and pages are numbered from 1.
 */
package app.velvevan.android.ui.pagingSources

import androidx.paging.PagingSource
import androidx.paging.PagingState

import app.velvevan.android.exceptions.TimeoutException
import app.velvevan.android.interfaces.ProductPagingInterface
import app.velvevan.android.network.API
import app.velvevan.android.network.ApiData
import app.velvevan.android.network.Resource
import app.velvevan.android.network.models.asyncDashboard.Value
import app.velvevan.android.network.models.defaultData.DefaultData
import app.velvevan.android.repository.ProductListRepository
import app.velvevan.android.utililty.Utils

import com.appmysite.baselibrary.custompost.AMSPostListValue

class ProductPagingSource(
    private val repository: ProductListRepository,
    private val apiUrl: String,
    private val queryMap: HashMap<String, Any>,
    private val defaultData: DefaultData,
    private val listener: ProductPagingInterface,
    private val enableReviews: Boolean
) : PagingSource<Int, AMSPostListValue>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, AMSPostListValue> {
        return try {
            // The key is null on the first load, so paging starts at page 1.
            val page = params.key ?: 1
            // Both values are written into the map passed in by the caller, so after every load
            // that map holds the last page requested.
            queryMap["per_page"] = API.PRODUCT_LIST_PAGINATION_LIMIT
            queryMap["page"] = page

            // fetch the items already in the cart
            val cartList =
                ApiData.getInstance().getCartProducts(listener.getProductContext().second)

            var productResponse =
                repository.getNewProducts(
                    apiUrl,
                    queryMap
                )

            when (productResponse) {
                is Resource.Failure -> {

                    // Network failures are reported as TimeoutException and every other failure as
                    // a plain Exception, with the same message in both cases.
                    if (productResponse.isNetworkError) {
                        LoadResult.Error(TimeoutException("Please try again later"))
                    } else
                        LoadResult.Error(Exception("Please try again later"))

                }
                is Resource.Success -> {
                    // The listener is only told to hide its progress bar on success; this failure
                    // branch does not call it.
                    listener.hideProgressBar(true)
                    val productList: MutableList<Value> = productResponse.value as MutableList<Value>

                    val listToDisplay: MutableList<AMSPostListValue> = mutableListOf()
                    val newList = ArrayList<AMSPostListValue>()
                    // The listener receives the unconverted Value list before any mapping happens.
                    listener.updateList(productList)
                    for (i in productList.indices) {
                        val amsPostListValue = AMSPostListValue()
                        amsPostListValue.setItemTitle(productList[i].name)
                        // Only the medium size of the first image is used, and only when the list
                        // has at least one image.
                        if (productList[i].images != null && productList[i].images!!.isNotEmpty()) {
                            amsPostListValue.setItemImageUrl(productList[i].images!![0].medium)
                        }
                        amsPostListValue.setStockQuantity(productList[i].stock_quantity)
                        amsPostListValue.setCurrencySymbol(defaultData.currency_symbol)
                        amsPostListValue.setFeatured(productList[i].featured)
                        amsPostListValue.setType(productList[i].type)
                        amsPostListValue.setVariations(productList[i].variations)
                        amsPostListValue.setRatingCount(productList[i].rating_count)
                        // A null average_rating throws here, and the catch below turns the whole
                        // page into LoadResult.Error.
                        amsPostListValue.setReviews(productList[i].average_rating!!)
                        amsPostListValue.setOnSale(productList[i].on_sale)
                        amsPostListValue.setItemId(productList[i].id.toString())
                        if (productList[i].on_sale) {
                            // The badge is only set for products on sale when
                            // enable_discount_badge equals 1; a missing link in this settings
                            // chain throws and fails the page.
                            if (defaultData.theme?.app_settings?.product_settings?.enable_discount_badge!! == 1) {
                                amsPostListValue.setEnableDiscount(true)
                                // The text before the first dot is kept, so a percentage that
                                // prints as 25.5 is shown as 25.
                                amsPostListValue.setDiscountPercentage(
                                    productList[i].ams_product_discount_percentage.toString()
                                        .split(".")[0]
                                )
                                amsPostListValue.setDiscountBadgeColor(defaultData.theme?.app_settings?.product_settings?.discount_badge_bg_colour!!)
                                amsPostListValue.setDiscountTextColor(defaultData.theme?.app_settings?.product_settings?.discount_badge_text_colour!!)
                            }
                        }
                        amsPostListValue.setShowOutOfStock(defaultData.theme?.app_settings?.product_settings?.show_out_of_stock_bool!!)
                        // getPrice returns a pair: the second value is stored as the price and the
                        // first as the sale price. It is evaluated once for each setter.
                        amsPostListValue.setPrice(Utils.getPrice(productList[i], defaultData).second)
                        amsPostListValue.setSalePrice(Utils.getPrice(productList[i], defaultData).first)
                        // getStockStatus returns a pair of stock text and status, built from the
                        // two parts of the listener's context; the text must not be null.
                        amsPostListValue.setStockString(
                            Utils.getStockStatus(
                                productList[i],
                                listener.getProductContext().first,
                                listener.getProductContext().second
                            ).first!!
                        )
                        amsPostListValue.setStockStatus(
                            Utils.getStockStatus(
                                productList[i],
                                listener.getProductContext().first,
                                listener.getProductContext().second
                            ).second
                        )
                        amsPostListValue.setShowDiscountPercentage(defaultData.theme?.app_settings?.product_settings?.show_discount_percentage_bool!!)
                        amsPostListValue.setEnableRating(enableReviews)
                        // check if an item is already added to cart
                        val index = cartList.indexOfFirst {
                            it.id == productList[i].id
                        }
                        // indexOfFirst returns -1 when the product is not in the cart, so the flag
                        // is false and no quantity is set.
                        amsPostListValue.setAddedToCart(index >= 0)
                        if (index >= 0) {
                            amsPostListValue.setCartQuantity(cartList[index].quantity.toInt())
                        }
                        newList.add(amsPostListValue)
                    }

                    listToDisplay.addAll(newList)

                    // Page 1 has no previous key. When a page returns fewer items than the page
                    // limit, or none at all, nextKey is null and paging stops; a full page leads
                    // to page + 1.
                    return LoadResult.Page(
                        data = listToDisplay,
                        prevKey = if (page == 1) null else page.minus(1),
                        nextKey = if (productList.isEmpty() || productList.size < API.PRODUCT_LIST_PAGINATION_LIMIT) null else page + 1
                    )
                }
            }
        } catch (e: Exception) {
            // Any exception, including one thrown by a !! above, ends up here and is returned as
            // an error result rather than rethrown.
            e.printStackTrace()
            LoadResult.Error(e)
        }
    }

    /**
     * A refresh always restarts from page 1 and ignores the scroll position held in state.
     */
    override fun getRefreshKey(state: PagingState<Int, AMSPostListValue>): Int? {
        return 1
    }
}
