// Stand-in for the AppMySite base library (com.appmysite.baselibrary): not the real library;
// written from this app's calls only.
package com.appmysite.baselibrary.custompost

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.appmysite.baselibrary.utils.AMSViewUtils
import com.appmysite.baselibrary.utils.colorOf
import com.appmysite.baselibrary.utils.dp
import com.appmysite.baselibrary.utils.findActivity

/**
 * A paged list (or two-column grid) of [AMSPostListValue] cards under an optional filter/sort
 * bar. Card taps, the cart control, filter, sort and retry go to the [AMSPostListListener].
 */
class AMSPostListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private var listener: AMSPostListListener? = null
    private val filterButton = barButton("FILTER") { listener?.onFilterClicked() }
    private val sortButton = barButton("SORT") { listener?.onSortingClicked() }
    private val bar = LinearLayout(context)
    private val progress = ProgressBar(context)
    private val retry = barButton("RETRY") {
        listener?.onRefreshButtonClick()
        current().retry()
    }
    private val recycler = RecyclerView(context)
    private val gridAdapter = CardAdapter(false)
    private val listAdapter = CardAdapter(true)

    init {
        orientation = VERTICAL
        bar.addView(filterButton, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        bar.addView(sortButton, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(bar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(progress, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply { gravity = Gravity.CENTER })
        addView(retry, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(recycler, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        progress.visibility = View.GONE
        retry.visibility = View.GONE
        for (adapter in listOf(gridAdapter, listAdapter)) {
            var wasLoading = false
            adapter.addLoadStateListener { state ->
                val loading = state.refresh is LoadState.Loading
                if (adapter === recycler.adapter) {
                    progress.visibility = if (loading) View.VISIBLE else View.GONE
                    retry.visibility = if (state.refresh is LoadState.Error) View.VISIBLE else View.GONE
                    if (wasLoading && state.refresh is LoadState.NotLoading) listener?.getPostResponse()
                }
                wasLoading = loading
            }
        }
        createProductList(false)
    }

    fun setListener(listener: AMSPostListListener) {
        this.listener = listener
    }

    /** true shows a one-column list, false a two-column grid. */
    fun createProductList(isList: Boolean) {
        recycler.layoutManager = if (isList) LinearLayoutManager(context) else GridLayoutManager(context, 2)
        recycler.adapter = if (isList) listAdapter else gridAdapter
        listener?.getAdapterType(isList)
    }

    /** hideData hides the sort button, hideFilterData the filter button; the bar goes with both. */
    fun hideFilterAndSort(hideData: Boolean, hideFilterData: Boolean) {
        sortButton.visibility = if (hideData) View.GONE else View.VISIBLE
        filterButton.visibility = if (hideFilterData) View.GONE else View.VISIBLE
        bar.visibility = if (hideData && hideFilterData) View.GONE else View.VISIBLE
    }

    /**
     * true before a reload: back to the top, loading shown, and the shown list refreshed, so its
     * paging source is built again from the caller's current URL and query (sort, filter).
     */
    fun updateData(b: Boolean) {
        if (b) {
            recycler.scrollToPosition(0)
            progress.visibility = View.VISIBLE
            current().refresh()
        }
    }

    fun updateProductGridView(data: PagingData<AMSPostListValue>) {
        gridAdapter.submitData(owner().lifecycle, data)
    }

    fun updateProductListView(data: PagingData<AMSPostListValue>) {
        listAdapter.submitData(owner().lifecycle, data)
    }

    private fun owner(): LifecycleOwner = findViewTreeLifecycleOwner() ?: context.findActivity()!!

    private fun current() = recycler.adapter as CardAdapter

    private fun barButton(label: String, onClick: () -> Unit) = TextView(context).apply {
        text = label
        gravity = Gravity.CENTER
        setTypeface(typeface, Typeface.BOLD)
        setPadding(0, context.dp(12f), 0, context.dp(12f))
        setOnClickListener { onClick() }
    }

    private inner class CardAdapter(private val isList: Boolean) :
        PagingDataAdapter<AMSPostListValue, CardHolder>(object : DiffUtil.ItemCallback<AMSPostListValue>() {
            override fun areItemsTheSame(oldItem: AMSPostListValue, newItem: AMSPostListValue) = oldItem.itemId == newItem.itemId
            override fun areContentsTheSame(oldItem: AMSPostListValue, newItem: AMSPostListValue) = oldItem === newItem
        }) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = CardHolder(isList)
        override fun onBindViewHolder(holder: CardHolder, position: Int) {
            getItem(position)?.let { holder.bind(it) }
        }
    }

    private inner class CardHolder(isList: Boolean) : RecyclerView.ViewHolder(LinearLayout(context)) {
        private val image = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
        private val badge = text(12f)
        private val title = text(15f).apply { maxLines = 2; ellipsize = TextUtils.TruncateAt.END }
        private val price = text(14f).apply { setTypeface(typeface, Typeface.BOLD) }
        private val oldPrice = text(12f).apply { paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG }
        private val rating = text(12f)
        private val extra = text(12f)
        private val add = text(14f).apply { text = "ADD"; setTypeface(typeface, Typeface.BOLD); gravity = Gravity.CENTER }
        private val minus = text(18f).apply { text = "\u2212"; gravity = Gravity.CENTER }
        private val quantity = text(14f).apply { gravity = Gravity.CENTER }
        private val plus = text(18f).apply { text = "+"; gravity = Gravity.CENTER }
        private val stepper = LinearLayout(context)
        private var item: AMSPostListValue? = null

        init {
            val root = itemView as LinearLayout
            root.orientation = if (isList) HORIZONTAL else VERTICAL
            root.setPadding(context.dp(8f), context.dp(8f), context.dp(8f), context.dp(8f))
            root.layoutParams = RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            root.addView(image, if (isList) LayoutParams(context.dp(96f), context.dp(96f))
                else LayoutParams(LayoutParams.MATCH_PARENT, context.dp(150f)))
            val info = LinearLayout(context).apply { orientation = VERTICAL }
            root.addView(info, if (isList) LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f).apply { marginStart = context.dp(8f) }
                else LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
            val prices = LinearLayout(context).apply { gravity = Gravity.CENTER_VERTICAL }
            prices.addView(price)
            prices.addView(oldPrice, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply { marginStart = context.dp(6f) })
            for (part in listOf(minus, quantity, plus)) stepper.addView(part, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            for (view in listOf(badge, title, prices, rating, extra, add)) {
                info.addView(view, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
            }
            info.addView(stepper, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
            itemView.setOnClickListener { item?.let { listener?.onItemClickedPageDetail(it) } }
            add.setOnClickListener {
                val item = item ?: return@setOnClickListener
                if (item.type == "simple") setQuantity(item, 1) else listener?.onItemClickedPageDetail(item, false, 0)
            }
            minus.setOnClickListener { item?.let { setQuantity(it, (it.cartQuantity ?: 1) - 1) } }
            plus.setOnClickListener {
                item?.let {
                    val next = (it.cartQuantity ?: 0) + 1
                    val stock = it.stockQuantity ?: 0
                    if (stock <= 0 || next <= stock) setQuantity(it, next)
                }
            }
        }

        private fun setQuantity(item: AMSPostListValue, count: Int) {
            item.setCartQuantity(count)
            item.setAddedToCart(count > 0)
            listener?.onItemClickedPageDetail(item, true, count)
            bind(item)
        }

        fun bind(item: AMSPostListValue) {
            this.item = item
            AMSViewUtils.setImage(context, item.itemImageUrl, image)
            title.text = AMSViewUtils.asHtmlString(item.itemTitle)
            show(price, item.price) { price.text = item.price }
            show(oldPrice, item.salePrice) { oldPrice.text = item.salePrice }
            val discount = item.onSale == true && item.enableDiscount == true && item.showDiscountPercentage == 1
            show(badge, if (discount) item.discountPercentage else null) {
                badge.text = "${item.discountPercentage}% OFF"
                badge.setTextColor(colorOf(item.discountTextColor, null, Color.WHITE))
                badge.background = GradientDrawable().apply {
                    setColor(colorOf(item.discountBadgeColor, null, Color.RED))
                    cornerRadius = context.dp(4f).toFloat()
                }
            }
            show(rating, if (item.enableRating == true) item.reviews else null) {
                rating.text = "\u2605 ${item.reviews} (${item.ratingCount ?: 0})"
            }
            val stockText = if (item.stockStatus == true || item.showOutOfStock == 1) item.stockString else null
            show(extra, stockText ?: item.itemDate) { extra.text = stockText ?: item.itemDate }
            val canBuy = item.type != null && item.stockStatus == true
            val inCart = canBuy && item.type == "simple" && item.addedToCart == true && (item.cartQuantity ?: 0) > 0
            add.visibility = if (canBuy && !inCart) View.VISIBLE else View.GONE
            stepper.visibility = if (inCart) View.VISIBLE else View.GONE
            quantity.text = (item.cartQuantity ?: 0).toString()
        }

        private fun show(view: View, value: String?, fill: () -> Unit) {
            view.visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
            if (!value.isNullOrEmpty()) fill()
        }

        private fun text(size: Float) = TextView(context).apply {
            textSize = size
            setTextColor(Color.BLACK)
            setPadding(context.dp(2f), context.dp(2f), context.dp(2f), context.dp(2f))
        }
    }
}
