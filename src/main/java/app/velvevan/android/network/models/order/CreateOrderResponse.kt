/*
 * Holds an order as returned by the server, mapped from JSON by Gson through the key named in each
 * field's annotation. Amounts, dates and the currency arrive as strings, and billing, shipping and
 * line items nest other models from the user-profile and order packages.
 */
package app.velvevan.android.network.models.order

import app.velvevan.android.network.models.userProfile.Billing
import app.velvevan.android.network.models.userProfile.Shipping
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CreateOrderResponse(
    @SerializedName("id") @Expose var id: Int? = 0,
    @SerializedName("parent_id") @Expose var parent_id: Int? = 0,
    @SerializedName("status") @Expose var status :String? = "",
    @SerializedName("currency") @Expose var currency :String? = "",
    @SerializedName("version") @Expose var version :String? = "",
    @SerializedName("prices_include_tax") @Expose var prices_include_tax : Any? = "",
    @SerializedName("date_created") @Expose var date_created :String? = "",
    @SerializedName("date_modified") @Expose var date_modified :String? = "",
    @SerializedName("discount_total") @Expose var discount_total :String? = "",
    @SerializedName("discount_tax") @Expose var discount_tax :String? = "",
    @SerializedName("shipping_total") @Expose var shipping_total :String? = "",
    @SerializedName("shipping_tax") @Expose var shipping_tax :String? = "",
    @SerializedName("cart_tax") @Expose var cart_tax :String? = "",
    @SerializedName("total") @Expose var total :String? = "",
    @SerializedName("total_tax") @Expose var total_tax :String? = "",
    @SerializedName("customer_id") @Expose var customer_id : Int? = 0,
    @SerializedName("order_key") @Expose var order_key :String? = "",
    @SerializedName("billing") @Expose var billing : Billing? = null,
    @SerializedName("shipping") @Expose var shipping :Shipping? = null,
    @SerializedName("payment_method") @Expose var payment_method: String = "",
    @SerializedName("payment_method_title") @Expose var payment_method_title : String? = "",
    @SerializedName("transaction_id") @Expose var transaction_id : String? = null,
    @SerializedName("customer_ip_address") @Expose var customer_ip_address : String? = null,
    @SerializedName("customer_user_agent") @Expose var customer_user_agent : String? = null,
    @SerializedName("created_via") @Expose var created_via : String? = null,
    @SerializedName("customer_note") @Expose var customer_note : String? = "",
    @SerializedName("date_completed") @Expose var date_completed: String? = null,
    @SerializedName("date_paid") @Expose var date_paid: String? = "",
    @SerializedName("line_items") @Expose var line_items: ArrayList<LineItem>? = null,
    @SerializedName("date_created_gmt") @Expose var date_created_gmt : String? = "",
    @SerializedName("date_modified_gmt") @Expose var date_modified_gmt : String? = "",
    @SerializedName("order_checkout_payment_url") @Expose var order_checkout_payment_url : String? = "",
    @SerializedName("currency_symbol") @Expose var currency_symbol : String? = ""
)
