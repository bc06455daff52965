/*
 * Shows shipping methods as a radio list in which a tap selects one method and reports it. The
 * selection lives in each item's isChecked flag. A click first sets the flags by title through
 * removeOtherChecks. notifyDataSetChanged then rebinds every row so the radios match the flags,
 * and onItemClicked receives the chosen method last.
 */
package app.velvevan.android.ui.adapters

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.velvevan.android.R
import app.velvevan.android.network.ApiData
import app.velvevan.android.network.models.shipping.ShippingMethodResponse

class ShippingAdapter(
    private var itemList: List<ShippingMethodResponse>,
    var context: Context,
    private var onItemClicked: ((ShippingMethodResponse) -> Unit)
) : RecyclerView.Adapter<ShippingAdapter.CustomViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomViewHolder {
        return CustomViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.shipping_method_background, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun onBindViewHolder(holder: CustomViewHolder, position: Int) {
        val shippingMethod = itemList[position]
        // Cost and tax are summed as floats. For cost 5 and tax 0.5 the label is the title
        // followed by ( symbol 5.5 ), with the symbol taken from ApiData's default data. A sum of
        // 0 or less shows the title alone.
        val totalPrice = shippingMethod.cost.toFloat() + shippingMethod.tax.toFloat()
        if (totalPrice > 0f) {
            holder.shippingMethodName.text = shippingMethod.title +
                    Html.fromHtml(
                        " ( ${ApiData.getInstance().getDefaultData(context).currency_symbol} " +
                                "$totalPrice )", Html.FROM_HTML_MODE_COMPACT
                    )
        } else {
            holder.shippingMethodName.text = shippingMethod.title
        }
        // The radio state comes only from the item's flag, so it is set on every bind for recycled
        // rows.
        holder.btnRadio.isChecked = shippingMethod.isChecked
        holder.btnRadio.setOnClickListener{
            // The flags change before the full rebind, because redrawing first would show the old
            // checks.
            removeOtherChecks(shippingMethod.title)
            notifyDataSetChanged()
            onItemClicked.invoke(shippingMethod)
        }
    }

    inner class CustomViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val shippingMethodName: TextView = itemView.findViewById(R.id.tv_language)
        val btnRadio: RadioButton = itemView.findViewById(R.id.btn_radio)
    }

    /**
     * Items are matched by title, so every item with the selected title becomes checked and all
     * others are unchecked. The items are changed in place, so anything holding the same list sees
     * the new flags.
     */
    private fun removeOtherChecks(selectedItem: String){
        for (i in itemList.indices){
            if (itemList[i].title == selectedItem){
                itemList[i].isChecked = true
            } else {
                itemList[i].isChecked = false
            }
        }
    }
}
