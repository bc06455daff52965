/*
 * Shows the line items of one order as rows, each with image, name, variation text, quantity and
 * line total. The list, the context and the currency symbol are all given when the adapter is
 * built, and MyOrdersAdapter builds one per order card for that card's nested list.
 */
package app.velvevan.android.ui.adapters

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.velvevan.android.R
import app.velvevan.android.network.models.order.LineItem
import app.velvevan.android.utililty.ViewUtils

class MyOrderedProductsAdapter(
    private var itemList: ArrayList<LineItem>,
    var context: Context,
    var symbol: String
) : RecyclerView.Adapter<MyOrderedProductsAdapter.CustomViewHolder>() {

    inner class CustomViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val productTitle: TextView = itemView.findViewById(R.id.tv_product_name)
        val variations: TextView = itemView.findViewById(R.id.tv_product_variations)
        val productImage: ImageView = itemView.findViewById(R.id.img_product_image)
        val quantity: TextView = itemView.findViewById(R.id.tv_product_quantity)
        val price: TextView = itemView.findViewById(R.id.tv_product_cost)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomViewHolder {
        return CustomViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.ordered_products_list_background, parent, false
            )
        )
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun onBindViewHolder(holder: CustomViewHolder, position: Int) {
        val response = itemList[position]
        // A line item with no image or src loads "", which fails and shows the placeholder.
        ViewUtils.loadImage(holder.productImage,response.image?.src ?: "")
        // The symbol is put in front of the total and the joined string goes through
        // Html.fromHtml, so a symbol sent as an HTML entity shows as its character; symbol "$"
        // with total "12.00" gives "$12.00".
        holder.price.text = Html.fromHtml(symbol+response.total,Html.FROM_HTML_MODE_COMPACT or Html.FROM_HTML_MODE_LEGACY)
        holder.productTitle.text = response.parent_name
        var variationString = ""
        // meta_data may be null or empty, and the safe call compared with false treats both as
        // having no variations, so the text stays empty.
        if (response.meta_data?.isNullOrEmpty() == false) {
            for (variation in response.meta_data!!) {
                // Each entry adds its key, ": ", its value and a comma with no space after it, so
                // Color/Red and Size/M give "Color: Red,Size: M," with a comma after the last
                // entry too.
                variationString += (variation.display_key.plus(": ").plus(variation.display_value).plus(","))
            }
        }

        holder.variations.text = variationString
        // Quantity is turned into a string here because setText with an Int would look it up as a
        // string resource id.
        holder.quantity.text = response.quantity.toString()
    }
}
