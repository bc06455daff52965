/*
 * Shows each cart line in a RecyclerView with image, name, attribute text, quantity and a price
 * line, and turns delete, plus and minus taps into calls to the click callback. Quantity changes
 * go through ApiData.instance.setCartQuantity first; only when it returns true does the row update
 * its quantity text, recompute its price with setCartPrice and pass the new quantity to the
 * callback. Later taps read and change the quantity shown in the row's TextView, and the bound
 * item is not modified here.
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
import app.velvevan.android.network.ApiData
import app.velvevan.android.network.models.cart.CartProductItem
import app.velvevan.android.utililty.ViewUtils

/**
 * onItemClicked receives the item, whether the tap was a delete, the adapter position and the new
 * quantity; a delete always passes 0 as the quantity.
 */
class CartAdapter(var context: Context,
                  var list: List<CartProductItem>,
                  private val onItemClicked: (item: CartProductItem, isDelete: Boolean, position: Int, quantity: Int) -> Unit) :
    RecyclerView.Adapter<CartAdapter.CustomViewHolder>() {

    /**
     * Holds the views of one row, looked up once when the row is inflated so that rebinding does
     * not search the layout again.
     */
    class CustomViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var cartImage: ImageView = view.findViewById(R.id.img_product_image)
        var cartTitle: TextView = view.findViewById(R.id.tv_product_name)
        var cartPrice: TextView = view.findViewById(R.id.tv_product_cost)
        var cartQuantity: TextView = view.findViewById(R.id.tv_product_quantity)
        var cartVariations: TextView = view.findViewById(R.id.tv_product_variations)
        var cartDeleteProduct: ImageView = view.findViewById(R.id.iv_delete)
        var cartAddQuantity: ImageView = view.findViewById(R.id.iv_plus)
        var cartReduceQuantity: ImageView = view.findViewById(R.id.iv_minus)
    }

    override fun onBindViewHolder(holder: CustomViewHolder, position: Int) {
        val item = list[position]
        // item.quantity is text; it is shown as is and converted to a Float for the first price
        // calculation.
        val cartQuantity = item.quantity
        setCartPrice(item, holder, cartQuantity.toFloat())
        ViewUtils.loadImage(holder.cartImage,item.imageUrl)
        holder.cartTitle.text = item.name
        holder.cartVariations.text = item.attributes

        holder.cartDeleteProduct.setOnClickListener {
            onItemClicked(item, true, position, 0)
        }
        // Products marked sold_individually ignore the plus tap, and items without an
        // originalProduct are treated as adjustable. Example: a shown "2" becomes 3, and the row
        // changes only if setCartQuantity accepts 3.
        holder.cartAddQuantity.setOnClickListener {
            if (item.originalProduct != null) {
                if (!item.originalProduct!!.sold_individually) {
                    val newQuantity = holder.cartQuantity.text.toString().toInt() + 1
                    if (ApiData.instance.setCartQuantity(context, position, newQuantity.toString())) {
                        holder.cartQuantity.text = newQuantity.toString()
                        setCartPrice(item, holder, holder.cartQuantity.text.toString().toFloat())
                        onItemClicked(item, false, position, newQuantity)
                    }
                }
            } else {
                val newQuantity = holder.cartQuantity.text.toString().toInt() + 1
                if (ApiData.instance.setCartQuantity(context, position, newQuantity.toString())) {
                    holder.cartQuantity.text = newQuantity.toString()
                    setCartPrice(item, holder, holder.cartQuantity.text.toString().toFloat())
                    onItemClicked(item, false, position, newQuantity)
                }
            }
        }
        // Uses the same gating as the plus button and adds a floor: at "1" the tap does nothing,
        // so this button never takes the quantity below 1.
        holder.cartReduceQuantity.setOnClickListener {
            if (item.originalProduct != null) {
                if (!item.originalProduct!!.sold_individually) {
                    if (holder.cartQuantity.text.toString().toInt() > 1) {
                        val newQuantity = holder.cartQuantity.text.toString().toInt() - 1
                        if (ApiData.instance.setCartQuantity(context, position, newQuantity.toString())) {
                            holder.cartQuantity.text = newQuantity.toString()
                            setCartPrice(item, holder, holder.cartQuantity.text.toString().toFloat())
                            onItemClicked(item, false, position, newQuantity)
                        }
                    }
                }
            } else {
                if (holder.cartQuantity.text.toString().toInt() > 1) {
                    val newQuantity = holder.cartQuantity.text.toString().toInt() - 1
                    if (ApiData.instance.setCartQuantity(context, position, newQuantity.toString())) {
                        holder.cartQuantity.text = newQuantity.toString()
                        setCartPrice(item, holder, holder.cartQuantity.text.toString().toFloat())
                        onItemClicked(item, false, position, newQuantity)
                    }
                }
            }
        }
        // Sets the quantity text that the plus and minus listeners parse when tapped.
        holder.cartQuantity.text = cartQuantity
    }

    /**
     * Writes the row total, unit price times quantity, with two decimals after the currency
     * symbol. Example: a price with "12.50" after its first character and a quantity of 3 gives
     * 37.50. A non-empty, non-zero oldPrice is shown struck through in grey before the current
     * price; otherwise only the current price appears.
     */
    private fun setCartPrice(
        item: CartProductItem,
        holder: CustomViewHolder,
        cartQuantity: Float
    ) {
        val defaultData = ApiData.instance.getDefaultData(context)
        try {
            // The first character of a price string is skipped before parsing
            val productPrice =
                if (item.price.isNotEmpty()) item.price.drop(1)
                    .toFloat() * cartQuantity else 0f
            val productOriginalPrice =
                if (item.oldPrice.isNotEmpty()) item.oldPrice.drop(1)
                    .toFloat() * cartQuantity else 0f
            // An empty oldPrice yields 0, as does one that parses to zero, and both select the
            // single-price layout.
            if (productOriginalPrice == 0f) {
                holder.cartPrice.text = Html.fromHtml("<font color=#333333>${defaultData.currency_symbol}${String.format("%.2f",productPrice)}</font>", Html.FROM_HTML_MODE_COMPACT)
            } else {
                holder.cartPrice.text = Html.fromHtml("<s><font color=#a1a1a1>${defaultData.currency_symbol}${String.format("%.2f",productOriginalPrice)}</font></s> <font color=#333333>${defaultData.currency_symbol}${String.format("%.2f",productPrice)}</font>", Html.FROM_HTML_MODE_COMPACT)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomViewHolder {
        return CustomViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.cart_product_list_background,
                parent,
                false
            )
        )
    }

    override fun getItemCount() = list.size
}
