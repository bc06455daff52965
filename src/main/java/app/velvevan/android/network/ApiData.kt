/*
 * Keeps the app's local data as JSON text in Prefs, each kind under its own fixed key, and uses
 * Gson to convert in both directions. That data covers defaults, settings, login, profile,
 * cookies, search histories, page lists, countries, checkout choices, the cart and recently viewed
 * products. Each getter reads its key and parses it, and each setter serializes its value and
 * overwrites the whole key, so editing one cart line rereads, changes and rewrites the full list.
 * The one shared instance also holds state that is never written to Prefs: the selected product
 * and two shipping flags. The cart is stored oldest first, while getCartProducts, setCartQuantity
 * and removeCartProduct count positions newest first.
 */
package app.velvevan.android.network

import android.content.Context
import android.widget.Toast

import app.velvevan.android.network.models.asyncDashboard.Value
import app.velvevan.android.network.models.authCookies.AuthCookiesData
import app.velvevan.android.network.models.cart.CartProductItem
import app.velvevan.android.network.models.checkoutFields.CheckoutFieldData
import app.velvevan.android.network.models.countries.CountryDataItem
import app.velvevan.android.network.models.defaultData.DefaultData
import app.velvevan.android.network.models.login.LoginData
import app.velvevan.android.network.models.order.ProductItems
import app.velvevan.android.network.models.payments.PaymentMethodResponse
import app.velvevan.android.network.models.settings.SettingsData
import app.velvevan.android.network.models.shipping.ShippingMethodResponse
import app.velvevan.android.network.models.userProfile.Billing
import app.velvevan.android.network.models.userProfile.Shipping
import app.velvevan.android.network.models.userProfile.UserProfileData
import app.velvevan.android.utililty.Prefs
import app.velvevan.android.utililty.ViewUtils

import com.appmysite.baselibrary.custompages.AMSPageListValue
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import io.sentry.android.core.SentryLogcatAdapter

class ApiData {

    companion object {
        /**
         * Holds the shared instance, which getInstance creates on its first call and returns on
         * every later call.
         */
        private var apiData: ApiData? = null

        fun getInstance(): ApiData {
            if (apiData == null) apiData = ApiData()
            return apiData!!
        }

        /**
         * A Kotlin property named instance would compile to a getter called getInstance, which
         * clashes on the JVM with the function above, so the getter is renamed to instance().
         */
        @get:JvmName("instance") val instance: ApiData get() = getInstance()
    }

    fun getDefaultData(context: Context): DefaultData {
        // Unlike the nullable getters below, there is no empty check here, so the result is
        // whatever Gson returns for the stored text.
        val data = Prefs.getString(context, "default_data")
        return Gson().fromJson(data, DefaultData::class.java)
    }

    fun setDefaultData(context: Context, data: String) {
        Prefs.saveString(context, "default_data", data)
    }

    fun getSettingsData(context: Context): SettingsData? {
        val data = Prefs.getString(context, "settings_data")
        // An empty stored string gives null without calling Gson.
        return if (data.isEmpty()) null else Gson().fromJson(data, SettingsData::class.java)
    }

    fun setSettingsData(context: Context, data: String) {
        Prefs.saveString(context, "settings_data", data)
    }

    fun getLoginData(context: Context): LoginData? {
        // There is no empty check, so an empty stored string goes to Gson, which returns null for
        // empty input.
        val data = Prefs.getString(context, "login_data")
        return Gson().fromJson(data, LoginData::class.java)
    }

    fun setLoginData(context: Context, data: String) {
        Prefs.saveString(context, "login_data", data)
    }

    fun getUserProfileData(context: Context): UserProfileData? {
        val data = Prefs.getString(context, "user_profile_data")
        return Gson().fromJson(data, UserProfileData::class.java)
    }

    fun setUserProfileData(context: Context, data: String) {
        Prefs.saveString(context, "user_profile_data", data)
    }

    fun setAuthCookies(context: Context, data: String) {
        Prefs.saveString(context, "auth_cookies", data)
    }

    fun getAuthCookies(context: Context): AuthCookiesData? {
        val data = Prefs.getString(context, "auth_cookies")
        return Gson().fromJson(data, AuthCookiesData::class.java)
    }

    /**
     * A null url gives "". Otherwise the default data supplies the base path: aws_url "A", user_id
     * 7, app_id 3, aws_directory "d" and url "p.json" give "A/7/3/d/p.json". Without stored
     * default data it gives "" as well.
     */
    fun getAPIPageUrl(url: String?, context: Context): String {
        // A null url skips the block and returns "" at once through the elvis return.
        return url?.let {
            // A parse failure in the stored default data is caught here, and pageUrl becomes null
            // and then "".
            val pageUrl = try {
                val data = getDefaultData(context)
                data?.run {
                    "${aws_url}/${user_id}/${app_id}/${aws_directory}/" + url
                }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            pageUrl ?: ""
        } ?: return ""
    }

    /**
     * Caches the last list parsed by getPostSearchData, and it stays set across later calls.
     */
    var postSearchList: ArrayList<String>? = null
    fun getPostSearchData(context: Context): ArrayList<String>? {
        val data = Prefs.getString(context, "postSearch")
        val gson = Gson()
        // When the stored text is "0", nothing is parsed and the cached list from an earlier call
        // is returned, which is null if none was ever parsed.
        if (data != "0") {
            // A raw ArrayList is enough because the stored JSON holds strings, which Gson reads
            // back as String elements.
            postSearchList = gson.fromJson(data, ArrayList::class.java) as ArrayList<String>?
        }
        return postSearchList
    }

    fun storePostSearchData(context: Context, arrayList: ArrayList<String>) {
        val gson = Gson()
        val data = gson.toJson(arrayList)
        Prefs.saveString(context, "postSearch", data)
    }

    fun getCustomSearchData(context: Context): ArrayList<String> {
        val data = Prefs.getString(context, "customSearch")
        val gson = Gson()
        var list = arrayListOf<String>()
        // Both "0" and an empty string are treated as no history, and each gives a fresh empty
        // list.
        if (data != "0" && data.isNotEmpty()) {
            list = gson.fromJson(data, ArrayList::class.java) as ArrayList<String>
        }
        return list
    }

    fun storeProductSearchData(context: Context, arrayList: ArrayList<String>) {
        val gson = Gson()
        val data = gson.toJson(arrayList)
        Prefs.saveString(context, "productSearch", data)
    }

    /**
     * Reads the key written by storeProductSearchData, and uses the same "0" and empty rules as
     * getCustomSearchData.
     */
    fun getProductSearchData(context: Context): ArrayList<String> {
        val data = Prefs.getString(context, "productSearch")
        val gson = Gson()
        var list = arrayListOf<String>()
        if (data != "0" && data.isNotEmpty()) {
            list = gson.fromJson(data, ArrayList::class.java) as ArrayList<String>
        }
        return list
    }

    fun storeCustomSearchData(context: Context, arrayList: ArrayList<String>) {
        val gson = Gson()
        val data = gson.toJson(arrayList)
        Prefs.saveString(context, "customSearch", data)
    }

    fun getPageSearchData(context: Context): ArrayList<String> {
        val data = Prefs.getString(context, "pageSearch")
        val gson = Gson()
        var list = arrayListOf<String>()
        if (data != "0" && data.isNotEmpty()) {
            list = gson.fromJson(data, ArrayList::class.java) as ArrayList<String>
        }
        return list
    }

    fun storePageSearchData(context: Context, arrayList: ArrayList<String>) {
        val gson = Gson()
        val data = gson.toJson(arrayList)
        Prefs.saveString(context, "pageSearch", data)
    }

    /**
     * Stores the whole list under "more_pages", replacing any earlier list.
     */
    fun storeMorePagesData(context: Context, arrayList: ArrayList<Value>) {
        val gson = Gson()
        val data = gson.toJson(arrayList)
        Prefs.saveString(context, "more_pages", data)
    }

    fun getMorePagesData(context: Context): ArrayList<Value> {
        val data = Prefs.getString(context, "more_pages")
        val gson = Gson()
        var list = arrayListOf<Value>()
        if (data.isNotEmpty()) {
            // The TypeToken carries the element type, so Gson builds Value objects rather than the
            // generic maps a raw ArrayList would give.
            list = gson.fromJson(data, object : TypeToken<ArrayList<Value?>?>() {}.type)
        }
        return list
    }

    fun getCategoryChildListValue(context: Context): List<AMSPageListValue> {
        val data = Prefs.getString(context, "category_child_list")
        val gson = Gson()
        var list = arrayListOf<AMSPageListValue>()
        if (data.isNotEmpty()) {
            // Uses a TypeToken for the same reason as getMorePagesData, so the elements come back
            // as AMSPageListValue.
            list = gson.fromJson(data, object : TypeToken<ArrayList<AMSPageListValue?>?>() {}.type)
        }
        return list
    }

    fun setCategoryChildListValue(context: Context, data: List<AMSPageListValue>) {
        val gson = Gson()
        val json = gson.toJson(data)
        Prefs.saveString(context, "category_child_list", json)
    }


    /**
     * Kept only in memory. It must be set through setSelectedProduct before any read, or the
     * lateinit read throws UninitializedPropertyAccessException.
     */
    private lateinit var selectedProductDetails: Pair<Value, String>
    /**
     * Each selection also moves the product to the front of the persisted recently viewed list.
     */
    fun setSelectedProduct(context: Context, product: Value, attributes: String = "") {
        selectedProductDetails = Pair(product, attributes)
        addRecentlyViewedProduct(context, product)
    }

    fun getSelectedProduct(): Pair<Value, String> {
        return selectedProductDetails
    }

    /**
     * Renamed for the JVM so the generated getter does not clash with getSelectedProduct.
     */
    @get:JvmName("selectedProduct") val selectedProduct: Pair<Value, String> get() = getSelectedProduct()


    /**
     * Keeps the recently viewed list newest first, with one entry for a product and its related
     * parent or variation. For example, stored ids [4, 7] and viewing 7 give [7, 4].
     */
    private fun addRecentlyViewedProduct(context: Context, product: Value) {
        val gson = Gson()
        val type = object : TypeToken<ArrayList<Value>>() {}.type
        var productList: ArrayList<Value>
        val data = Prefs.getString(context, "recently_viewed_products")
        if (data.isEmpty()) {
            productList = arrayListOf()
            productList.add(product)
            val json = gson.toJson(productList)
            Prefs.saveString(context, "recently_viewed_products", json)
        } else {
            // Unparsable stored text is replaced by a list that holds only the new product.
            productList = try {
                gson.fromJson(data, type)
            } catch (e: Exception) {
                e.printStackTrace()
                arrayListOf()
            }

            // Drop earlier entries of the same product or its parent/variation
            for (i in 0 until productList.size) {
                // The range is fixed at the starting size, while removeAt shrinks the list, so
                // this guard keeps the index in bounds.
                if (i < productList.size) {
                    // An entry matches if it has the same id, if its parent_id is the viewed id,
                    // or if its id is the viewed product's parent_id. The null checks stop two
                    // null parent ids from counting as a match.
                    if (productList[i].id == product.id || (productList[i].parent_id != null && productList[i].parent_id == product.id) || (productList[i].id == product.parent_id && product.parent_id != null)) {
                        productList.removeAt(i)
                    }
                }
            }

            // Index 0 is the newest entry, which is the order getRecentlyViewedProducts returns
            // unchanged.
            productList.add(0, product)
            val json = gson.toJson(productList)
            Prefs.saveString(context, "recently_viewed_products", json)
        }
    }

    fun getRecentlyViewedProducts(context: Context): ArrayList<Value> {
        val gson = Gson()
        val data = Prefs.getString(context, "recently_viewed_products")
        // Logs the raw stored JSON on each read.
        SentryLogcatAdapter.e("PRODUCTS", data)
        var products = arrayListOf<Value>()
        if (data.isNotEmpty()) {
            products = try {
                gson.fromJson(data, object : TypeToken<ArrayList<Value?>?>() {}.type)
            } catch (e: Exception) {
                e.printStackTrace()
                arrayListOf()
            }
        }
        return products
    }

    /**
     * Merges the product into the stored cart. A line counts as the same only when name, id and
     * attributes all match, so variants with different attributes stay on separate lines.
     */
    fun addCartProduct(context: Context, product: CartProductItem) {
        val gson = Gson()
        val data = Prefs.getString(context, "cart_products")
        val cartProducts: ArrayList<CartProductItem>
        // The first item creates the list, so no parsing is needed.
        if (data.isEmpty()) {
            cartProducts = arrayListOf()
            cartProducts.add(product)
            val json = gson.toJson(cartProducts)
            Prefs.saveString(context, "cart_products", json)
        } else {
            val type = object : TypeToken<ArrayList<CartProductItem>>() {}.type
            // If the stored text fails to parse, the cart restarts empty and is saved with only
            // the new product.
            cartProducts = try {
                gson.fromJson(data, type)
            } catch (e: Exception) {
                e.printStackTrace()
                arrayListOf()
            }

            val index =
                cartProducts.indexOfFirst { it.name == product.name && it.id == product.id && it.attributes == product.attributes }
            if (index >= 0) {
                cartProducts[index].run {
                    // Quantities are strings added as integers, so a stored "2" plus an added "3"
                    // becomes "5". Text that is not a number throws NumberFormatException. The
                    // line then takes the newer price and oldPrice.
                    quantity = (cartProducts[index].quantity.toInt() + product.quantity.toInt()).toString()
                    price = product.price
                    oldPrice = product.oldPrice
                }
            } else {
                // A new line goes at the end, so stored order is oldest first.
                cartProducts.add(product)
            }

            val json = gson.toJson(cartProducts)
            Prefs.saveString(context, "cart_products", json)
        }
    }

    /**
     * Sets the quantity of the first stored line with this id. If the cart is empty it shows a
     * toast and returns false. An id with no match still rewrites the cart unchanged and returns
     * true.
     */
    fun setCartQuantityWithId(context: Context, id: Int, quantity: String): Boolean {
        val gson = Gson()
        val data = Prefs.getString(context, "cart_products")
        val cartProducts: ArrayList<CartProductItem>
        if (data.isEmpty()) {
            Toast.makeText(context, "Error updating quantity", Toast.LENGTH_SHORT).show()
            return false
        } else {
            val type = object : TypeToken<ArrayList<CartProductItem>>() {}.type
            cartProducts = try {
                gson.fromJson(data, type)
            } catch (e: Exception) {
                e.printStackTrace()
                arrayListOf()
            }

            val index =
                cartProducts.indexOfFirst { it.id == id }
            if (index >= 0) {
                cartProducts[index].run {
                    this.quantity = quantity
                }
            }

            val json = gson.toJson(cartProducts)
            Prefs.saveString(context, "cart_products", json)
        }
        return true
    }

    /**
     * index counts lines in the newest-first order returned by getCartProducts. A negative index
     * changes nothing, and an index past the end throws.
     */
    fun setCartQuantity(context: Context, index: Int, quantity: String): Boolean {
        val gson = Gson()
        val data = Prefs.getString(context, "cart_products")
        val cartProducts: ArrayList<CartProductItem>
        if (data.isEmpty()) {
            Toast.makeText(context, "Error updating quantity", Toast.LENGTH_SHORT).show()
            return false
        } else {
            val type = object : TypeToken<ArrayList<CartProductItem>>() {}.type
            cartProducts = try {
                gson.fromJson(data, type)
            } catch (e: Exception) {
                e.printStackTrace()
                arrayListOf()
            }

            if (index >= 0) {
                // Maps the newest-first index to stored order. With stored [A, B, C], index 0
                // gives 3 - 1 - 0 = 2, which is C.
                cartProducts[cartProducts.size - 1 - index].run {
                    this.quantity = quantity
                }
            }

            val json = gson.toJson(cartProducts)
            Prefs.saveString(context, "cart_products", json)
        }
        return true
    }

    /**
     * position counts newest first, like getCartProducts. The list is reversed, the item is
     * removed, and the rest is reversed back before saving.
     */
    fun removeCartProduct(context: Context, position: Int) {
        val gson = Gson()
        val data = Prefs.getString(context, "cart_products")
        var cartProducts: ArrayList<CartProductItem>
        val type = object : TypeToken<ArrayList<CartProductItem>>() {}.type
        cartProducts = try {
            gson.fromJson(data, type)
        } catch (e: Exception) {
            e.printStackTrace()
            arrayListOf()
        }
        // position refers to the reversed order returned by getCartProducts
        if (cartProducts.isNotEmpty() && cartProducts.size != 1) cartProducts =
            cartProducts.reversed() as ArrayList<CartProductItem>

        try {
            // A bad position shows a toast, but the cart is still saved back unchanged.
            cartProducts.removeAt(position)
        } catch (e: Exception) {
            Toast.makeText(context, "Error removing product", Toast.LENGTH_SHORT).show()
            e.printStackTrace()
        }
        // Saved back in stored (insertion) order.
        val json = gson.toJson(cartProducts.reversed())
        Prefs.saveString(context, "cart_products", json)
    }

    fun emptyCartData(context: Context) {
        // Deletes the key, after which the cart getters find an empty string and return an empty
        // list or zero.
        Prefs.remove(context, "cart_products")
    }

    /**
     * Returns the cart newest first, in reverse of stored order. Text that fails to parse returns
     * an empty list at once.
     */
    fun getCartProducts(context: Context): ArrayList<CartProductItem> {
        val gson = Gson()
        val data = Prefs.getString(context, "cart_products")
        SentryLogcatAdapter.e("PRODUCTS", data)
        var cartProducts = arrayListOf<CartProductItem>()
        if (data.isNotEmpty()) {
            cartProducts = try {
                gson.fromJson(data, object : TypeToken<ArrayList<CartProductItem?>?>() {}.type)
            } catch (e: Exception) {
                e.printStackTrace()
                return arrayListOf()
            }
        }
        if (cartProducts.isNotEmpty() && cartProducts.size != 1) cartProducts = cartProducts.reversed() as ArrayList<CartProductItem>
        return cartProducts
    }

    /**
     * Returns the quantity of the first stored line with this id, the oldest one. It is not a sum,
     * so lines with quantities "2" and "4" for id 12 give 2. An empty or unparsable cart gives 0.
     */
    fun getQuantityOfProductAddedInCart(context: Context, productId: Int): Int {
        val gson = Gson()
        val data = Prefs.getString(context, "cart_products")
        SentryLogcatAdapter.e("PRODUCTS", data)
        var cartProducts = arrayListOf<CartProductItem>()
        var quantityAddedInCart = 0
        if (data.isNotEmpty()) {
            cartProducts = try {
                gson.fromJson(data, object : TypeToken<ArrayList<CartProductItem?>?>() {}.type)
            } catch (e: Exception) {
                e.printStackTrace()
                arrayListOf()
            }

            if (cartProducts.isNotEmpty()) {
                val filteredCartProducts = cartProducts.filter { it.id == productId }
                if (ViewUtils.hasData(filteredCartProducts)) {
                    quantityAddedInCart = filteredCartProducts.first().quantity.toInt()
                }
            }
        }
        return quantityAddedInCart
    }

    /**
     * Kept only in memory and false on a new instance. It is read and written through
     * setDifferentShippingAddress, differentShippingAddress and isShipForDiffAddress.
     */
    private var shipToDiffAddress = false
    fun getAllCountries(context: Context): List<CountryDataItem> {
        val data = Prefs.getString(context, "all_countries")
        val gson = Gson()
        var list: List<CountryDataItem> = arrayListOf()
        if (data.isNotEmpty()) {
            // All three country lists share this parse rule, where an empty stored string gives an
            // empty list. Each list has its own key.
            list = gson.fromJson(data, object : TypeToken<ArrayList<CountryDataItem?>?>() {}.type)
        }
        return list
    }

    fun setCountries(context: Context, data: List<CountryDataItem>) {
        val gson = Gson()
        val json = gson.toJson(data)
        Prefs.saveString(context, "all_countries", json)
    }

    fun getAllBillingCountries(context: Context): List<CountryDataItem> {
        val data = Prefs.getString(context, "billing_countries")
        val gson = Gson()
        var list: List<CountryDataItem> = arrayListOf()
        if (data.isNotEmpty()) {
            list = gson.fromJson(data, object : TypeToken<ArrayList<CountryDataItem?>?>() {}.type)
        }
        return list
    }

    fun setBillingCountries(context: Context, data: List<CountryDataItem>) {
        val gson = Gson()
        val json = gson.toJson(data)
        Prefs.saveString(context, "billing_countries", json)
    }

    fun getAllShippingCountries(context: Context): List<CountryDataItem> {
        val data = Prefs.getString(context, "shipping_countries")
        val gson = Gson()
        var list: List<CountryDataItem> = arrayListOf()
        if (data.isNotEmpty()) {
            list = gson.fromJson(data, object : TypeToken<ArrayList<CountryDataItem?>?>() {}.type)
        }
        return list
    }

    fun setShippingCountries(context: Context, data: List<CountryDataItem>) {
        val gson = Gson()
        val json = gson.toJson(data)
        Prefs.saveString(context, "shipping_countries", json)
    }

    /**
     * Kept only in memory, with no Prefs key, so it is false again whenever a new instance is
     * created.
     */
    private var shippingDisabled = false
    fun setShippingDisabled(value: Boolean) {
        shippingDisabled = value
    }

    fun getIsShippingDisabled(): Boolean {
        return shippingDisabled
    }

    fun setDifferentShippingAddress(value: Boolean) {
        shipToDiffAddress = value
    }

    /**
     * Delegates to the property reference, so reading or writing this property goes straight to
     * shipToDiffAddress. The setter is renamed on the JVM so it does not clash with
     * setDifferentShippingAddress.
     */
    @set:JvmName("differentShippingAddress") var differentShippingAddress: Boolean by this::shipToDiffAddress

    fun isShipForDiffAddress(): Boolean {
        return shipToDiffAddress
    }

    /**
     * Saves the billing address under its own key, separate from the stored user profile.
     */
    fun storeLocalBillingData(context: Context, billing: Billing) {
        val gson = Gson()
        val data = gson.toJson(billing)
        Prefs.saveString(context, "local_billing_data", data)
    }

    fun getLocalBillingData(context: Context): Billing? {
        val data = Prefs.getString(context, "local_billing_data")
        // An empty stored string gives null, and other text is parsed as Billing.
        return if (data.isEmpty()) null else Gson().fromJson(data, Billing::class.java)
    }

    fun storeLocalShippingData(context: Context, shipping: Shipping) {
        val gson = Gson()
        val data = gson.toJson(shipping)
        Prefs.saveString(context, "local_shipping_data", data)
    }

    fun getLocalShippingData(context: Context): Shipping? {
        val data = Prefs.getString(context, "local_shipping_data")
        // Follows the same rule as getLocalBillingData. An empty stored string gives null, and
        // other text is parsed as Shipping.
        return if (data.isEmpty()) null else Gson().fromJson(data, Shipping::class.java)
    }

    /**
     * Overwrites any checkout fields saved earlier. getCheckoutFields returns null until the first
     * call.
     */
    fun setCheckoutFields(context: Context, checkoutFieldData: CheckoutFieldData) {
        val gson = Gson()
        val result = gson.toJson(checkoutFieldData)
        Prefs.saveString(context, "checkout_fields_data", result)
    }

    fun getCheckoutFields(context: Context): CheckoutFieldData? {
        val data = Prefs.getString(context, "checkout_fields_data")
        return if (data.isEmpty()) null else Gson().fromJson(data, CheckoutFieldData::class.java)
    }

    /**
     * Stores the whole shipping method response, and each call replaces the one before.
     */
    fun setShippingMethod(context: Context, shippingMethodResponse: ShippingMethodResponse) {
        val gson = Gson()
        val result = gson.toJson(shippingMethodResponse)
        Prefs.saveString(context, "shipping_method_response", result)
    }

    fun getShippingMethod(context: Context): ShippingMethodResponse? {
        val data = Prefs.getString(context, "shipping_method_response")
        return if (data.isEmpty()) null else Gson().fromJson(data, ShippingMethodResponse::class.java)
    }

    /**
     * Stores the whole payment method response, and each call replaces the one before.
     */
    fun setPaymentMethod(context: Context, paymentMethodResponse: PaymentMethodResponse) {
        val gson = Gson()
        val result = gson.toJson(paymentMethodResponse)
        Prefs.saveString(context, "payment_method_response", result)
    }

    fun getPaymentMethod(context: Context): PaymentMethodResponse? {
        val data = Prefs.getString(context, "payment_method_response")
        return if (data.isEmpty()) null else Gson().fromJson(data, PaymentMethodResponse::class.java)
    }

    /**
     * Replaces the full list of product lines, which getProductLines parses back with a TypeToken.
     */
    fun setProductLines(context: Context, data: List<ProductItems>) {
        val json = Gson().toJson(data)
        Prefs.saveString(context, "product_lines", json)
    }

    fun getProductLines(context: Context): List<ProductItems> {
        val data = Prefs.getString(context, "product_lines")
        val gson = Gson()
        var list: List<ProductItems> = arrayListOf()
        if (data.isNotEmpty()) {
            // An empty stored string gives an empty list. Other text must be a JSON array, or Gson
            // throws, since this call has no catch.
            list = gson.fromJson(data, object : TypeToken<ArrayList<ProductItems?>?>() {}.type)
        }
        return list
    }

}
