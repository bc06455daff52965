// Stand-in for the AppMySite base library (com.appmysite.baselibrary): not the real library;
// written from this app's calls only.
package com.appmysite.baselibrary.custompages

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.paging.PagingData
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.titlebar.AMSTitleBarListener
import com.appmysite.baselibrary.utils.dp
import com.appmysite.baselibrary.utils.findActivity

/**
 * A screen of page or category rows under its own title bar, with ad slots above and below the
 * list. A row with children shows an arrow that opens them (categories).
 */
class AMSPageListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val titleBar = AMSTitleBar(context)
    private val recycler = RecyclerView(context)
    private var pageListener: AMSCustomPageListener? = null
    private var categoryListener: AMSCustomCategotyListener? = null
    private var items: List<AMSPageListValue> = emptyList()

    val topAdView = RelativeLayout(context)
    val bottomAdView = RelativeLayout(context)

    init {
        orientation = VERTICAL
        addView(titleBar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(topAdView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(recycler, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        addView(bottomAdView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        titleBar.setTitleBarListener(object : AMSTitleBarListener {
            override fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButtonType) {
                pageListener?.onLeftButtonClick(leftButton)
                categoryListener?.onLeftButtonClick(leftButton)
            }
        })
        recycler.layoutManager = LinearLayoutManager(context)
        recycler.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        recycler.adapter = RowAdapter()
    }

    fun setTitleHeading(heading: String) {
        titleBar.setTitleBarHeading(heading)
    }

    fun setLeftButton(type: AMSTitleBar.LeftButtonType) {
        titleBar.setLeftButton(type)
    }

    fun setPageListener(listener: AMSCustomPageListener) {
        pageListener = listener
    }

    fun setPageListener(listener: AMSCustomCategotyListener) {
        categoryListener = listener
    }

    fun createPageList(list: MutableList<AMSPageListValue>) {
        items = list.toList()
        recycler.adapter?.notifyDataSetChanged()
    }

    /** Shows a paged list (pages); it replaces any list given to [createPageList]. */
    fun updatePageListView(data: PagingData<AMSPageListValue>) {
        if (recycler.adapter !is PagedRowAdapter) recycler.adapter = PagedRowAdapter()
        (recycler.adapter as PagedRowAdapter).submitData((findViewTreeLifecycleOwner() ?: context.findActivity()!!).lifecycle, data)
    }

    private inner class PagedRowAdapter : PagingDataAdapter<AMSPageListValue, RowHolder>(
        object : DiffUtil.ItemCallback<AMSPageListValue>() {
            override fun areItemsTheSame(oldItem: AMSPageListValue, newItem: AMSPageListValue) = oldItem.itemId == newItem.itemId
            override fun areContentsTheSame(oldItem: AMSPageListValue, newItem: AMSPageListValue) = oldItem === newItem
        }
    ) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = RowHolder()
        override fun onBindViewHolder(holder: RowHolder, position: Int) {
            getItem(position)?.let { holder.bind(it) }
        }
    }

    private inner class RowAdapter : RecyclerView.Adapter<RowHolder>() {
        override fun getItemCount() = items.size
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = RowHolder()
        override fun onBindViewHolder(holder: RowHolder, position: Int) = holder.bind(items[position])
    }

    private inner class RowHolder : RecyclerView.ViewHolder(LinearLayout(context)) {
        private val title = TextView(context).apply { textSize = 16f; setTextColor(Color.BLACK) }
        private val arrow = TextView(context).apply { text = "\u203A"; textSize = 24f; gravity = Gravity.CENTER }
        private var item: AMSPageListValue? = null

        init {
            val row = itemView as LinearLayout
            row.gravity = Gravity.CENTER_VERTICAL
            row.minimumHeight = context.dp(52f)
            row.setPadding(context.dp(16f), 0, context.dp(8f), 0)
            row.layoutParams = RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            row.addView(title, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            row.addView(arrow, LayoutParams(context.dp(44f), context.dp(44f)))
            row.setOnClickListener {
                item?.let {
                    pageListener?.onItemClick(it)
                    categoryListener?.onItemClick(it)
                }
            }
            arrow.setOnClickListener { item?.let { categoryListener?.onArrowClick(it) } }
        }

        fun bind(item: AMSPageListValue) {
            this.item = item
            title.text = item.itemTitle
            arrow.visibility = if (categoryListener != null && !item.pageSubList.isNullOrEmpty()) View.VISIBLE else View.GONE
        }
    }
}
