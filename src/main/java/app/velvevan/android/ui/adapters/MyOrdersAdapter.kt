/*
 * Shows paged orders as cards with the order number, date, total, status and the products in each
 * order. Each bind reads one CreateOrderResponse from getItem, formats its fields, and builds a
 * new MyOrderedProductsAdapter over that order's line_items for the card's nested list.
 * DataDifferentiator lets PagingDataAdapter tell which orders stayed or changed when new paged
 * data arrives.
 */
package app.velvevan.android.ui.adapters

import android.content.Context
import android.content.res.ColorStateList
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.velvevan.android.R
import app.velvevan.android.network.models.order.CreateOrderResponse
import java.text.SimpleDateFormat
import java.util.Date

class MyOrdersAdapter(
    var context: Context,
    private var onItemClicked: (CreateOrderResponse) -> Unit
) : PagingDataAdapter<CreateOrderResponse, MyOrdersAdapter.CustomViewHolder>(DataDifferentiator) {

    /**
     * Holds the adapter built by the latest onBindViewHolder call; each bind replaces it, so it
     * refers only to the last bound card.
     */
    private lateinit var mAdapter: MyOrderedProductsAdapter

    inner class CustomViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val orderNumber: TextView = itemView.findViewById(R.id.tv_order_number)
        val date: TextView = itemView.findViewById(R.id.tv_order_date)
        val price: TextView = itemView.findViewById(R.id.tv_order_price)
        val status: TextView = itemView.findViewById(R.id.tv_order_status)
        /**
         * These colors are captured when the holder is created, before any bind changes them, so
         * the status text can later be reset to the layout's own colors.
         */
        val statusColors: ColorStateList = status.textColors
        val productRecycler: RecyclerView = itemView.findViewById(R.id.rl_order_products)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomViewHolder {
        return CustomViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.my_orders_background, parent, false)
        )
    }

    override fun onBindViewHolder(holder: CustomViewHolder, position: Int) {
        val response = getItem(position)
        holder.orderNumber.text = "#"+response?.id
        try {
            // Only the part of date_created before "T" is kept, and it is expected in yyyy-MM-dd
            // form; a null date or a failed parse is caught and the date text is left unchanged.
            holder.date.text = getDate(response?.date_created?.split("T")!![0])
        }catch (ex:Exception){
            print("-------Date Exception in MyOrdersAdapter--------")
        }

        holder.price.text = Html.fromHtml(response?.currency_symbol.plus(response?.total),Html.FROM_HTML_MODE_COMPACT or Html.FROM_HTML_MODE_LEGACY)
        holder.status.text = response?.status
        // Holders are reused, so the completed branch has to restore the original colors, or a
        // card once shown in red would stay red.
        if (response?.status != "completed"){
            holder.status.setTextColor(context.getColor(R.color.my_red))
        } else {
            holder.status.setTextColor(holder.statusColors)
        }

        //Loading Products in list
        val productList = response?.line_items
        // The order's currency symbol is passed along so each product price shows in the same
        // currency as the order total.
        mAdapter = MyOrderedProductsAdapter(
            productList!!,
            context,
            response!!.currency_symbol!!
        )
        with(holder.productRecycler) {
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter
        }
    }

    object DataDifferentiator : DiffUtil.ItemCallback<CreateOrderResponse>() {
        /**
         * Two orders count as the same item when their ids match; their contents count as equal
         * when == holds, and that decides whether the card is bound again.
         */
        override fun areItemsTheSame(oldItem: CreateOrderResponse, newItem: CreateOrderResponse): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: CreateOrderResponse, newItem: CreateOrderResponse): Boolean {
            return oldItem == newItem
        }
    }

    private fun getDate(dateString:String):String{
        // SimpleDateFormat uses the default locale, so the month name printed by MMMM follows the
        // device language.
        val fromServer = SimpleDateFormat("yyyy-MM-dd")
        val date:Date = fromServer.parse(dateString)
        val dateFormatter = SimpleDateFormat("d MMMM, yyyy")
        return dateFormatter.format(date!!)
    }
}
