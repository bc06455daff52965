// Stand-in for the AppMySite base library (com.appmysite.baselibrary): not the real library;
// written from this app's calls only.
package com.appmysite.baselibrary.custompages

import android.widget.ImageView
import com.appmysite.baselibrary.titlebar.AMSTitleBar

/** Events of an [AMSPageListView] showing categories; [onArrowClick] opens a row's children. */
interface AMSCustomCategotyListener {
    fun onArrowClick(positionItem: AMSPageListValue)
    fun onItemClick(positionItem: AMSPageListValue)
    fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButtonType)
    fun onGalleyItemClick(imageList: MutableList<String>, position: Int, imageView: ImageView)
}
