// Stand-in for the AppMySite base library (com.appmysite.baselibrary): not the real library;
// written from this app's calls only.
package com.appmysite.baselibrary.bottombar

import android.view.View
import com.appmysite.baselibrary.model.AMSBottomMenuList

/** Taps of an [AMSBottomBarView]; a tab view's id is its index. */
interface AMSBottomEventListener {
    fun onBottomBarClick(v: View)
    fun onBottomBarDoubleClick(v: View): Boolean
    /** An item of the "more" grid; [position] counts from the first item after the five tabs. */
    fun onMoreFragmentClick(item: AMSBottomMenuList, position: Int) {}
    fun onErrorReceived(msg: String)
}
