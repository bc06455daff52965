/*
 * Lists sale products in a RecyclerView, and each row reports taps through onProductSelected. Each
 * row shows an image, star rating, title, review count, prices and stock. The adapter gives the
 * holder its context, the product at the position and the callback. The holder sets its views on
 * every bind, so a row recycled from another product is overwritten.
 */
package app.velvevan.android.ui.adapters

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.velvevan.android.R
import app.velvevan.android.databinding.LayoutItemSaleProductBinding
import app.velvevan.android.network.models.asyncDashboard.Value
import app.velvevan.android.utililty.ViewUtils.asHtmlString
import app.velvevan.android.utililty.ViewUtils.changeToFloat
import app.velvevan.android.utililty.ViewUtils.gone
import app.velvevan.android.utililty.ViewUtils.show
import coil.load

class SaleProductsAdapter(private val context: Context, private val productList : List<Value>, private val discountBadgeEnabled: Boolean, private val onProductSelected: ((product: Value) -> Unit)) : RecyclerView.Adapter<SaleProductsAdapter.CustomViewHolder>(){

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomViewHolder {
        val binding = LayoutItemSaleProductBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CustomViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return productList.size
    }

    override fun onBindViewHolder(holder: CustomViewHolder, position: Int) {
        holder.onBind(context, productList[position], discountBadgeEnabled, onProductSelected)
    }

    class CustomViewHolder(private val binding: LayoutItemSaleProductBinding) : RecyclerView.ViewHolder(binding.root){
        fun onBind(context: Context, product : Value, discountBadgeEnabled: Boolean, onProductSelected: (product: Value) -> Unit) {
            // Only the first image is loaded. A null or empty list shows the placeholder.
            product.images.let {
                if (!it.isNullOrEmpty()) {
                    binding.ivProduct.load(
                        it.first().src
                    ) { placeholder(R.drawable.img_placeholder) }
                } else {
                    binding.ivProduct.load(R.drawable.img_placeholder)
                }
            }
            // average_rating is turned into the rating bar's float value with changeToFloat.
            binding.rbProduct.rating = product.average_rating.changeToFloat()
            binding.tvProductTitle.text = product.name.asHtmlString()
            // A rating_count of 12 shows as (12).
            binding.tvReviewCount.text = "(" + product.rating_count + ")"
            // The struck-through price appears only when sale_price is non-empty, and it shows
            // regular_price. The strike-through flag is added to the existing paint flags and
            // is never removed here.
            if (product.sale_price.isNullOrEmpty()) {
                binding.tvOldPrice.gone()
            } else {
                binding.tvOldPrice.show()
                binding.tvOldPrice.text = "$" + product.regular_price
                binding.tvOldPrice.paintFlags = binding.tvOldPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            }
            // The current price always shows ams_price_to_display, whether or not a sale price
            // exists.
            binding.tvNewPrice.text = "$" + product.ams_price_to_display

            binding.tvQuantity.apply {
                // Only a stock_quantity of exactly 0 counts as out of stock, and any other value
                // shows as a count such as 5 in Stock. Both branches set the text and the colour,
                // so a recycled row never keeps the other state.
                if (product.stock_quantity == 0) {
                    text = context.getString(R.string.outOfStock)
                    setTextColor(context.getColor(R.color.out_of_stock))
                } else {
                    text = "${product.stock_quantity} in Stock"
                    setTextColor(context.getColor(R.color.in_stock))
                }
            }
            // The listener is set again on every bind, so a tap reports the product now in this
            // row rather than one bound earlier.
            binding.rlSaleProductParent.setOnClickListener {
                onProductSelected(product)
            }
        }
    }

}
