// Stand-in for the AppMySite base library (com.appmysite.baselibrary): not the real library;
// written from this app's calls only.
package com.appmysite.baselibrary.bottombar

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.SystemClock
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.appmysite.baselibrary.model.AMSBottomBarValue
import com.appmysite.baselibrary.model.AMSBottomMenuList
import com.appmysite.baselibrary.model.AMSColorModel
import com.appmysite.baselibrary.utils.AMSViewUtils
import com.appmysite.baselibrary.utils.colorOf
import com.appmysite.baselibrary.utils.dp
import com.appmysite.baselibrary.utils.drawableOf
import com.appmysite.baselibrary.utils.statusBarInset

/**
 * Up to five tabs; with more entries the fifth is the "more" tab and the rest are shown by the
 * fragment of [getMoreFragment]. Each tab view's id is its index. Badges sit on the tab icons.
 */
class AMSBottomBarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private var listener: AMSBottomEventListener? = null
    private var config = AMSBottomBarValue()
    private var moreConfig = AMSBottomBarValue()
    private val border = View(context)
    private val row = LinearLayout(context)
    private val tabs = ArrayList<View>()
    private val badges = HashMap<Int, Pair<String, Int>>()
    private var selected = 0
    private var lastTap = 0L
    private val moreFragment = MoreFragment().also { it.bar = this }

    init {
        orientation = VERTICAL
        addView(border, LayoutParams(LayoutParams.MATCH_PARENT, context.dp(1f)))
        addView(row, LayoutParams(LayoutParams.MATCH_PARENT, context.dp(56f)))
        setBackgroundColor(Color.WHITE)
    }

    fun setBottomBarEvent(listener: AMSBottomEventListener) {
        this.listener = listener
    }

    fun setBottomMenuConfig(value: AMSBottomBarValue) {
        config = value
    }

    fun setMoreBottomMenuConfig(value: AMSBottomBarValue) {
        moreConfig = value
    }

    fun setBottomBackgroundColor(color: AMSColorModel?) {
        drawableOf(color)?.let { background = it }
    }

    /** The fragment showing the entries after the fifth; it reads the configuration when shown. */
    fun getMoreFragment(): Fragment? = moreFragment

    fun setBottomBarVisibility(visibility: Int) {
        this.visibility = visibility
    }

    fun createBottomBar() {
        row.removeAllViews()
        tabs.clear()
        val entries = config.bottomMenuList
        if (entries.isEmpty()) {
            listener?.onErrorReceived("The bottom menu has no entries")
            return
        }
        border.setBackgroundColor(colorOf(config.borderColor, Color.LTGRAY))
        for ((index, entry) in entries.take(5).withIndex()) {
            val tab = LinearLayout(context).apply {
                id = index
                orientation = VERTICAL
                gravity = Gravity.CENTER
                val icon = FrameLayout(context)
                icon.addView(ImageView(context).apply { tag = ICON }, FrameLayout.LayoutParams(context.dp(24f), context.dp(24f), Gravity.CENTER))
                icon.addView(TextView(context).apply {
                    tag = BADGE
                    textSize = 9f
                    setTextColor(Color.WHITE)
                    gravity = Gravity.CENTER
                    minWidth = context.dp(15f)
                    background = GradientDrawable().apply { shape = GradientDrawable.OVAL; setColor(Color.RED) }
                    visibility = View.GONE
                }, FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, context.dp(15f), Gravity.TOP or Gravity.END))
                addView(icon, LayoutParams(context.dp(34f), context.dp(30f)))
                addView(TextView(context).apply { tag = LABEL; textSize = 11f; maxLines = 1; text = entry.textValue })
                icon.visibility = if (config.showIcon) View.VISIBLE else View.GONE
                findViewWithTag<View>(LABEL).visibility = if (config.showText) View.VISIBLE else View.GONE
                AMSViewUtils.setImage(context, entry.imageUrl, findViewWithTag(ICON))
                setOnClickListener { onTab(this) }
            }
            tabs.add(tab)
            row.addView(tab, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        }
        val default = entries.indexOfFirst { it.default == 1 }
        updateButtonUI(if (default < 0) 0 else default.coerceAtMost(tabs.size - 1))
        badges.forEach { (position, badge) -> setIconBadgetCount(badge.first, position, badge.second) }
    }

    /** Highlights a tab without reporting it. */
    fun updateButtonUI(position: Int) {
        selected = position
        for ((index, tab) in tabs.withIndex()) {
            val on = index == position
            tab.findViewWithTag<TextView>(LABEL).setTextColor(
                colorOf(if (on) config.textSelectedColor else config.textNormalColor, if (on) Color.BLACK else Color.GRAY))
            val icon = tab.findViewWithTag<ImageView>(ICON)
            if (config.bottomMenuList[index].isFlatIcon) {
                icon.setColorFilter(colorOf(if (on) config.imageSelectedColor else config.imageNormalColor, if (on) Color.BLACK else Color.GRAY))
            } else icon.clearColorFilter()
        }
    }

    /** Badge text and visibility on the tab at [position]; positions without a tab are kept for later. */
    fun setIconBadgetCount(count: String, position: Int, visibility: Int) {
        if (position < 0) return
        badges[position] = count to visibility
        tabs.getOrNull(position)?.findViewWithTag<TextView>(BADGE)?.let {
            it.text = count
            it.visibility = visibility
        }
    }

    private fun onTab(tab: View) {
        val now = SystemClock.elapsedRealtime()
        val double = tab.id == selected && now - lastTap < 400
        lastTap = now
        updateButtonUI(tab.id)
        if (!double || listener?.onBottomBarDoubleClick(tab) != true) listener?.onBottomBarClick(tab)
    }

    private fun moreEntries() = config.bottomMenuList.drop(5)

    /** The "more" page: a grid (or list) of the entries after the fifth. */
    class MoreFragment : Fragment() {
        internal var bar: AMSBottomBarView? = null

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
            val context = inflater.context
            val bar = bar ?: return View(context)
            val more = bar.moreConfig
            val entries = bar.moreEntries()
            val list = RecyclerView(context)
            list.background = drawableOf(more.moreBackgroundColor)
            list.layoutManager = if (more.showGridInMore) GridLayoutManager(context, more.gridColumn.coerceAtLeast(1))
                else LinearLayoutManager(context)
            list.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                override fun getItemCount() = entries.size
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                    object : RecyclerView.ViewHolder(tile(context, more)) {}
                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                    val entry = entries[position]
                    holder.itemView.findViewWithTag<TextView>(LABEL).text = entry.textValue
                    val icon = holder.itemView.findViewWithTag<ImageView>(ICON)
                    AMSViewUtils.setImage(context, entry.imageUrl, icon)
                    if (entry.isFlatIcon) icon.setColorFilter(colorOf(more.moreIconColor, Color.BLACK)) else icon.clearColorFilter()
                    holder.itemView.setOnClickListener { bar.listener?.onMoreFragmentClick(entry, position) }
                }
            }
            return LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                background = drawableOf(more.moreViewBackgroundColor)
                setPadding(0, context.statusBarInset(), 0, 0)
                addView(TextView(context).apply {
                    text = more.moreBottomMenu?.textValue ?: "More"
                    textSize = 18f
                    setTextColor(Color.BLACK)
                    setPadding(context.dp(16f), context.dp(16f), context.dp(16f), context.dp(8f))
                })
                addView(list, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
            }
        }

        private fun tile(context: Context, more: AMSBottomBarValue) = LinearLayout(context).apply {
            orientation = if (more.showGridInMore) LinearLayout.VERTICAL else LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER
            setPadding(context.dp(8f), context.dp(12f), context.dp(8f), context.dp(12f))
            layoutParams = RecyclerView.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            val shape = if (more.tileShape == AMSBottomBarValue.TileShape.Circle) GradientDrawable.OVAL else GradientDrawable.RECTANGLE
            val radius = if (more.tileShape == AMSBottomBarValue.TileShape.RoundCornerSquare) context.dp(12f).toFloat() else 0f
            addView(ImageView(context).apply {
                tag = ICON
                val pad = context.dp(12f)
                setPadding(pad, pad, pad, pad)
                background = (drawableOf(more.moreTileBackgroundColor, radius, shape) as? GradientDrawable ?: GradientDrawable().apply {
                    this.shape = shape
                    cornerRadius = radius
                }).apply { setStroke(context.dp(1f), colorOf(more.moreTileBorderColor, Color.TRANSPARENT)) }
                visibility = if (more.moreShowIcon) View.VISIBLE else View.GONE
            }, LinearLayout.LayoutParams(context.dp(56f), context.dp(56f)))
            addView(TextView(context).apply {
                tag = LABEL
                gravity = Gravity.CENTER
                setPadding(context.dp(8f), context.dp(4f), context.dp(8f), 0)
                setTextColor(colorOf(more.moreTextColor, Color.BLACK))
                visibility = if (more.moreShowText) View.VISIBLE else View.GONE
            })
        }
    }

    private companion object {
        const val ICON = "ams_tab_icon"
        const val LABEL = "ams_tab_label"
        const val BADGE = "ams_tab_badge"
    }
}
