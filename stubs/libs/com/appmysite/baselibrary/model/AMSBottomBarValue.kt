// Stand-in for the AppMySite base library (com.appmysite.baselibrary): not the real library;
// written from this app's calls only.
package com.appmysite.baselibrary.model

/**
 * Bottom-bar configuration. [Builder] fills the tab part, [MoreBuilder] the "more" grid part.
 * Both are used without "()"; build() hands over the value and starts a fresh one.
 */
class AMSBottomBarValue {

    enum class TileShape { Circle, RoundCornerSquare, Square }

    internal var bottomMenuList: List<AMSBottomMenuList> = emptyList()
    internal var textNormalColor: AMSColorItem? = null
    internal var textSelectedColor: AMSColorItem? = null
    internal var imageNormalColor: AMSColorItem? = null
    internal var imageSelectedColor: AMSColorItem? = null
    internal var borderColor: AMSColorItem? = null
    internal var showText = true
    internal var showIcon = true

    internal var moreBackgroundColor: AMSColorModel? = null
    internal var moreViewBackgroundColor: AMSColorModel? = null
    internal var moreTextColor: AMSColorItem? = null
    internal var moreIconColor: AMSColorItem? = null
    internal var moreTileBackgroundColor: AMSColorModel? = null
    internal var moreTileBorderColor: AMSColorItem? = null
    internal var showGridInMore = true
    internal var moreShowIcon = true
    internal var moreShowText = true
    internal var gridColumn = 2
    internal var tileShape = TileShape.Circle
    internal var moreBottomMenu: AMSBottomMenuList? = null

    object Builder {
        private var value = AMSBottomBarValue()
        fun setBottomMenuList(list: ArrayList<AMSBottomMenuList>) = apply { value.bottomMenuList = list }
        fun setTextNormalColor(color: AMSColorItem) = apply { value.textNormalColor = color }
        fun setTextSelectedColor(color: AMSColorItem) = apply { value.textSelectedColor = color }
        fun setImageNormalColor(color: AMSColorItem) = apply { value.imageNormalColor = color }
        fun setImageSelectedColor(color: AMSColorItem) = apply { value.imageSelectedColor = color }
        fun setBorderColor(color: AMSColorItem) = apply { value.borderColor = color }
        fun setShowText(show: Boolean) = apply { value.showText = show }
        fun setShowIcon_2(show: Boolean) = apply { value.showIcon = show }
        fun build(): AMSBottomBarValue = value.also { value = AMSBottomBarValue() }
    }

    object MoreBuilder {
        private var value = AMSBottomBarValue()
        fun moreBackgroundColor(color: AMSColorModel) = apply { value.moreBackgroundColor = color }
        fun moreViewBackgroundColor(color: AMSColorModel) = apply { value.moreViewBackgroundColor = color }
        fun moreTextColor(color: AMSColorItem) = apply { value.moreTextColor = color }
        fun moreIconColor(color: AMSColorItem) = apply { value.moreIconColor = color }
        fun moreTileBackgroundColor(color: AMSColorModel) = apply { value.moreTileBackgroundColor = color }
        fun moreTileBorderColor(color: AMSColorItem) = apply { value.moreTileBorderColor = color }
        fun isShowGridInMore(show: Boolean) = apply { value.showGridInMore = show }
        fun isMoreShowIcon(show: Boolean) = apply { value.moreShowIcon = show }
        fun isMoreShowText(show: Boolean) = apply { value.moreShowText = show }
        fun gridColumn(column: Int) = apply { value.gridColumn = column }
        fun tileShape(shape: TileShape) = apply { value.tileShape = shape }
        fun moreBottomMenu(item: AMSBottomMenuList) = apply { value.moreBottomMenu = item }
        fun build(): AMSBottomBarValue = value.also { value = AMSBottomBarValue() }
    }
}
