/*
 * Lists the coupons applied to the cart, with each row showing the coupon code, the amount saved
 * with the currency symbol, and a labelled code line. Tapping a row's cancel icon passes the
 * coupon code and its position to the callback, which decides what removal means.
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
import app.velvevan.android.network.models.cart.CouponsAppliedProduct
import app.velvevan.android.utililty.ViewUtils

/**
 * onItemClicked receives only the coupon code as its string argument, not the whole
 * CouponProperties.
 */
class CouponsAdapter(
    var context: Context,
    var list: List<CouponsAppliedProduct.CouponProperties>,
    private val onItemClicked: (item: String, position: Int) -> Unit
) :
    RecyclerView.Adapter<CouponsAdapter.CustomViewHolder>() {

    class CustomViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var couponName: TextView = view.findViewById(R.id.tv_coupon_name)
        var savedAmount: TextView = view.findViewById(R.id.tv_saved_amount)
        var couponCode: TextView = view.findViewById(R.id.tv_coupon_code)
        var deleteCoupon: ImageView = view.findViewById(R.id.iv_cancel)
        var couponApplied: TextView = view.findViewById(R.id.tv_coupon_applied)
    }

    override fun onBindViewHolder(holder: CustomViewHolder, position: Int) {
        val item = list[position]
        // The currency symbol comes from ApiData's default data, which is fetched again on every
        // bind.
        val defaultData = ApiData.instance.getDefaultData(context)
        holder.couponName.text = item.code
        // The saved line joins the you_saved resource text, a colon, the currency symbol passed
        // through asCharacterString and the amount rounded to two places; item.amount must parse
        // as a number, or toFloat throws here.
        holder.savedAmount.text = "${context.resources.getString(R.string.you_saved)}: ${
            ViewUtils.asCharacterString(defaultData.currency_symbol).plus(
                ViewUtils.roundTo(
                    item.amount.toFloat(),
                    2
                )
            )
        }"
        // The "Code:" label is struck through in light grey and the code follows in green,
        // rendered in Html compact mode.
        holder.couponCode.text = Html.fromHtml("<s><font color=#e4e4e4>Code:</font></s> <font color=#58d16c>${item.code}</font>", Html.FROM_HTML_MODE_COMPACT)

        holder.deleteCoupon.setOnClickListener {
            onItemClicked(item.code, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomViewHolder {
        return CustomViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.coupons_list_background,
                parent,
                false
            )
        )
    }

    override fun getItemCount() = list.size
}
