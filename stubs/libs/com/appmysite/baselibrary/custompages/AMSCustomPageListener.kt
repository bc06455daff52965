// Stand-in for the AppMySite base library (com.appmysite.baselibrary): not the real library;
// written from this app's calls only.
package com.appmysite.baselibrary.custompages

import android.widget.ImageView
import com.appmysite.baselibrary.titlebar.AMSTitleBar

/** Events of an [AMSPageListView] showing pages. */
interface AMSCustomPageListener {
    fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButtonType)
    fun onItemClick(positionItem: AMSPageListValue)
    fun onWebviewRedirection(url: String)
    fun onGalleyItemClick(imageList: List<String>, position: Int, imageView: ImageView)
}
