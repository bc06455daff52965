/*
 * Shows featured products as cards in a RecyclerView. onBindViewHolder passes the product at that
 * position, along with the adapter's context, style, badge flag and callback, to
 * CustomViewHolder.onBind. onBind fills the card's image, title, rating, review count, prices and
 * stock label, and wires the tap to onProductSelected. The list is fixed at construction.
 */
package app.velvevan.android.ui.adapters

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.velvevan.android.R
import app.velvevan.android.databinding.LayoutItemFeaturedProductBinding
import app.velvevan.android.network.models.asyncDashboard.Style
import app.velvevan.android.network.models.asyncDashboard.Value
import app.velvevan.android.utililty.ViewUtils

import coil.Coil
import coil.ImageLoader
import coil.request.ImageRequest

class FeaturedProductsAdapter(
    private val context: Context,
    private val productList: List<Value>,
    private val style: Style,
    private val discountBadgeEnabled: Boolean,
    private val onProductSelected: (product: Value) -> Unit
) : RecyclerView.Adapter<FeaturedProductsAdapter.CustomViewHolder>() {

    class CustomViewHolder(private val binding: LayoutItemFeaturedProductBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun onBind(
            context: Context,
            product: Value,
            style: Style,
            discountBadgeEnabled: Boolean,
            onProductSelected: (product: Value) -> Unit
        ) {
            binding.run {

                // Only the first image is loaded, through Coil's shared loader, and the
                // placeholder shows until the request completes.
                if (!product.images.isNullOrEmpty()) {
                    val loader: ImageLoader = Coil.imageLoader(ivProduct.context)
                    val request = ImageRequest.Builder(ivProduct.context)
                        .data(product.images[0].src)
                        .target(ivProduct)
                        .placeholder(R.drawable.img_placeholder)
                        .build()
                    loader.enqueue(request)
                }

                tvProductTitle.text = ViewUtils.asHtmlString(product.name)
                rbProduct.rating = ViewUtils.changeToFloat(product.average_rating)
                // A rating_count of 12 shows as "(12)".
                tvReviewCount.text = "(" + product.rating_count + ")"

                var newPrice = ""
                var oldPrice = ""

                // oldPrice is the base amount. newPrice is the first non-empty of the display
                // price's string form, sale_price, price and regular_price.
                if (!product.regular_price.isNullOrEmpty()) {
                    oldPrice = product.regular_price
                    newPrice = if (product.ams_price_to_display.toString().isNotEmpty()) {
                        product.ams_price_to_display.toString()
                    } else if (!product.sale_price.isNullOrEmpty()) {
                        product.sale_price
                    } else if (!product.price.isNullOrEmpty()) {
                        product.price
                    } else {
                        product.regular_price
                    }

                } else if (product.ams_price_to_display.toString().isNotEmpty()) {
                    oldPrice = product.ams_price_to_display.toString()
                    newPrice = ""
                } else {
                    oldPrice = product.price ?: ""
                    newPrice = ""
                }

                // Two prices show only when newPrice is non-empty and the product is on sale;
                // otherwise tvNewPrice shows oldPrice alone. For example, take regular "20", sale
                // "15", an empty display price and on_sale true: tvNewPrice reads "$15" and
                // tvOldPrice reads a struck "$20". With on_sale false, only "$20" shows.
                if (newPrice.isNotEmpty() && product.on_sale) {
                    ViewUtils.show(tvOldPrice)
                    tvNewPrice.text = "$$newPrice"
                    tvOldPrice.text = "$$oldPrice"
                    tvOldPrice.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
                } else {
                    ViewUtils.gone(tvOldPrice)
                    tvNewPrice.text = "$$oldPrice"
                }

                // Only a quantity of exactly 0 counts as out of stock. Both branches set the text
                // and both colors, so a recycled card does not keep the previous product's stock
                // style.
                if (product.stock_quantity == 0) {
                    tvQuantity.text = context.getString(R.string.outOfStock)
                    tvQuantity.setTextColor(context.getColor(R.color.out_of_stock))
                    tvQuantity.setBackgroundColor(context.getColor(R.color.out_of_stock_bg))
                } else {
                    tvQuantity.text = "${product.stock_quantity} in Stock"
                    tvQuantity.setTextColor(context.getColor(R.color.in_stock))
                    tvQuantity.setBackgroundColor(context.getColor(R.color.in_stock_bg))
                }

                // The listener is replaced on each bind, so a recycled card reports the product
                // bound to it now.
                rlProduct.setOnClickListener { onProductSelected(product) }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomViewHolder {
        val binding =
            LayoutItemFeaturedProductBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CustomViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return productList.size
    }

    override fun onBindViewHolder(holder: CustomViewHolder, position: Int) {
        holder.onBind(context, productList[position], style, discountBadgeEnabled, onProductSelected)
    }


}
