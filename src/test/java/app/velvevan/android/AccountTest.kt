/*
 * Robolectric tests drive HomeActivity's account screens the way a user would, by tapping views
 * and typing into fields, then check both the screen and the state the store server keeps. Each
 * test gets a fresh server from AppRun.startServer. openAccount launches home the first time it is
 * needed, and logIn builds on openAccount, so most tests begin with one of the two. The helpers
 * advance the main looper through AppRun.waitUntil, and call sends HTTP requests straight to the
 * server to read the profile or place orders with the logged-in token. @After stops the server and
 * restores the saved default locale.
 */
package app.velvevan.android

import android.app.AlertDialog
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView

import androidx.fragment.app.Fragment

import app.velvevan.android.network.API
import app.velvevan.android.network.ApiData
import app.velvevan.android.ui.activities.HomeActivity
import app.velvevan.android.ui.fragments.AddressFragment
import app.velvevan.android.ui.fragments.BillingDetailsFragment
import app.velvevan.android.ui.fragments.ChangePasswordFragment
import app.velvevan.android.ui.fragments.EditProfileFragment
import app.velvevan.android.ui.fragments.LoginFragment
import app.velvevan.android.ui.fragments.MyOrdersFragment
import app.velvevan.android.ui.fragments.ProfileFragment
import app.velvevan.android.ui.fragments.SettingsFragment
import app.velvevan.android.ui.fragments.ShippingDetailsFragment

import com.google.gson.JsonElement
import com.google.gson.JsonParser

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

import java.net.HttpURLConnection
import java.net.URL
import java.util.Locale

/** Account jobs, from the home screen's "More" tab and its "Account" entry. */
@RunWith(RobolectricTestRunner::class)
class AccountTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own server, started before
     * any activity so that the app's base URLs already point at it.
     */
    private val server = AppRun.startServer()
    /**
     * Saved so that stop can put back the default locale if a test changes it.
     */
    private val locale = Locale.getDefault()
    /**
     * openAccount sets this the first time it runs. changeTheAppLanguage replaces it with the
     * HomeActivity that is started after the language change.
     */
    private lateinit var home: HomeActivity

    @After
    fun stop() {
        server.stop()
        Locale.setDefault(locale)
    }

    // ---------------------------------------------------------------- the user's moves

    /** The shown fragment of type [T], once it is on screen. */
    private inline fun <reified T : Fragment> screen(): T {
        var found: T? = null
        // Polls until a visible fragment of type T is among the activity's fragments. It takes the
        // last match, so a screen pushed on top wins over one still attached beneath it. On
        // timeout, check fails and lists the texts on screen.
        check(AppRun.waitUntil { found = home.supportFragmentManager.fragments.filterIsInstance<T>().lastOrNull { it.isVisible }; found != null }) {
            "${T::class.simpleName} is not shown; the screen shows ${AppRun.texts(home.window.decorView)}"
        }
        return found!!
    }

    private fun Fragment.view(id: Int): View = requireView().findViewById(id)
    private fun Fragment.text(id: Int) = (view(id) as TextView).text.toString()
    private fun Fragment.type(id: Int, text: String) = (view(id) as EditText).setText(text)
    private fun Fragment.tap(id: Int) {
        view(id).performClick()
        // One second of looper time lets the click's transaction, dialog or request settle before
        // the next step.
        AppRun.waitUntil(1) { false }
    }

    /** The view showing [text], once it is shown. */
    private fun shown(text: String): View {
        // Searches depth-first through shown views only, so text inside hidden or gone branches is
        // never matched. The first match in layout order wins.
        fun find(v: View): View? = when {
            !v.isShown -> null
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            v is TextView && v.text.toString() == text -> v
            else -> null
        }
        var target: View? = null
        check(AppRun.waitUntil { target = find(home.window.decorView); target != null }) { "\"$text\" is not shown" }
        return target!!
    }

    /** Taps the shown text [text] (or the row holding it). */
    private fun tapText(text: String) {
        var target = shown(text)
        // Climbs to the first ancestor that has a click listener, because a label usually sits
        // inside a row whose container handles the click.
        while (!target.hasOnClickListeners()) target = target.parent as View
        target.performClick()
    }

    /** Home, the "More" tab (the fifth), then "Account" in its grid. */
    private fun openAccount(): ProfileFragment {
        // Launches through AuthActivity and the splash only once per test, so later calls reuse
        // the same HomeActivity.
        if (!::home.isInitialized) home = AppRun.launchHome()
        // The tab is looked up by its view id inside ams_bottom_bar, not by its text.
        home.findViewById<ViewGroup>(R.id.ams_bottom_bar).findViewById<View>(4).performClick()
        tapText("Account")
        return screen()
    }

    /** The account screen, logged in through its "Login" row. */
    private fun logIn(): ProfileFragment {
        val account = openAccount()
        account.tap(R.id.cl_login)
        val login = screen<LoginFragment>()
        login.type(R.id.et_email, "ann@example.com")
        login.type(R.id.et_password, "password123")
        login.tap(R.id.btn_login)
        // Login counts as finished once the LoginFragment is no longer added. If it stays, the
        // latest toast text goes into the failure message.
        check(AppRun.waitUntil { !login.isAdded }) { "login did not finish: ${ShadowToast.getTextOfLatestToast()}" }
        // Returns the ProfileFragment that was opened before login, so tests can check that it
        // refreshed in place.
        return account
    }

    /** "Yes" on the dialog shown. */
    private fun confirm() {
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        AppRun.waitUntil(1) { false }
    }

    /**
     * Reads the token the app stored at login. The !! fails the test when nobody is logged in.
     */
    private fun token() = ApiData.getInstance().getLoginData(home)!!.access_token

    private fun toastShown(text: String) = AppRun.waitUntil { ShadowToast.getTextOfLatestToast() == text }

    /** Asks the stand-in server directly: the status and the reply. */
    private fun call(method: String, path: String, body: String? = null, token: String? = null): Pair<Int, JsonElement> {
        // The URL is the server's base, then /api/, then path. For example, call("GET",
        // "user/profile") reaches the base followed by /api/user/profile.
        val connection = URL(server.baseUrl() + "/api/" + path).openConnection() as HttpURLConnection
        connection.requestMethod = method
        if (token != null) connection.setRequestProperty("Authorization", "Bearer $token")
        if (body != null) {
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            connection.outputStream.use { it.write(body.toByteArray()) }
        }
        // HttpURLConnection throws from inputStream for a status of 400 or more, so error replies
        // are read from errorStream instead. Both kinds of reply are parsed as JSON.
        val stream = if (connection.responseCode < 400) connection.inputStream else connection.errorStream
        return connection.responseCode to JsonParser.parseString(stream.bufferedReader().readText())
    }

    private fun profile() = call("GET", "user/profile", token = token()).second.asJsonObject

    /**
     * Only the status is returned. The tests expect 200 when the password is accepted and 401 when
     * it is refused.
     */
    private fun loginStatus(password: String) =
        call("POST", "login", """{"username":"ann@example.com","password":"$password"}""").first

    // ---------------------------------------------------------------- the jobs

    @Test
    fun logInShowsTheAccount() {
        val account = logIn()
        assertEquals("Hi Ann Lee!", account.text(R.id.tv_username))
        assertEquals("ann@example.com", account.text(R.id.tv_email))
        assertFalse(account.view(R.id.cl_login).isShown)
        // The profile is fetched with the app's own stored token, so this also shows that the
        // server accepts that token.
        assertEquals(7, profile()["id"].asInt)
    }

    @Test
    fun resetAForgottenPassword() {
        openAccount().tap(R.id.cl_login)
        val login = screen<LoginFragment>()
        login.type(R.id.et_email, "bob@example.com")
        login.tap(R.id.tv_forgot_password)
        assertTrue(toastShown("A password reset email has been sent to the email address on file for your account."))
    }

    @Test
    fun viewTheAccountScreen() {
        assertTrue(openAccount().view(R.id.cl_login).isShown)
        logIn()
        // Going back leaves the account screen, so openAccount builds a new one whose rows must
        // come from the stored login state.
        home.onBackPressedDispatcher.onBackPressed()
        val account = openAccount()
        // The whole list is compared, which fixes the row order and shows that the Login row is
        // gone once logged in.
        assertEquals(listOf("←", "Account", "Hi Ann Lee!", "ann@example.com", "My profile", "My addresses", "My orders",
            "My rewards", "1200 pts", "Change password", "Settings", "Logout", "version " + API.APP_CODE_VERSION),
            AppRun.texts(account.requireView()))
    }

    @Test
    fun editTheProfile() {
        val account = logIn()
        account.tap(R.id.cl_profile)
        val edit = screen<EditProfileFragment>()
        assertEquals("Ann", edit.text(R.id.et_first_name))
        edit.type(R.id.et_first_name, "Anna")
        edit.tap(R.id.ams_button)
        // The account screen behind the editor is polled, because its greeting changes only after
        // the save call returns.
        assertTrue(AppRun.waitUntil { account.text(R.id.tv_username) == "Hi Anna Lee!" })
        assertEquals("Anna", profile()["first_name"].asString)
    }

    @Test
    fun changeThePassword() {
        logIn().tap(R.id.cl_password)
        val change = screen<ChangePasswordFragment>()
        change.type(R.id.et_old_password, "password123")
        change.type(R.id.et_new_password, "newpass789")
        change.type(R.id.et_confirm_password, "newpass789")
        change.tap(R.id.ams_button)
        assertTrue(toastShown("Your password has been changed"))
        assertEquals(200, loginStatus("newpass789"))
        // The old password must now be refused, not merely the new one accepted.
        assertEquals(401, loginStatus("password123"))
    }

    @Test
    fun manageSavedAddresses() {
        logIn().tap(R.id.cl_address)
        val address = screen<AddressFragment>()
        assertTrue(AppRun.waitUntil { address.text(R.id.tv_billing_address).startsWith("1 Main St, Austin") })
        address.tap(R.id.iv_edit_billing)
        val billing = screen<BillingDetailsFragment>()
        billing.type(R.id.et_city, "Dallas")
        billing.tap(R.id.ams_button)
        // address.isVisible waits for the billing editor to close and the address screen to return
        // before its text is read.
        assertTrue(AppRun.waitUntil { address.isVisible && address.text(R.id.tv_billing_address).startsWith("1 Main St, Dallas") })
        address.tap(R.id.iv_edit_shipping)
        val shipping = screen<ShippingDetailsFragment>()
        shipping.type(R.id.et_address_one, "2 Oak Rd")
        shipping.tap(R.id.ams_button)
        assertTrue(AppRun.waitUntil { address.isVisible && address.text(R.id.tv_shipping_address).startsWith("2 Oak Rd, Austin") })
        val stored = profile()
        assertEquals("Dallas", stored["billing"].asJsonObject["city"].asString)
        assertEquals("2 Oak Rd", stored["shipping"].asJsonObject["address_1"].asString)
    }

    @Test
    fun viewMyOrders() {
        val account = logIn()
        // The order is placed directly on the server with the user's token, so the orders screen
        // has to fetch it. The order number is taken from the server's reply.
        val order = call("POST", "createorder", """{"line_items":[{"product_id":109,"quantity":1}],"payment_method":"cod"}""", token())
        val number = order.second.asJsonObject["number"].asString
        account.tap(R.id.cl_orders)
        val orders = screen<MyOrdersFragment>()
        // The row must show the order number after a #, its status, its total and the product's
        // name.
        assertTrue(AppRun.waitUntil { AppRun.texts(orders.requireView()).containsAll(listOf("#$number", "processing", "$50.00", "Gift Card")) })
    }

    @Test
    fun logOut() {
        val account = logIn()
        account.tap(R.id.cl_logout)
        confirm()
        assertEquals("Hi there!", account.text(R.id.tv_username))
        assertTrue(account.view(R.id.cl_login).isShown)
        assertFalse(account.view(R.id.cl_logout).isShown)
        // Logout must also clear the stored login data, not just reset the screen.
        assertNull(ApiData.getInstance().getLoginData(home))
    }

    @Test
    fun deleteTheAccount() {
        val account = logIn()
        account.tap(R.id.cl_settings)
        val settings = screen<SettingsFragment>()
        settings.tap(R.id.tv_delete_account)
        confirm()
        assertTrue(toastShown("Your account has been deleted"))
        // The deleted account's old credentials must no longer log in.
        assertEquals(401, loginStatus("password123"))
        assertFalse(settings.view(R.id.tv_delete_account).isShown)
        home.onBackPressedDispatcher.onBackPressed()
        // After going back, the account screen that was shown before must have switched to its
        // logged-out rows.
        assertTrue(AppRun.waitUntil { account.isVisible && account.view(R.id.cl_login).isShown })
        assertEquals("Hi there!", account.text(R.id.tv_username))
    }

    @Test
    fun changeTheAppLanguage() {
        openAccount().tap(R.id.cl_settings)
        screen<SettingsFragment>()
        tapText("Afrikaans")
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_continue).performClick()
        // The language change starts a new HomeActivity, so the test follows that start and
        // replaces home with the new activity.
        home = AppRun.follow(home, HomeActivity::class.java)
        assertEquals("af-af", home.resources.configuration.locales[0].language)
        openAccount().tap(R.id.cl_settings)
        screen<SettingsFragment>()
        // The radio button sits in the same row as the language name, so it is found through the
        // text view's parent.
        assertTrue((shown("Afrikaans").parent as View).findViewById<RadioButton>(R.id.btn_radio).isChecked)
    }

    @Test
    fun accountScreenOpenedAgainAfterLogoutShowsTheLoggedOutRows() {
        logIn().tap(R.id.cl_logout)
        confirm()
        home.onBackPressedDispatcher.onBackPressed()
        val account = openAccount()
        assertTrue(account.view(R.id.cl_login).isShown)
        assertFalse(account.view(R.id.cl_logout).isShown)
    }

    @Test
    fun myOrdersShowAnOrderWhoseProductHasNoImage() {
        val account = logIn()
        val order = call("POST", "createorder", """{"line_items":[{"product_id":109,"quantity":1}],"payment_method":"cod"}""", token())
        // The order the server holds is changed after it is created, so the orders screen must
        // handle a line item with no image key.
        server.lastOrder().getAsJsonArray("line_items")[0].asJsonObject.remove("image")   // as for a deleted product
        account.tap(R.id.cl_orders)
        val orders = screen<MyOrdersFragment>()
        assertTrue(AppRun.waitUntil { AppRun.texts(orders.requireView()).containsAll(listOf("#" + order.second.asJsonObject["number"].asString, "Gift Card")) })
    }

    @Test
    fun languageListChecksOnlyTheLastTappedLanguage() {
        openAccount().tap(R.id.cl_settings)
        val rows = screen<SettingsFragment>().view(R.id.rv_language) as ViewGroup
        for (language in listOf("Afrikaans", "Amharic")) {
            tapText(language)
            // The dialog is closed with iv_close instead of being confirmed, yet the tapped row
            // must still take the check.
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.iv_close).performClick()
            AppRun.waitUntil(1) { false }
        }
        // Only rows currently laid out in rv_language are counted. Exactly one may be checked: the
        // language tapped last.
        val checked = (0 until rows.childCount).map(rows::getChildAt).filter { it.findViewById<RadioButton>(R.id.btn_radio).isChecked }
        assertEquals(listOf("Amharic"), checked.map { it.findViewById<TextView>(R.id.tv_language).text.toString() })
    }
}
