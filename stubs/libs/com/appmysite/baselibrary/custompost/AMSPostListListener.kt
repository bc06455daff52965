// Stand-in for the AppMySite base library (com.appmysite.baselibrary): not the real library;
// written from this app's calls only.
package com.appmysite.baselibrary.custompost

/** Taps of an [AMSPostListView]. */
interface AMSPostListListener {
    fun onFilterClicked()
    fun onSortingClicked()
    /** A card was tapped. */
    fun onItemClickedPageDetail(itemId: AMSPostListValue)
    /** The cart control: isAdded true sets the cart quantity (0 removes); false opens the item. */
    fun onItemClickedPageDetail(itemId: AMSPostListValue, isAdded: Boolean, quantity: Int)
    /** The list switched between list (true) and grid (false). */
    fun getAdapterType(isProductList: Boolean)
    /** The retry button after a failed load. */
    fun onRefreshButtonClick()
    /** A load finished. */
    fun getPostResponse()
}
