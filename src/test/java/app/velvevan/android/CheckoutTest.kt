/*
 * Drives the shopping app end to end under Robolectric: each test launches the home screen against
 * a local store server, adds products, walks the cart, coupon, reward, address, shipping and
 * payment screens by tapping their views, then checks the screen texts, the cart the app stored
 * and the order and stock the server recorded. The helpers share one mutable state: the server
 * started for the test instance and the `home` activity, which `launchHome` (or a test's own
 * launch) must set before any helper that reads it. The store's configuration is changed before
 * launch so that the app reads the altered data at start. Every test ends in `stop`, which also
 * fails the run if any uncaught exception was collected on the main thread.
 */
package app.velvevan.android

import android.app.AlertDialog
import android.content.DialogInterface
import android.text.InputType
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import app.velvevan.android.network.ApiData
import app.velvevan.android.network.models.order.ShippingMethod
import app.velvevan.android.ui.activities.HomeActivity
import app.velvevan.android.ui.fragments.AdditionalFieldFragment
import app.velvevan.android.ui.fragments.AddressFragment
import app.velvevan.android.ui.fragments.ApplyCouponFragment
import app.velvevan.android.ui.fragments.BillingDetailsFragment
import app.velvevan.android.ui.fragments.CartFragment
import app.velvevan.android.ui.fragments.CheckoutFieldEditorFragment
import app.velvevan.android.ui.fragments.LoginFragment
import app.velvevan.android.ui.fragments.PaymentMethodFragment
import app.velvevan.android.ui.fragments.PaymentsFragment
import app.velvevan.android.ui.fragments.ProductDetailsFragment
import app.velvevan.android.ui.fragments.RewardsFragment
import app.velvevan.android.ui.fragments.ShippingDetailsFragment
import app.velvevan.android.ui.fragments.ShippingMethodFragment
import app.velvevan.android.ui.fragments.TransactionFragment
import app.velvevan.android.ui.fragments.VariationSelectionFragment

import com.google.android.material.textfield.TextInputLayout
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

import java.net.HttpURLConnection
import java.net.URL

/** Cart and checkout, from the home screen through to the order on the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class CheckoutTest {
    /**
     * JUnit builds a new instance for every test method, so each test gets its own server, and
     * `stop` shuts it down afterwards.
     */
    private val server = AppRun.startServer()
    private lateinit var home: HomeActivity
    /**
     * Filled by the handler installed in `init` and checked empty in `stop`. A test can pass all
     * its asserts and still fail here.
     */
    private val crashes = ArrayList<Throwable>()

    /**
     * Installed when the instance is built, before any activity starts, so every crash during the
     * test lands in `crashes` instead of escaping.
     */
    init {
        // What would end the app on a device: an exception no one catches on the main thread.
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crashes.add(e) }
    }

    /**
     * Stops the server before asserting, so it is shut down even when the crash check fails.
     * Comparing against an empty list puts the collected throwables in the failure message.
     */
    @After
    fun stop() {
        server.stop()
        assertEquals(emptyList<Throwable>(), crashes)
    }

    /**
     * Flattens a view tree depth first, parent before children: a root with children A and B gives
     * [root, A, A's subtree…, B, B's subtree…]. A plain View gives a list of one.
     */
    private fun views(root: View): List<View> =
        listOf(root) + if (root is ViewGroup) (0 until root.childCount).flatMap { views(root.getChildAt(it)) } else emptyList()

    /**
     * Only valid once the fragment has a view; `requireView` throws otherwise.
     */
    private fun texts(fragment: Fragment) = AppRun.texts(fragment.requireView())

    /**
     * Waits until a visible fragment of type F is attached to the home activity. If it never
     * appears, `check` throws with every text on the screen, so a failure shows where the app went
     * instead.
     */
    private inline fun <reified F : Fragment> shown(): F {
        check(AppRun.waitUntil { home.supportFragmentManager.fragments.any { it is F && it.isVisible } }) {
            "${F::class.simpleName} is not shown; the screen shows ${AppRun.texts(home.window.decorView)}"
        }
        // When several visible fragments of type F exist, the last one in the manager's list is
        // taken, which is the one added most recently.
        return home.supportFragmentManager.fragments.last { it is F && it.isVisible } as F
    }

    /**
     * Finds the bottom bar item by its label, so the name must match the text shown on the tab.
     */
    private fun tab(name: String) = AppRun.tap(home.findViewById(R.id.ams_bottom_bar), name)

    /** Opens the product from the home screen, adds it to the cart and goes back home. */
    private fun addToCart(name: String) {
        // Taps the first view on the whole window that shows this text, so the product name must
        // be visible on the home screen.
        AppRun.tap(home.window.decorView, name)
        val details = shown<ProductDetailsFragment>()
        // Also matches the title, so a details screen still showing an earlier product does not
        // count. The button must be shown before the click can add anything.
        check(AppRun.waitUntil { details.binding.btnAddCart.isShown && details.binding.tvProductTitle.text.toString() == name })
        details.binding.btnAddCart.performClick()
        home.onBackPressedDispatcher.onBackPressed()
        // The condition never holds, so this only lets the back navigation and the cart write
        // settle for the wait's full span.
        AppRun.waitUntil(1) { false }
    }

    /**
     * Reads the cart the app persisted, not the screen, as "name xquantity". The expected lists in
     * the tests put the most recently added product first.
     */
    private fun stored() = ApiData.instance.getCartProducts(home).map { it.name + " x" + it.quantity }

    /** Starts the app on a store whose configuration [change] sets up otherwise for this run. */
    private fun launchHome(change: (JsonObject) -> Unit = {}) {
        // The change is applied to the server's defaults before the activity starts. Done after
        // `launchHome`, the app would already have read the unchanged configuration.
        change(server.defaults())
        home = AppRun.launchHome()
    }

    /**
     * Opens the coupon screen from the cart, submits one code and returns the screen so the caller
     * can read its status or enter more codes.
     */
    private fun applyCoupon(cart: CartFragment, code: String): ApplyCouponFragment {
        cart.binding.cvApplyCoupon.performClick()
        val screen = shown<ApplyCouponFragment>()
        screen.binding.etCoupon.setText(code)
        screen.binding.btnApplyCoupon.performClick()
        // The wait's result is ignored. Callers that need the status check it themselves, and a
        // status that stays empty just returns after the wait.
        AppRun.waitUntil(5) { screen.binding.tvCouponStatus.text.isNotEmpty() }
        return screen
    }

    /**
     * Only rows the RecyclerView has attached are searched, so the target must be laid out on
     * screen. Matching is by substring over every TextView in a row, and the first row in layout
     * order wins. `first` throws if no row matches.
     */
    private fun row(list: RecyclerView, text: String): View {
        check(AppRun.waitUntil { list.childCount > 0 })
        return (0 until list.childCount).map { list.getChildAt(it) }
            .first { row -> views(row).any { it is TextView && it.text.toString().contains(text) } }
    }

    /**
     * Selects a list row by clicking the radio button inside the row whose text contains the given
     * label.
     */
    private fun pick(list: RecyclerView, text: String) = row(list, text).findViewById<View>(R.id.btn_radio).performClick()

    /** Types into the text field with [hint] under [root]. */
    private fun type(root: View, hint: String, value: String) =
        views(root).filterIsInstance<TextInputLayout>().first { it.hint?.toString() == hint }.editText!!.setText(value)

    /**
     * Sends a GET when there is no body, otherwise a POST with the body as UTF-8 bytes.
     */
    private fun http(url: String, body: String? = null): String {
        val connection = URL(url).openConnection() as HttpURLConnection
        if (body != null) {
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.outputStream.use { it.write(body.toByteArray()) }
        }
        // A status of 400 or above reads the error stream, so the caller gets the server's error
        // body instead of an IOException.
        return (if (connection.responseCode < 400) connection.inputStream else connection.errorStream).reader().readText()
    }

    /**
     * Posts the id as a JSON string and takes the first element of the array the server returns.
     */
    private fun order(id: Int): JsonObject =
        JsonParser.parseString(http(server.baseUrl() + "/api/orderdetails", "{\"order_id\":\"$id\"}")).asJsonArray[0].asJsonObject

    /**
     * Reads the product's stock count straight from the server, so the tests can see what an order
     * took from stock.
     */
    private fun stock(id: Int) =
        JsonParser.parseString(http(server.baseUrl() + "/api/product-details/$id")).asJsonObject["stock_quantity"].asInt

    /** Chooses the shipping method and the payment method, then waits for the payment screen. */
    private fun payWith(shippingMethod: String, gateway: String): PaymentsFragment {
        // Every step waits for the next fragment through `shown`, so a screen that never opens
        // fails at that step with the screen's texts.
        val shipping = shown<ShippingMethodFragment>()
        pick(shipping.binding.shippingMethodsRecycler, shippingMethod)
        shipping.binding.btnCheckout.performClick()
        val payment = shown<PaymentMethodFragment>()
        pick(payment.binding.paymentsMethodsRecycler, gateway)
        payment.binding.btnCheckout.performClick()
        // The type argument is inferred from the return type, so this waits for the
        // PaymentsFragment.
        return shown()
    }

    /** Does on the payment page the app opened what the shopper taps there ("pay" or "cancel"). */
    private fun onPaymentPage(payments: PaymentsFragment, action: String) {
        // The shadow WebView records the last URL the app loaded. Until that is set, no payment
        // page exists to act on.
        check(AppRun.waitUntil { shadowOf(payments.binding.wvPayments).lastLoadedUrl != null }) { "no payment page: ${texts(payments)}" }
        // The page is fetched again over HTTP because Robolectric's WebView renders nothing the
        // test could tap.
        val page = http(shadowOf(payments.binding.wvPayments).lastLoadedUrl)
        // Finds the anchor whose id is the action, written with `id` before `href` in the page,
        // and requests its link as a tap would. The `!!` throws if the page has no such link.
        http(Regex("id=\"$action\" href=\"([^\"]+)\"").find(page)!!.groupValues[1])
    }

    /** Fills in a guest's billing and a different shipping address on the store's plain form, with no account. */
    private fun guestAddresses() {
        // These are the standard forms the app shows when the field-editor plugin is off. Callers
        // must disable it, or `shown<BillingDetailsFragment>` times out.
        val billing = shown<BillingDetailsFragment>().binding
        billing.etFirstName.setText("Cy")
        billing.etLastName.setText("Moss")
        billing.etEmail.setText("cy@example.org")
        billing.etPhone.setText("5550001111")
        billing.etAddressOne.setText("2 Elm St")
        billing.etCity.setText("Austin")
        billing.etPostal.setText("73301")
        billing.tvCountry.setText("United States (US)")
        billing.tvState.setText("Texas")
        billing.amsButton.performClick()
        val shipping = shown<ShippingDetailsFragment>().binding
        // Opens the separate shipping form. Without this click the shipping fields below would be
        // filled but hidden.
        shipping.ivShipDiffAddress.performClick()
        shipping.etFirstName.setText("Dee")
        shipping.etLastName.setText("Moss")
        shipping.etAddressOne.setText("9 Park Ave")
        shipping.etCity.setText("New York")
        shipping.etPostal.setText("10001")
        shipping.tvCountry.setText("United States (US)")
        shipping.tvState.setText("New York")
        shipping.amsButton.performClick()
        val addresses = shown<AddressFragment>()
        // The address summary must list both names typed above, which proves billing and shipping
        // were kept apart.
        assertTrue(texts(addresses).toString(), texts(addresses).containsAll(listOf("Cy Moss", "Dee Moss")))
        addresses.binding.ivCreateAccount.performClick()
        addresses.binding.amsButton.performClick()
        // The additional-fields step is passed with nothing filled in. The caller then continues
        // at the shipping-method screen.
        shown<AdditionalFieldFragment>().binding.amsButton.performClick()
    }

    /**
     * Returns the label of the transaction result screen. Callers compare it with the app's own
     * success or failure string.
     */
    private fun outcome(): String {
        val transaction = shown<TransactionFragment>()
        return transaction.binding.tvTransactionLabel.text.toString()
    }

    /** The cart tab follows later additions, + and delete change the tapped line, checkout obeys the store. */
    @Test
    fun cartChangesTheTappedLineAndKeepsItsTotals() {
        // Both settings are turned to "no", which removes guest checkout and the login reminder.
        // That is why the checkout at the end leads to the login screen.
        launchHome { it.getAsJsonArray("account_settings").map { s -> s.asJsonObject }
            .filter { s -> s["id"].asString in listOf("woocommerce_enable_guest_checkout", "woocommerce_enable_checkout_login_reminder") }
            .forEach { s -> s.addProperty("value", "no") } }
        addToCart("Scented Candle")
        tab("Cart")
        // The cart fragment is kept across the tab switches, and later asserts read this same
        // instance.
        val cart = shown<CartFragment>()
        tab("Home")
        addToCart("Gift Card")
        tab("Cart")
        // $64.0 is the candle at $14 plus the gift card at $50.
        assertTrue(AppRun.waitUntil { texts(cart).containsAll(listOf("Gift Card", "Scented Candle", "$64.0")) })

        // One more gift card gives 2 × $50 + $14 = $114. Subtotal and total agree because no
        // coupon or shipping applies yet.
        row(cart.binding.rvCartProducts, "Gift Card").findViewById<View>(R.id.iv_plus).performClick()
        assertEquals(listOf("Gift Card x2", "Scented Candle x1"), stored())
        assertEquals("$114.0", cart.binding.tvSubtotalAmount.text.toString())
        assertEquals("$114.0", cart.binding.tvTotalAmount.text.toString())

        // Deleting asks for confirmation first, so the dialog's positive button must be pressed
        // before the line goes.
        row(cart.binding.rvCartProducts, "Scented Candle").findViewById<View>(R.id.iv_delete).performClick()
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppRun.waitUntil(1) { false }
        // Removing the candle leaves 2 × $50 = $100.
        assertEquals(listOf("Gift Card x2"), stored())
        assertEquals("$100.0", cart.binding.tvTotalAmount.text.toString())

        // This store has no guest checkout: a guest is sent to log in first.
        cart.binding.btnCheckout.performClick()
        shown<LoginFragment>()
    }

    /** A coupon on the cart (its way to the order is in the checkout tests). */
    @Test
    fun couponIsTakenOffTheCartTotalAndRemoved() {
        launchHome()
        addToCart("Scented Candle")
        tab("Cart")
        val cart = shown<CartFragment>()
        // An unknown code sets the status text and leaves the cart unchanged.
        val coupons = applyCoupon(cart, "summer20")
        assertEquals("Invalid coupon code.", coupons.binding.tvCouponStatus.text.toString())
        coupons.binding.etCoupon.setText("save10")
        coupons.binding.btnApplyCoupon.performClick()
        assertTrue(AppRun.waitUntil { texts(coupons).contains("Code: save10") })
        home.onBackPressedDispatcher.onBackPressed()
        assertTrue(AppRun.waitUntil { cart.isVisible })
        // save10 takes 10% of the $14 candle: -$1.4, leaving $12.6.
        assertEquals(listOf("-$1.4", "$12.6"), listOf(cart.binding.tvCouponDiscountAmount, cart.binding.tvTotalAmount).map { it.text.toString() })

        // Removing the discount restores the full $14.0 and hides the discount line.
        cart.binding.ivCouponDiscount.performClick()
        AppRun.waitUntil(1) { false }
        assertTrue(!cart.binding.tvCouponDiscountAmount.isShown)
        assertEquals("$14.0", cart.binding.tvTotalAmount.text.toString())
    }

    /** A signed-in customer spends points against the cart. */
    @Test
    fun rewardPointsAreRedeemedOnTheCart() {
        launchHome()
        addToCart("Scented Candle")
        tab("Cart")
        val cart = shown<CartFragment>()
        // Signs in from the cart by its "Sign in" text. A successful login returns to the same
        // cart fragment.
        AppRun.tap(cart.requireView(), "Sign in")
        val login = shown<LoginFragment>()
        login.binding.etEmail.setText("ann@example.com")
        login.binding.etPassword.setText("password123")
        login.binding.btnLogin.performClick()
        assertTrue(AppRun.waitUntil { cart.isVisible })

        cart.binding.cvRedeemRewards.performClick()
        val rewards = shown<RewardsFragment>()
        // The account's balance of 1200 points must load before the amount can be entered.
        assertTrue(AppRun.waitUntil { texts(rewards).contains("1200 pts") })
        rewards.binding.etCoupon.setText("500")
        rewards.binding.btnRedeemRewards.performClick()
        assertTrue(AppRun.waitUntil { cart.isVisible })
        // 500 points take $5 off the $14 candle, leaving $9.0.
        assertEquals(listOf("-$5", "$9.0"), listOf(cart.binding.tvRewardsAmount, cart.binding.tvTotalAmount).map { it.text.toString() })
    }

    /**
     * On a store without the field editor: standard address forms, a coupon, a cart with a virtual
     * and a physical item (so it is shipped), and a payment the shopper cancels.
     */
    @Test
    fun guestAddressesAndCouponReachTheOrderAndACancelledPaymentFails() {
        // Removing every field-editor plugin entry makes checkout use the standard billing and
        // shipping screens that `guestAddresses` fills.
        launchHome { it.getAsJsonArray("active_plugins").asList().removeIf { p -> p.asJsonObject["plugin"].asString.startsWith("woocommerce-checkout-field-editor") } }
        addToCart("Scented Candle")
        addToCart("Gift Card")
        tab("Cart")
        val cart = shown<CartFragment>()
        applyCoupon(cart, "save10")
        home.onBackPressedDispatcher.onBackPressed()
        assertTrue(AppRun.waitUntil { cart.isVisible })
        // save10 on $64 is -$6.4, leaving $57.6.
        assertEquals("$57.6", cart.binding.tvTotalAmount.text.toString())
        cart.binding.btnCheckout.performClick()

        guestAddresses()

        val payments = payWith("Flat rate", "Credit card")
        onPaymentPage(payments, "cancel")
        // Cancelling on the payment page must bring the app to its failure result.
        assertEquals(home.getString(R.string.failed), outcome())

        // Reads the order by the id the server gave it. Both cities and their state codes, the
        // cancelled status and a customer id of "0" are checked.
        val order = order(1001)
        assertEquals(listOf("Austin", "TX", "New York", "NY", "cancelled", "0"), listOf(order["billing"].asJsonObject["city"], order["billing"].asJsonObject["state"],
            order["shipping"].asJsonObject["city"], order["shipping"].asJsonObject["state"], order["status"], order["customer_id"]).map { it.asString })
        assertEquals("save10 6.40", order["coupon_lines"].asJsonArray.joinToString { it.asJsonObject["code"].asString + " " + it.asJsonObject["discount"].asString })
        assertEquals("flat_rate 5.00", order["shipping_lines"].asJsonArray.joinToString { it.asJsonObject["method_id"].asString + " " + it.asJsonObject["total"].asString })
        // 62.60 is the $57.60 after the coupon plus $5.00 flat-rate shipping.
        assertEquals("62.60", order["total"].asString)
        // Stock is read after the cancelled order. The paid order in the next test reads 11 for
        // the same product.
        assertEquals(12, stock(108))
    }

    /** The store's field editor form, an account made at checkout, free shipping by coupon, and a paid order. */
    @Test
    fun guestOnTheStoreFormGetsAnAccountFreeShippingByCouponAndAPaidOrder() {
        launchHome()
        addToCart("Scented Candle")
        tab("Cart")
        val cart = shown<CartFragment>()
        // Only the free-shipping coupon is applied. With the field editor left active, checkout
        // opens its form below.
        applyCoupon(cart, "freeship")
        home.onBackPressedDispatcher.onBackPressed()
        assertTrue(AppRun.waitUntil { cart.isVisible })
        cart.binding.btnCheckout.performClick()

        val form = shown<CheckoutFieldEditorFragment>()
        val billing = form.binding.llContainerBilling
        // The billing fields are built from the store's field list, so typing must wait until they
        // exist.
        assertTrue(AppRun.waitUntil { billing.childCount > 0 })
        mapOf("First name" to "Cy", "Last name" to "Moss", "Country / Region" to "United States (US)", "House number and street name" to "2 Elm St",
            "Town / City" to "Austin", "State / County" to "Texas", "Postcode / ZIP" to "73301", "Phone" to "5550001111", "Email address" to "cy@example.org")
            .forEach { (hint, value) -> type(billing, hint, value) }
        form.binding.amsButton.performClick()
        shown<AdditionalFieldFragment>().binding.amsButton.performClick()

        // Free shipping is offered below its minimum spend only thanks to the coupon.
        val payments = payWith("Free shipping", "Credit card")
        onPaymentPage(payments, "pay")
        assertEquals(home.getString(R.string.thank_you), outcome())
        // A paid order empties the stored cart.
        assertEquals(emptyList<String>(), stored())

        val order = order(1001)
        // Looks up the account created for the checkout email, so its id can be compared with the
        // order's customer.
        val customer = JsonParser.parseString(http(server.baseUrl() + "/api/verify-user", "{\"email\":\"cy@example.org\"}")).asJsonObject
        assertEquals(listOf("processing", "card", customer["id"].asString, "14.00"),
            listOf(order["status"], order["payment_method"], order["customer_id"], order["total"]).map { it.asString })
        assertEquals("freeship", order["coupon_lines"].asJsonArray.joinToString { it.asJsonObject["code"].asString })
        assertEquals("free_shipping 0.00", order["shipping_lines"].asJsonArray.joinToString { it.asJsonObject["method_id"].asString + " " + it.asJsonObject["total"].asString })
        // 14.00 is the candle alone, with shipping at 0.00 through the coupon.
        assertEquals(11, stock(108))
    }

    /** The variation the shopper chose is the one ordered and taken from stock. */
    @Test
    fun theChosenVariationIsOrdered() {
        launchHome { it.getAsJsonArray("active_plugins").asList().removeIf { p -> p.asJsonObject["plugin"].asString.startsWith("woocommerce-checkout-field-editor") } }
        AppRun.tap(home.window.decorView, "Hoodie")
        val details = shown<ProductDetailsFragment>()
        // Tapping the shown option opens the variation list.
        AppRun.tap(details.requireView(), "M")
        val options = shown<VariationSelectionFragment>().binding.rvVariations
        // More than one row must be laid out before the other option is chosen.
        check(AppRun.waitUntil { options.childCount > 1 })
        row(options, "S").findViewById<View>(R.id.radio_button).performClick()
        // The price must change to the chosen variation's $45.0 before the item is added, or the
        // earlier variation would go into the cart.
        check(AppRun.waitUntil { details.binding.tvNewPrice.text.toString() == "$45.0" })
        details.binding.btnAddCart.performClick()
        tab("Cart")
        shown<CartFragment>().binding.btnCheckout.performClick()
        guestAddresses()
        onPaymentPage(payWith("Flat rate", "Credit card"), "pay")
        assertEquals(home.getString(R.string.thank_you), outcome())
        // Reads the stock of both variations after the paid order, so only the chosen one may have
        // dropped.
        assertEquals(listOf(3, 6), listOf(stock(201), stock(202)))
    }

    /** Blank optional fields pass, a box must stay ticked, a password field takes text, each section keeps its states. */
    @Test
    fun storeFormTakesBlankOptionalFieldsAndKeepsEachSectionsStates() {
        val fields = checkoutFields("checkout_billing_fields")
        // Makes country, state and phone optional, so leaving them blank must not stop the form.
        fields.map { it.asJsonObject }.filter { it["field_name"].asString in listOf("billing_country", "billing_state", "billing_phone") }.forEach { it.addProperty("required", false) }
        fields.add(JsonParser.parseString("{\"field_name\": \"billing_terms\", \"label\": \"Accept the terms\", \"type\": \"checkbox\", \"required\": true}"))
        fields.add(JsonParser.parseString("{\"field_name\": \"billing_pin\", \"label\": \"PIN\", \"type\": \"password\"}"))
        launchHome()
        val form = storeForm()
        val billing = form.binding.llContainerBilling
        // The masked class bits must be plain text. A password-type field must still accept typed
        // text.
        assertEquals(InputType.TYPE_CLASS_TEXT, field(billing, "PIN").inputType and InputType.TYPE_MASK_CLASS)
        mapOf("First name" to "Cy", "Last name" to "Moss", "House number and street name" to "2 Elm St", "Town / City" to "Austin",
            "Postcode / ZIP" to "73301", "Email address" to "cy@example.org").forEach { (hint, value) -> type(billing, hint, value) }
        val terms = views(billing).filterIsInstance<CheckBox>().first { it.text.toString() == "Accept the terms" }
        // Two clicks leave the box unticked, so the next submit must fail with the required-field
        // toast.
        terms.performClick()
        terms.performClick()
        form.binding.amsButton.performClick()
        assertEquals("Accept the terms is required", ShadowToast.getTextOfLatestToast())
        // Ticks the box for good so the loop below can pass the form.
        terms.performClick()

        // No country, then a country with states but no state.
        for (country in listOf(null, "United States (US)")) {
            // A null country leaves the field blank. The second pass sets a country that has
            // states and leaves the state empty. Both must still reach the next screen.
            country?.let { type(billing, "Country / Region", it) }
            form.binding.amsButton.performClick()
            shown<AdditionalFieldFragment>()
            // Returns to the form, which must still be visible for the next pass or the state
            // step.
            home.onBackPressedDispatcher.onBackPressed()
            assertTrue(AppRun.waitUntil { form.isVisible })
        }

        type(billing, "State / County", "Texas")
        form.binding.ivShipDiffAddress.performClick()
        // Sets a different country in the shipping section only.
        type(form.binding.llContainerShipping, "Country / Region", "India")
        AppRun.waitUntil(1) { false }
        // The billing state must survive a country change in the shipping section.
        assertEquals("Texas", field(billing, "State / County").text.toString())
    }

    /** The form opens on a store whose settings lack the update-profile toggle, and stays when its fields fail to load. */
    @Test
    fun storeFormOpensWithoutTheUpdateSettingAndStaysWhenItsFieldsFail() {
        // A field the server cannot read, so the field request fails.
        checkoutFields("checkout_billing_fields").add("billing_broken")
        // Removes the update-profile toggle from the theme's checkout settings, so the form must
        // open without it.
        launchHome { it.getAsJsonObject("theme").getAsJsonObject("app_settings").getAsJsonObject("checkout_settings").remove("show_update_profile_toogle_on_checkout") }
        addToCart("Scented Candle")
        tab("Cart")
        shown<CartFragment>().binding.btnCheckout.performClick()
        val form = shown<CheckoutFieldEditorFragment>()
        // Waits for the failed field load to finish before submitting.
        assertTrue(AppRun.waitUntil { !form.binding.progressBar.isShown })
        form.binding.amsButton.performClick()
        // Submitting a form whose fields failed to load must show the generic error and keep the
        // form on screen.
        assertEquals(home.getString(R.string.some_error_occured), ShadowToast.getTextOfLatestToast())
        assertTrue(form.isVisible)
    }

    /** Required extra fields and boxes are checked, a blank optional one with a rule passes, a password field takes text. */
    @Test
    fun extraFieldsAreCheckedBeforeCheckoutGoesOn() {
        // The extra-fields section is changed on the server's data before launch, so the app loads
        // the changed list.
        val extra = checkoutFields("checkout_additional_fields")
        // Makes the order notes and the gift-wrap box required.
        extra.map { it.asJsonObject }.filter { it["field_name"].asString in listOf("order_comments", "gift_wrap") }.forEach { it.addProperty("required", true) }
        // An optional field with a phone rule that is left blank must not block the screen.
        extra.add(JsonParser.parseString("{\"field_name\": \"gift_phone\", \"label\": \"Phone for delivery\", \"type\": \"text\", \"validate\": [\"phone\"]}"))
        extra.add(JsonParser.parseString("{\"field_name\": \"gift_pin\", \"label\": \"Gift card PIN\", \"type\": \"password\"}"))
        launchHome()
        val form = storeForm()
        val billing = form.binding.llContainerBilling
        mapOf("First name" to "Cy", "Last name" to "Moss", "Country / Region" to "United States (US)", "House number and street name" to "2 Elm St",
            "Town / City" to "Austin", "State / County" to "Texas", "Postcode / ZIP" to "73301", "Phone" to "5550001111", "Email address" to "cy@example.org")
            .forEach { (hint, value) -> type(billing, hint, value) }
        form.binding.amsButton.performClick()

        val screen = shown<AdditionalFieldFragment>()
        val fields = screen.binding.llContainer
        assertEquals(InputType.TYPE_CLASS_TEXT, field(fields, "Gift card PIN").inputType and InputType.TYPE_MASK_CLASS)
        // Submitting with the notes empty must fail on them first.
        screen.binding.amsButton.performClick()
        assertEquals("Order notes is required", ShadowToast.getTextOfLatestToast())
        // The notes field is found by the start of its hint text, not through a TextInputLayout as
        // `field` does.
        views(fields).filterIsInstance<EditText>().first { it.hint?.toString()?.startsWith("Notes about your order") == true }.setText("Leave at the door")
        val wrap = views(fields).filterIsInstance<CheckBox>().first { it.text.toString() == "Gift wrap" }
        // Two clicks leave gift wrap unticked, so the next submit fails on it. The third click
        // ticks it, and checkout moves on to shipping.
        wrap.performClick()
        wrap.performClick()
        screen.binding.amsButton.performClick()
        assertEquals("Gift wrap is required", ShadowToast.getTextOfLatestToast())
        wrap.performClick()
        screen.binding.amsButton.performClick()
        shown<ShippingMethodFragment>()
    }

    /** Checks out a cart holding the candle and waits for the store's form to show its billing fields. */
    private fun storeForm(): CheckoutFieldEditorFragment {
        addToCart("Scented Candle")
        tab("Cart")
        shown<CartFragment>().binding.btnCheckout.performClick()
        val form = shown<CheckoutFieldEditorFragment>()
        assertTrue(AppRun.waitUntil { form.binding.llContainerBilling.childCount > 0 })
        return form
    }

    /** The text field with [hint] under [root]. */
    private fun field(root: View, hint: String) = views(root).filterIsInstance<TextInputLayout>().first { it.hint?.toString() == hint }.editText!!

    /** A section of the stand-in store's checkout form, which a test may change for its own run before the app loads it. */
    private fun checkoutFields(section: String): JsonArray = server.storeData().getAsJsonObject("checkout_fields").getAsJsonArray(section)

    /** Sets the store's setting [id] to [value] for this run. */
    private fun setting(id: String, value: JsonElement) {
        // Replaces the value of the first setting with this id. `first` throws if the store has no
        // such setting.
        server.storeData().getAsJsonArray("settings").map { it.asJsonObject }.first { it["id"].asString == id }.add("value", value)
    }

    /**
     * A store whose theme has no checkout settings still checks out, past the address and shipping steps to
     * payment, and the order, with no payment method chosen, is followed until it is paid.
     */
    @Test
    fun checkoutWithoutThemeCheckoutSettingsReachesPayment() {
        // Removes both the field-editor plugin and the theme's whole checkout settings block.
        launchHome {
            it.getAsJsonArray("active_plugins").asList().removeIf { p -> p.asJsonObject["plugin"].asString.startsWith("woocommerce-checkout-field-editor") }
            it.getAsJsonObject("theme").getAsJsonObject("app_settings").remove("checkout_settings")
        }
        addToCart("Scented Candle")
        tab("Cart")
        shown<CartFragment>().binding.btnCheckout.performClick()
        guestAddresses()
        // Goes to payment without `payWith`, so no payment method is chosen.
        val shipping = shown<ShippingMethodFragment>()
        pick(shipping.binding.shippingMethodsRecycler, "Flat rate")
        shipping.binding.btnCheckout.performClick()
        val payments = shown<PaymentsFragment>()
        // Paid only after the order was polled twice unpaid.
        check(AppRun.waitUntil { payments.viewModel.getOrderDetails.value != null })
        // Keeps the first poll's result object to tell a later poll apart from it.
        val firstPoll = payments.viewModel.getOrderDetails.value
        // Compares by identity, so any new value posted by a later poll ends the wait, even one
        // equal to the first.
        check(AppRun.waitUntil { payments.viewModel.getOrderDetails.value !== firstPoll })
        onPaymentPage(payments, "pay")
        assertEquals(home.getString(R.string.thank_you), outcome())
    }

    /**
     * The shipping form starts as the store's destination setting says (here the billing address), offers every
     * country the store ships to though billing excludes some, and shows a saved free-text state again.
     */
    @Test
    fun shippingFormFollowsTheStoreAndKeepsAFreeTextState() {
        // Billing allows every country except GB, while shipping allows all. This lets the test
        // see whether shipping follows its own list.
        setting("woocommerce_allowed_countries", JsonPrimitive("all_except"))
        setting("woocommerce_all_except_countries", JsonParser.parseString("[\"GB\"]"))
        setting("woocommerce_ship_to_countries", JsonPrimitive("all"))
        launchHome { it.getAsJsonArray("active_plugins").asList().removeIf { p -> p.asJsonObject["plugin"].asString.startsWith("woocommerce-checkout-field-editor") } }
        addToCart("Scented Candle")
        tab("Cart")
        shown<CartFragment>().binding.btnCheckout.performClick()
        val billing = shown<BillingDetailsFragment>().binding
        mapOf(billing.etFirstName to "Cy", billing.etLastName to "Moss", billing.etEmail to "cy@example.org", billing.etPhone to "5550001111",
            billing.etAddressOne to "2 Elm St", billing.etCity to "Austin", billing.etPostal to "73301", billing.tvCountry to "United States (US)",
            billing.tvState to "Texas").forEach { (field, value) -> field.setText(value) }
        billing.amsButton.performClick()
        val shipping = shown<ShippingDetailsFragment>().binding
        // A hidden shipping form means the screen started on the billing address, as the store's
        // destination setting says.
        val startsOnBilling = !shipping.clShippingFormParent.isShown
        if (startsOnBilling) shipping.ivShipDiffAddress.performClick()
        mapOf(shipping.etFirstName to "Dee", shipping.etLastName to "Moss", shipping.etAddressOne to "3 Mill Rd", shipping.etCity to "Dover",
            shipping.etPostal to "CT16 1AA", shipping.tvCountry to "United Kingdom (UK)", shipping.tvState to "Kent").forEach { (field, value) -> field.setText(value) }
        shipping.amsButton.performClick()
        // Going back to edit shipping must show the saved country and the free-text state again.
        shown<AddressFragment>().binding.ivEditShipping.performClick()
        val again = shown<ShippingDetailsFragment>().binding
        val countries = again.tvCountry.adapter
        // The shipping list includes United Kingdom although billing excludes GB. The saved
        // country and "Kent" show again.
        assertEquals(listOf(true, listOf("United Kingdom (UK)", "India", "United States (US)"), "United Kingdom (UK)", "Kent"),
            listOf(startsOnBilling, (0 until countries.count).map { countries.getItem(it) }, again.tvCountry.text.toString(), again.tvState.text.toString()))
    }

    /** Deleting a line from a cart of three leaves the other lines stored in their order. */
    @Test
    fun deletingALineKeepsTheOthersInOrder() {
        launchHome()
        addToCart("Scented Candle")
        addToCart("Gift Card")
        addToCart("Running Shoes")
        tab("Cart")
        val cart = shown<CartFragment>()
        // Deletes the middle line of the three and confirms the dialog.
        row(cart.binding.rvCartProducts, "Gift Card").findViewById<View>(R.id.iv_delete).performClick()
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppRun.waitUntil(1) { false }
        // The two remaining lines keep their stored order, newest first.
        assertEquals(listOf("Running Shoes x1", "Scented Candle x1"), stored())
    }

    /** The shipping line sends cost plus tax, and the order is followed again once the app is back in front. */
    @Test
    fun paymentIsFollowedAgainAfterTheAppWasInTheBackground() {
        // The defaults are changed directly because this test starts the launcher itself instead
        // of using `launchHome`.
        server.defaults().getAsJsonArray("active_plugins").asList().removeIf { p -> p.asJsonObject["plugin"].asString.startsWith("woocommerce-checkout-field-editor") }
        val launcher = AppRun.launch()
        check(AppRun.waitUntil { shadowOf(launcher).peekNextStartedActivity()?.component?.className == HomeActivity::class.java.name })
        // Builds HomeActivity from the intent the launcher started, keeping its controller so the
        // lifecycle can be driven below.
        val app = Robolectric.buildActivity(HomeActivity::class.java, shadowOf(launcher).nextStartedActivity).setup()
        home = app.get()
        addToCart("Scented Candle")
        tab("Cart")
        shown<CartFragment>().binding.btnCheckout.performClick()
        guestAddresses()
        val payments = payWith("Flat rate", "Credit card")
        // Reads what the app put into the order's shipping lines, which the final assert compares
        // with the $5.00 flat rate.
        val shipped = (payments.orderHashMap["shipping_lines"] as List<*>).joinToString { (it as ShippingMethod).total }
        check(AppRun.waitUntil { payments.viewModel.getOrderDetails.value != null })
        // Sends the activity to the background after the first poll and before the order is paid.
        app.pause().stop()
        onPaymentPage(payments, "pay")
        // Brings the activity back. Polling must resume and reach the transaction screen.
        app.restart().resume()
        val paid = AppRun.waitUntil { home.supportFragmentManager.fragments.any { it is TransactionFragment && it.isVisible } }
        assertEquals(listOf("5.00", true), listOf(shipped, paid))
        assertEquals(home.getString(R.string.thank_you), outcome())
    }

    /** Enters one more code on the open coupon screen and waits until it shows [expect]. */
    private fun enter(screen: ApplyCouponFragment, code: String, expect: String) {
        screen.binding.etCoupon.setText(code)
        screen.binding.btnApplyCoupon.performClick()
        // The first wait lets the earlier status clear. The second gives up to 5 for the expected
        // text and fails with the screen's texts.
        AppRun.waitUntil(1) { false }
        assertTrue(texts(screen).toString(), AppRun.waitUntil(5) { texts(screen).contains(expect) })
    }

    /**
     * Returns the discount and total texts, so callers can compare both values at once.
     */
    private fun backToCart(cart: CartFragment): List<String> {
        home.onBackPressedDispatcher.onBackPressed()
        assertTrue(AppRun.waitUntil { cart.isVisible })
        return listOf(cart.binding.tvCouponDiscountAmount, cart.binding.tvTotalAmount).map { it.text.toString() }
    }

    /**
     * Signs in from the cart and waits until the cart is visible again.
     */
    private fun signInAsAnn(cart: CartFragment) {
        AppRun.tap(cart.requireView(), "Sign in")
        val login = shown<LoginFragment>()
        login.binding.etEmail.setText("ann@example.com")
        login.binding.etPassword.setText("password123")
        login.binding.btnLogin.performClick()
        assertTrue(AppRun.waitUntil { cart.isVisible })
    }

    /** Coupons applied one after another, on one screen and on later ones, each count once and reach the order. */
    @Test
    fun couponsAppliedInTurnEachCountOnce() {
        launchHome { it.getAsJsonArray("active_plugins").asList().removeIf { p -> p.asJsonObject["plugin"].asString.startsWith("woocommerce-checkout-field-editor") } }
        addToCart("Scented Candle")
        addToCart("Gift Card")
        tab("Cart")
        val cart = shown<CartFragment>()
        val first = applyCoupon(cart, "freeship")
        // freeship, then save10 on the same screen.
        enter(first, "save10", "Coupon applied")
        // The trailing space must still be treated as the code already applied.
        enter(first, "save10 ", "Coupon Already Applied")
        // freeship takes no money off here. save10 gives -$6.4 on $64, leaving $57.6.
        assertEquals(listOf("-$6.4", "$57.6"), backToCart(cart))

        val second = applyCoupon(cart, "fiveoff")
        // Removes fiveoff from the list, then enters it again. It must count once: -$6.4 - $5 =
        // -$11.4, leaving $52.6.
        row(second.binding.rvCoupons, "fiveoff").findViewById<View>(R.id.iv_cancel).performClick()
        enter(second, "fiveoff", "Code: fiveoff")
        assertEquals(listOf("-$11.4", "$52.6"), backToCart(cart))

        // A guest has no email for a coupon that is limited to some.
        val third = applyCoupon(cart, "vip15")
        // The guest has no email on record, so the restricted coupon is refused and the totals
        // stay the same.
        assertEquals("VIP15 can not be applied", third.binding.tvCouponStatus.text.toString())
        assertEquals(listOf("-$11.4", "$52.6"), backToCart(cart))

        cart.binding.btnCheckout.performClick()
        guestAddresses()
        // Free shipping through freeship, so the order total stays at the cart's $52.60.
        onPaymentPage(payWith("Free shipping", "Credit card"), "pay")
        val order = order(1001)
        assertEquals("freeship, save10, fiveoff", order["coupon_lines"].asJsonArray.joinToString { it.asJsonObject["code"].asString })
        assertEquals("52.60", order["total"].asString)
    }

    /** A signed-in customer's coupons follow their product, category, sale, email and individual-use limits. */
    @Test
    fun couponsKeepToTheirLimits() {
        // Adds a fixed $5 coupon restricted to two emails, one of them the signed-in account,
        // before the app loads the coupons.
        server.storeData().getAsJsonArray("coupons").add(JsonParser.parseString("{\"id\": 8, \"code\": \"friends5\", \"amount\": \"5\", " +
            "\"discount_type\": \"fixed_cart\", \"email_restrictions\": [\"ann@example.com\", \"bob@example.com\"]}"))
        launchHome()
        addToCart("Cotton Tee")
        addToCart("Scented Candle")
        tab("Cart")
        val cart = shown<CartFragment>()
        signInAsAnn(cart)

        // shirt2 takes $2 off the tee only; save10 takes 10% of the tee's sale price and of the candle, the first line listed.
        val first = applyCoupon(cart, "shirt2")
        enter(first, "save10", "Code: save10")
        // Removes save10 and enters it again. The discount must count it once.
        row(first.binding.rvCoupons, "save10").findViewById<View>(R.id.iv_cancel).performClick()
        enter(first, "save10", "Code: save10")
        // The tee sells at $15 and the candle at $14, so the cart is $29. The discounts are shirt2
        // $2 + 10% of $15 ($1.5) + 10% of $14 ($1.4) = $4.9, leaving $24.1.
        assertEquals(listOf("-$4.9", "$24.1"), backToCart(cart))

        applyCoupon(cart, "friends5")
        // friends5 adds $5: -$9.9, leaving $19.1.
        assertEquals(listOf("-$9.9", "$19.1"), backToCart(cart))

        // vip15 leaves out sale items: 15% of the candle.
        applyCoupon(cart, "vip15")
        // 15% of the $14 candle is $2.1: -$12.0, leaving $17.0.
        assertEquals(listOf("-$12.0", "$17.0"), backToCart(cart))

        // Clears the cart's coupon discount before applying coupons again.
        cart.binding.ivCouponDiscount.performClick()
        // One more coupon after an individual-use one on the same screen.
        val again = applyCoupon(cart, "vip15")
        // The status must show the app's "applicable" text.
        assertEquals(home.getString(R.string.applicable), again.binding.tvCouponStatus.text.toString())
        again.binding.etCoupon.setText("fiveoff")
        again.binding.btnApplyCoupon.performClick()
        AppRun.waitUntil(2) { false }
        // The result of adding fiveoff here is not asserted. The crash check in `stop` is what
        // guards this step.
        backToCart(cart)
    }

    /** A failed redemption tried again, and the amount a store without partial redemption fills in. */
    @Test
    fun rewardPointsFollowTheStoreLimits() {
        launchHome()
        addToCart("Scented Candle")
        tab("Cart")
        val cart = shown<CartFragment>()
        signInAsAnn(cart)
        // The live rewards settings on the server. Changes made mid-test are seen by the app's
        // next request.
        val rewards = server.storeData().getAsJsonObject("rewards")

        cart.binding.cvRedeemRewards.performClick()
        var screen = shown<RewardsFragment>()
        assertTrue(AppRun.waitUntil { texts(screen).contains("1200 pts") })
        screen.binding.etCoupon.setText("500")
        // An empty ratio makes this redemption fail. The field is enabled again afterwards, so the
        // amount can be retried.
        rewards.addProperty("wc_points_rewards_redeem_points_ratio", "")
        screen.binding.btnRedeemRewards.performClick()
        assertTrue(AppRun.waitUntil { screen.binding.etCoupon.isEnabled })
        // The toast count before the retry. The retry must add no toast.
        val toasts = ShadowToast.shownToastCount()
        // At 100 points per unit, 500 points give $5 off the $14 candle, leaving $9.0.
        rewards.addProperty("wc_points_rewards_redeem_points_ratio", "100:1")
        screen.binding.btnRedeemRewards.performClick()
        assertTrue(AppRun.waitUntil { cart.isVisible })
        assertEquals(toasts, ShadowToast.shownToastCount())
        assertEquals(listOf("-$5", "$9.0"), listOf(cart.binding.tvRewardsAmount, cart.binding.tvTotalAmount).map { it.text.toString() })

        // Without partial redemption the field is filled in and locked, within the cart and product maximums.
        rewards.addProperty("wc_points_rewards_partial_redemption_enabled", "no")
        // Each case lists the cart maximum, the product maximum, the filled points and the status.
        // Limits of $5 and $3 give 300 points with no status line. $5 and $10 give 500 points,
        // worth $5. No limits give the whole 1200, worth $12.
        for ((cartMax, productMax, filled) in listOf(Triple("5", "3", listOf("300", "")), Triple("5", "10", listOf("500", "Points Worth: $5.0")),
                Triple("", "", listOf("1200", "Points Worth: $12.0")))) {
            // Closes the screen left open by the previous pass, so the next click opens it fresh
            // with the new limits.
            if (screen.isVisible) home.onBackPressedDispatcher.onBackPressed()
            rewards.addProperty("wc_points_rewards_cart_max_discount", cartMax)
            rewards.addProperty("wc_points_rewards_max_discount", productMax)
            cart.binding.cvRedeemRewards.performClick()
            screen = shown()
            // Without partial redemption the app fills the amount and disables the field.
            assertTrue(AppRun.waitUntil { !screen.binding.etCoupon.isEnabled && screen.binding.etCoupon.text.toString().isNotEmpty() })
            assertEquals(filled, listOf(screen.binding.etCoupon.text.toString(), screen.binding.tvCouponStatus.text.toString()))
        }
        screen.binding.btnRedeemRewards.performClick()
        assertTrue(AppRun.waitUntil { cart.isVisible })
        // Redeeming all 1200 points takes $12 off $14, leaving $2.0.
        assertEquals(listOf("-$12", "$2.0"), listOf(cart.binding.tvRewardsAmount, cart.binding.tvTotalAmount).map { it.text.toString() })
    }
}
