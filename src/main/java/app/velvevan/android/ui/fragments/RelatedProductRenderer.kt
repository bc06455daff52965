/*
 * Binds one related-product row from a Value item. It wires taps that either open a new
 * ProductDetailsFragment or change the item's cart quantity through fragment.addToCart. It reads
 * the cart from ApiData once per bind to choose between the add button and the quantity stepper.
 * After that, the current count lives only in tvCart's text, which the plus and minus handlers
 * parse back. The stock label, price and discount badge follow fragment.defaultData's product
 * settings, which are force-unwrapped, so defaultData must be loaded before any row is bound.
 */
package app.velvevan.android.ui.fragments

import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import app.velvevan.android.R
import app.velvevan.android.network.ApiData
import app.velvevan.android.network.models.asyncDashboard.Value
import app.velvevan.android.network.models.cart.CartProductItem
import app.velvevan.android.utililty.Utils
import app.velvevan.android.utililty.ViewUtils

import coil.Coil
import coil.request.ImageRequest

/**
 * Used as a function value that takes (position, item, list, view); only item and view are read.
 */
internal class RelatedProductRenderer(
    private val fragment: ProductDetailsFragment,
    private val recyclerView: RecyclerView
) : (Int, Value, List<Value>, View) -> Unit {

    /**
     * Runs for every bind of a possibly recycled row, so each listener set here replaces the one
     * left by the previous item.
     */
    override fun invoke(position: Int, item: Value, list: List<Value>, view: View) {
        val ivProduct: ImageView = view.findViewById(R.id.iv_related_product)
        val tvQuantity: TextView = view.findViewById(R.id.tv_quantity)
        val ivWishlist: ImageView = view.findViewById(R.id.iv_product_percentage)
        val tvTitle: TextView = view.findViewById(R.id.tv_product_title)
        val rating: RatingBar = view.findViewById(R.id.rb_product)
        val tvRatingCount: TextView = view.findViewById(R.id.tv_review_count)
        val tvOldPrice: TextView = view.findViewById(R.id.tv_old_price)
        val tvNewPrice: TextView = view.findViewById(R.id.tv_new_price)
        val llRatingCount: LinearLayout = view.findViewById(R.id.ll_rating)
        val cvDiscountPercentage: CardView = view.findViewById(R.id.cv_product_percentage)
        val tvDiscountPercentage: TextView = view.findViewById(R.id.tv_discount_percent)
        val tvPrice: TextView = view.findViewById(R.id.tv_price)
        val ivAddToCart: ImageView = view.findViewById(R.id.iv_add_to_cart)
        val ivMinus: ImageView = view.findViewById(R.id.iv_minus)
        val ivPlus: ImageView = view.findViewById(R.id.iv_plus)
        val tvCart: TextView = view.findViewById(R.id.tv_cart)
        val rlCart: RelativeLayout = view.findViewById(R.id.rl_cart)
        val rlParent: RelativeLayout = view.findViewById(R.id.rl_parent)

        // Stores the tapped item as the selected product in ApiData, then pushes a fresh details
        // screen whose arguments carry the id under "product_id".
        rlParent.setOnClickListener {
            ApiData.getInstance().setSelectedProduct(fragment.requireContext(), item)
            val newFragment = ProductDetailsFragment()
            val bundle = Bundle()
            bundle.putInt("product_id", item.id)
            newFragment.arguments = bundle
            fragment.addFragment(newFragment)
        }

        // The first image's src is shown; with no images the placeholder is loaded through Coil
        // instead, so a recycled row does not keep the previous product's picture.
        val imageModelList = item.images
        if (!imageModelList.isNullOrEmpty()) {
            ViewUtils.loadImage(ivProduct, imageModelList.first().src)
        } else {
            val drawable = R.drawable.img_placeholder
            val imageLoader = Coil.imageLoader(ivProduct.context)
            val request = ImageRequest.Builder(ivProduct.context)
                .data(drawable)
                .target(ivProduct)
                .build()
            imageLoader.enqueue(request)
        }

        // The title is set only for a non-empty name; otherwise the row keeps whatever text it
        // already had.
        item.name?.let { name ->
            if (!name.isNullOrEmpty()) {
                tvTitle.text = ViewUtils.asHtmlString(name)
            }
        }

        // The cart control shows only when stock_quantity is not 0 and the type is "simple"; every
        // other case makes it invisible, which still reserves its space.
        if (item.stock_quantity != 0) {
            if (item.type.isNotEmpty() && item.type == "simple") {
                ViewUtils.show(rlCart)
            } else {
                ViewUtils.invisible(rlCart)
            }
        } else {
            ViewUtils.invisible(rlCart)
        }
        // A tap on the container forwards to the add button while it is visible; otherwise the
        // container is disabled.
        rlCart.setOnClickListener {
            if (ivAddToCart.visibility == View.VISIBLE) {
                ivAddToCart.performClick()
            } else {
                rlCart.isEnabled = false
            }
        }

        val products: ArrayList<CartProductItem> = ApiData.getInstance().getCartProducts(fragment.requireContext())
        // indexOfFirst gives -1 when the item is not in the cart, which leaves isFound false and
        // quantity 0.
        val cartIndex = products.indexOfFirst { it.id == item.id }
        var isFound = cartIndex >= 0
        var quantity = if (isFound) {
            products[cartIndex].quantity.toInt()
        } else {
            0
        }

        // Only a cart entry with a positive quantity shows the stepper with that count; otherwise
        // the plain add button is shown.
        if (isFound && quantity > 0) {
            ViewUtils.gone(ivAddToCart)
            ViewUtils.show(tvCart)
            tvCart.text = quantity.toString()
            ViewUtils.show(ivPlus)
            ViewUtils.show(ivMinus)
        } else {
            ViewUtils.show(ivAddToCart)
            ViewUtils.gone(tvCart)
            ViewUtils.gone(ivPlus)
            ViewUtils.gone(ivMinus)
        }

        // addToCart receives the new total quantity rather than a step, so adding starts the count
        // at 1.
        ivAddToCart.setOnClickListener {
            ViewUtils.gone(ivAddToCart)
            ViewUtils.show(tvCart)
            tvCart.text = "1"
            ViewUtils.show(ivPlus)
            ViewUtils.show(ivMinus)
            fragment.addToCart(item, 1)
        }

        ivPlus.setOnClickListener {
            // The check runs on the current count, so the highest count reachable is 11 (from 10).
            // Past stock_quantity, the row shakes and the cart is left unchanged; with stock 3 and
            // count 3, plusCount 4 triggers the animation.
            if (tvCart.text.toString().toInt() <= 10) {
                val plusCount = tvCart.text.toString().toInt() + 1
                if (plusCount > item.stock_quantity) {
                    rlCart.startAnimation(AnimationUtils.loadAnimation(recyclerView.context, R.anim.error_animation))
                } else {
                    fragment.addToCart(item, plusCount)
                    tvCart.text = plusCount.toString()
                }
            }
        }

        ivMinus.setOnClickListener {
            // The lowered count is sent to addToCart in every branch. At 0 the stepper collapses
            // back to the add button, and addToCart still receives 0.
            val quantity = tvCart.text.toString().toInt() - 1
            when {
                quantity > 0 -> {
                    tvCart.text = quantity.toString()
                }
                quantity == 0 -> {
                    ViewUtils.gone(tvCart)
                    ViewUtils.gone(ivPlus)
                    ViewUtils.gone(ivMinus)
                    ViewUtils.show(ivAddToCart)
                }
            }
            fragment.addToCart(item, quantity)
        }

        // When this setting is 1, Utils.getStockStatus supplies the label text (first) and a flag
        // (second) that picks between two backgrounds and text colours; an empty text hides the
        // label.
        val show_out_of_stock_bool: Int = fragment.defaultData?.theme?.app_settings?.product_settings?.show_out_of_stock_bool!!
        if (show_out_of_stock_bool == 1) {
            val quantityPair = Utils.getStockStatus(item, fragment.woocommerceStockStatus, fragment.requireContext())
            if (!quantityPair.first.isNullOrEmpty()) {
                ViewUtils.show(tvQuantity)
                tvQuantity.setText(quantityPair.first)
            } else {
                ViewUtils.gone(tvQuantity)
            }
            if (quantityPair.second) {
                tvQuantity.background = AppCompatResources.getDrawable(recyclerView.context, R.drawable.shape_out_of_stock)
                tvQuantity.setTextColor(Color.parseColor("#58D16C"))
            } else {
                tvQuantity.setTextColor(Color.parseColor("#ff0000"))
                tvQuantity.background = AppCompatResources.getDrawable(recyclerView.context, R.drawable.shape_in_stock)
            }
        } else {
            ViewUtils.gone(tvQuantity)
        }

        val priceModel = Utils.getPrice(item, fragment.defaultData!!)

        // Utils.getPrice returns the regular price first, empty when the item is not on sale, and
        // the price to pay second.
        val regularPrice = priceModel.first
        val salePrice = priceModel.second
        // A single price is shown when there is no regular price or item.on_sale is not set.
        // Otherwise the regular price is struck through and followed by the sale price.
        if (regularPrice.isNullOrEmpty() || !item.on_sale) {
            // FROM_HTML_MODE_COMPACT is the API 24 overload of Html.fromHtml; the price strings
            // are inserted into the markup as they are.
            tvPrice.setText(Html.fromHtml("<font color='#000000'>$salePrice</font>", Html.FROM_HTML_MODE_COMPACT))
        } else {
            // The regular price is struck through in grey, followed by the sale price in black.
            tvPrice.setText(Html.fromHtml("<s><font color='#a1a1a1'>$regularPrice</font></s><font color='#000000'> $salePrice</font>", Html.FROM_HTML_MODE_COMPACT))
        }
        if (item.rating_count.toString().isNotEmpty()) {
            // The count is wrapped in parentheses, e.g. 12 shows as "(12)".
            tvRatingCount.text = "(${item.rating_count})"
        }
        item.average_rating?.let { averageRating ->
            if (!averageRating.isNullOrEmpty()) {
                // The string is parsed with toFloat, which throws on text that is not a number.
                rating.rating = averageRating.toFloat()
            }
        }

        // The badge appears only for items on sale with enable_discount_badge set to 1; in every
        // other case it is removed from the layout.
        if (item.on_sale) {
            val enable_discount_badge: Int = fragment.defaultData?.theme?.app_settings?.product_settings?.enable_discount_badge!!
            if (enable_discount_badge == 1) {
                // The percentage is cut at the first ".", so 25.5 becomes "25" and 0.0 becomes
                // "0".
                val discount_percent: String = item.ams_product_discount_percentage.toString().split(".").get(0)
                val discount_text_color: String = fragment.defaultData?.theme?.app_settings?.product_settings?.discount_badge_text_colour!!
                ViewUtils.show(cvDiscountPercentage)
                // Both badge colours come from the settings as strings; Color.parseColor throws
                // IllegalArgumentException on a value it cannot parse.
                cvDiscountPercentage.background.setTint(Color.parseColor(fragment.defaultData?.theme?.app_settings?.product_settings?.discount_badge_bg_colour!!))
                val showDiscountPercentage: Int = fragment.defaultData?.theme?.app_settings?.product_settings?.show_discount_percentage_bool!!
                // With show_discount_percentage_bool at 0 the badge shows a bare "%"; otherwise
                // the number is shown unless it is empty or 0, which also falls back to "%".
                if (showDiscountPercentage == 0) {
                    tvDiscountPercentage.text = "%"
                    tvDiscountPercentage.setTextColor(Color.parseColor(discount_text_color))
                } else {
                    if (discount_percent.isNotEmpty() && discount_percent.toInt() != 0) {
                        tvDiscountPercentage.setTextColor(Color.parseColor(discount_text_color))
                        tvDiscountPercentage.text = "$discount_percent%"
                    } else {
                        tvDiscountPercentage.text = "%"
                        tvDiscountPercentage.setTextColor(Color.parseColor(discount_text_color))
                    }
                }
            } else {
                ViewUtils.gone(cvDiscountPercentage)
            }
        } else {
            ViewUtils.gone(cvDiscountPercentage)
        }
    }
}
