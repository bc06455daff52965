/*
 * Checks what the launcher does before home: loading store settings, choosing among connected
 * stores, showing the consent form, and the demo flow. Tests edit server.defaults() before launch
 * to switch on add-ons or add stores, then move to each started activity in turn with
 * AppRun.follow. Which store the app settled on is read back from Prefs and from static fields on
 * API.
 */
package app.velvevan.android

import android.graphics.Color
import android.view.View

import androidx.paging.PagingSource

import app.velvevan.android.interfaces.AllAppsListener
import app.velvevan.android.network.API
import app.velvevan.android.network.ApiData
import app.velvevan.android.network.ApiInterface
import app.velvevan.android.network.ApiInventory
import app.velvevan.android.network.RemoteDataSource
import app.velvevan.android.repository.MyAppsRepository
import app.velvevan.android.services.LoginService
import app.velvevan.android.ui.activities.AuthActivity
import app.velvevan.android.ui.activities.HomeActivity
import app.velvevan.android.ui.pagingSources.AllAppsPagingSource
import app.velvevan.android.utililty.Prefs

import com.google.gson.JsonObject
import com.google.gson.JsonParser

import kotlinx.coroutines.runBlocking

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The launcher, the store picker, the consent form and the demo build's start. */
@RunWith(RobolectricTestRunner::class)
class StartUpTest {
    private val server = AppRun.startServer()

    @After
    fun stop() {
        server.stop()
        API.IS_DEMO = false
        API.AMSAdminToken = ""
    }

    /**
     * Returns the named add-on object inside the live defaults, so changes made through it reach
     * the app on its next launch.
     */
    private fun addOn(name: String): JsonObject =
        server.defaults().getAsJsonObject("theme").getAsJsonObject("subscription_add_ons").getAsJsonObject(name)

    private fun shows(view: View, vararg texts: String) = AppRun.waitUntil { AppRun.texts(view).containsAll(texts.toList()) }

    @Test
    fun launcherLoadsTheStoreAndOpensHome() {
        val home: HomeActivity = AppRun.launchHome()
        assertTrue(AppRun.texts(home.window.decorView).toString(), shows(home.window.decorView, "Summer sale", "Featured"))
        // Launching points the v2 API base at the local server's /api path.
        assertEquals(server.baseUrl() + "/api", ApiInventory.BASE_URL_V2)
        assertTrue(ApiInventory.IS_BASE_V2_ENABLED)
        assertFalse(ApiData.getInstance().getSettingsData(home).isNullOrEmpty())
        // The theme's selected bottom-menu text colour marks the default tab.
        val homeTab = AppRun.shownText(home.findViewById(R.id.ams_bottom_bar), "Home")!!
        // Color.parseColor turns the six-digit hex into an ARGB int with full alpha, matching what
        // the text view reports.
        assertEquals(Color.parseColor("#1E88E5"), homeTab.currentTextColor)
    }

    @Test
    fun pickingAStoreSwitchesTheAppToIt() {
        // Multisite is on and lists two stores, neither in the device's country, so the launcher
        // shows them for the user to choose.
        addOn("multisite_support_feature").addProperty("status", 1)
        server.defaults().add("multisite_connected_stores", JsonParser.parseString(
            """[{"country_iso":"FR","client_id":"velvevan-fr","app_name":"Velvevan France"},
                {"country_iso":"DE","client_id":"velvevan-de","app_name":"Velvevan Germany"}]"""))
        val auth = AppRun.launch()
        AppRun.tap(auth.window.decorView, "Velvevan Germany")
        // The choice is saved under client_id and also set on API for the running process.
        assertEquals("velvevan-de", Prefs.getString(auth, "client_id"))
        assertEquals("velvevan-de", API.AMS_CLIENT_ID)
        // The restarted launcher goes on to home without asking again.
        val home = AppRun.follow(AppRun.follow(auth, AuthActivity::class.java), HomeActivity::class.java)
        assertTrue(shows(home.window.decorView, "Summer sale"))
    }

    @Test
    fun acceptingTheConsentFormOpensHomeAndIsNotAskedAgain() {
        addOn("consent_form_feature").addProperty("status", 1)
        // The form is switched on at both levels: the add-on status and form_bool in its data.
        addOn("consent_form_feature").getAsJsonObject("data").addProperty("form_bool", 1)
        val auth = AppRun.launch()
        assertTrue(shows(auth.window.decorView, "Your consent"))
        AppRun.tap(auth.window.decorView, "Accept")
        // Accepting saves consentData as true, which the second launch reads.
        assertTrue(Prefs.getBoolean(auth, "consentData"))
        AppRun.follow(auth, HomeActivity::class.java)
        // A second launch in the same test shares the saved prefs, so the form must not come back.
        val again = AppRun.launch()
        assertFalse(AppRun.texts(again.window.decorView).contains("Your consent"))
        AppRun.follow(again, HomeActivity::class.java)
    }

    @Test
    fun demoConnectsAnAccountListsItsAppsAndPreviews() {
        API.IS_DEMO = true
        val auth = AppRun.launch()
        AppRun.tap(auth.window.decorView, "Get started")
        // Get started opens an activity for the sign-in address with the device id as a query
        // parameter and also starts LoginService.
        assertTrue(shadowOf(auth).nextStartedActivity.dataString!!.startsWith(API.CLIENT_PORTAL_URL + "sign-in?deviceid="))
        assertEquals(LoginService::class.java.name, shadowOf(auth).nextStartedService.component!!.className)

        // With the admin token that LoginService receives, the account's apps are listed. No
        // screen of the app shows this list, so its paging source is asked as a list screen would.
        API.AMSAdminToken = "demo-admin-token"
        // Set before the API is built, because buildApi receives the base URL at that point.
        ApiInventory.ADMIN_BASE_URL = server.baseUrl() + "/api/"
        var signedOut = false
        // The listener sets signedOut if the source reports a login error, which a valid admin
        // token must not cause.
        val apps = AllAppsPagingSource(
            MyAppsRepository(RemoteDataSource().buildApi(ApiInterface::class.java, ApiInventory.ADMIN_BASE_URL)), "",
            object : AllAppsListener { override fun onLoginError() { signedOut = true } })
        // Refresh with a null key asks for the first page, at most 20 items, without placeholders.
        val page = runBlocking { apps.load(PagingSource.LoadParams.Refresh(null, 20, false)) }
        assertEquals(listOf("Velvevan Store", "Corner Bakery", "Garden Shop"),
            (page as PagingSource.LoadResult.Page).data.map { it.app_name })
        assertFalse(signedOut)

        // Skip previews the built-in demo store; home's all-apps button comes back here.
        AppRun.tap(auth.window.decorView, "Skip")
        val home = AppRun.follow(auth, HomeActivity::class.java)
        assertTrue(shows(home.window.decorView, "Summer sale"))
        home.findViewById<View>(R.id.iv_all_apps).performClick()
        val back = shadowOf(home).nextStartedActivity
        // The default passed here is true, so the assertion only passes when the extra is present
        // and set to false.
        assertFalse(back.getBooleanExtra("from_app_launch", true))
        // The captured intent is fed to a new AuthActivity to show where the button leads.
        val gettingStarted = Robolectric.buildActivity(AuthActivity::class.java, back).setup().get()
        assertTrue(shows(gettingStarted.window.decorView, "Get started", "Skip"))
    }

    @Test
    fun storedClientCredentialsAreTheOnesTheAppUses() {
        // Credentials saved before launch are the ones API must hold once home is up.
        Prefs.saveString(RuntimeEnvironment.getApplication(), "client_id", "velvevan-saved")
        Prefs.saveString(RuntimeEnvironment.getApplication(), "client_secret", "saved-secret")
        AppRun.launchHome()
        assertEquals("velvevan-saved", API.AMS_CLIENT_ID)
        assertEquals("saved-secret", API.AMS_CLIENT_SECRET)
    }

    @Test
    fun theOnlyStoreOfTheDeviceCountryIsTakenWithoutAsking() {
        // Exactly one store matches the device's country, so the launcher picks it without showing
        // a list.
        storesInUsAndFrance()
        val auth = AppRun.launch()
        AppRun.follow(AppRun.follow(auth, AuthActivity::class.java), HomeActivity::class.java)
        assertEquals("velvevan-us", Prefs.getString(auth, "client_id"))
        assertEquals("velvevan-us", API.AMS_CLIENT_ID)
    }

    @Test
    fun aStoreWithoutConsentAddOnOrLoginSwitchOpensLoginFirst() {
        // Removing the consent add-on and setting is_login_first_screen makes the login form the
        // launcher's first screen.
        server.defaults().getAsJsonObject("theme").getAsJsonObject("subscription_add_ons").remove("consent_form_feature")
        server.defaults().getAsJsonObject("theme").getAsJsonObject("app_settings")
            .add("general_settings", JsonParser.parseString("""{"is_login_first_screen":1}"""))
        val auth = AppRun.launch()
        assertTrue(AppRun.texts(auth.window.decorView).toString(), shows(auth.window.decorView, "Log in"))

        // The demo build's Skip goes the same way.
        API.IS_DEMO = true
        val demo = AppRun.launch()
        AppRun.tap(demo.window.decorView, "Skip")
        assertTrue(AppRun.texts(demo.window.decorView).toString(), shows(demo.window.decorView, "Log in"))
    }

    @Test
    fun demoSkipTakesTheOnlyStoreOfTheDeviceCountry() {
        storesInUsAndFrance()
        API.IS_DEMO = true
        val demo = AppRun.launch()
        AppRun.tap(demo.window.decorView, "Skip")
        // The same two follows as the non-demo case: the launcher again, then home.
        AppRun.follow(AppRun.follow(demo, AuthActivity::class.java), HomeActivity::class.java)
        assertEquals("velvevan-us", API.AMS_CLIENT_ID)
    }

    /** Multisite on, with one store in the test device's country (US) and one elsewhere. */
    private fun storesInUsAndFrance() {
        // The same add-on switch and store list as the picker test, but with one store in the
        // device's country.
        addOn("multisite_support_feature").addProperty("status", 1)
        server.defaults().add("multisite_connected_stores", JsonParser.parseString(
            """[{"country_iso":"US","client_id":"velvevan-us","app_name":"Velvevan US"},
                {"country_iso":"FR","client_id":"velvevan-fr","app_name":"Velvevan France"}]"""))
    }
}
