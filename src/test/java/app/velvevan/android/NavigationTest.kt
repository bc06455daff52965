/*
 * Launches home against a local server in each test and checks where the bottom bar, the more
 * grid, the side menu and home's sections lead. It taps views found by their text and polls for
 * the texts that should follow. One test rewrites the bottom-menu items in server.defaults()
 * before launch to see how the bar behaves when an item is dropped. Some checks read a single list
 * by its id, such as home's blog categories or recent products, to pin down that section's order
 * and contents.
 */
package app.velvevan.android

import android.graphics.Color
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.velvevan.android.ui.activities.HomeActivity

import com.google.gson.JsonParser

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The bottom bar, the "more" grid, the side menu and the home dashboard. */
@RunWith(RobolectricTestRunner::class)
class NavigationTest {
    private val server = AppRun.startServer()
    private lateinit var home: HomeActivity

    @After
    fun stop() = server.stop()

    private fun screen(): List<String> = AppRun.texts(home.window.decorView)

    private fun shows(vararg texts: String) = AppRun.waitUntil { screen().containsAll(texts.toList()) }

    /**
     * Taps go through the bar, so a label such as Home can only match a tab, not some other view
     * with the same text.
     */
    private fun bar(): View = home.findViewById(R.id.ams_bottom_bar)

    @Test
    fun bottomBarMoreGridAndSideMenuOpenTheirScreens() {
        home = AppRun.launchHome()
        AppRun.tap(bar(), "Categories")
        assertTrue(screen().toString(), shows("Clothing", "Accessories", "Gifts"))
        // Summer sale belongs to home, so its absence shows the tab really left home.
        assertFalse(screen().contains("Summer sale"))

        AppRun.tap(bar(), "More")
        // The grid's entries are searched from the window root because the grid is not inside the
        // bar.
        AppRun.tap(home.window.decorView, "Blog categories")
        assertTrue(screen().toString(), shows("Style guide", "Care tips"))

        AppRun.tap(bar(), "Home")
        assertTrue(screen().toString(), shows("Summer sale"))
        AppRun.tap(home.window.decorView, "\u2630")
        assertTrue(screen().toString(), shows("Shirts", "All products", "About us"))
        AppRun.tap(home.window.decorView, "Shirts")
        assertTrue(screen().toString(), shows("Cotton Tee", "Linen Shirt"))
        // Hoodie must be absent, so the entry lists only its own products.
        assertFalse(screen().contains("Hoodie"))
    }

    @Test
    fun homeShowsItsSectionsAndRecentlyViewedProducts() {
        home = AppRun.launchHome()
        assertTrue(screen().toString(), shows("Summer sale", "Shop by category", "Featured", "On sale",
            "New arrivals", "Read by topic", "From the blog", "Popular posts", "About us"))
        // This section only appears once a product has been opened.
        assertFalse(screen().contains("Recently viewed"))
        assertEquals(listOf("News", "Style guide", "Care tips"), AppRun.texts(home.findViewById(R.id.rv_blog_categories)))

        AppRun.tap(home.window.decorView, "Hoodie")
        // Waits for home's texts to disappear, which means the product screen has replaced home.
        assertTrue(screen().toString(), AppRun.waitUntil { !screen().contains("Summer sale") })
        // Going back to home now shows Hoodie as the only recently viewed product.
        home.onBackPressedDispatcher.onBackPressed()
        assertTrue(screen().toString(), shows("Recently viewed"))
        assertEquals(listOf("Hoodie"), AppRun.texts(home.findViewById(R.id.rv_recent_products)))
    }

    @Test
    fun categoryTilesWithNoTextColourAndTheOldPriceOfSaleProducts() {
        home = AppRun.launchHome()
        assertTrue(screen().toString(), shows("Clothing", "News", "On sale"))
        // Tiles whose data gives no text colour are expected in black, in both the product and the
        // blog category lists.
        assertEquals(listOf(Color.BLACK, Color.BLACK), listOf(R.id.rv_product_categories to "Clothing", R.id.rv_blog_categories to "News")
            .map { (list, name) -> AppRun.shownText(home.findViewById(list), name)!!.currentTextColor })
        // First row of the sale list. Its title, old price and new price must each land in their
        // own view.
        val row = home.findViewById<RecyclerView>(R.id.rv_sale_product).getChildAt(0)
        assertEquals(listOf("Cotton Tee", "$20.00", "$15.00"),
            listOf(R.id.tv_product_title, R.id.tv_old_price, R.id.tv_new_price).map { row.findViewById<TextView>(it).text.toString() })
    }

    @Test
    fun anItemLeftOutOfTheBottomBarLeavesTheNextTabItsScreen() {
        // With no support-chat module on, the chat item is left out of the bar.
        server.defaults().getAsJsonObject("theme").getAsJsonObject("app_settings").getAsJsonObject("app_bottom_menu")
            .add("bottom_menu_items", JsonParser.parseString("""[
                {"item_position": 0, "status": 1, "is_default": 1, "item_type": "home", "item_name": "Home", "item_icon": "home.png", "item_icon_type": "bold"},
                {"item_position": 1, "status": 1, "is_default": 0, "item_type": "chat", "item_name": "Chat", "item_icon": "chat.png", "item_icon_type": "bold"},
                {"item_position": 2, "status": 1, "is_default": 0, "item_type": "taxonomy", "slug": "product_cat", "item_name": "Categories",
                 "item_title": "Categories", "item_icon": "grid.png", "item_icon_type": "bold", "invidual_selected_item_id": ""}]"""))
        // The bar's items are now Home, Chat and Categories. With Chat dropped, Categories must
        // still open the product categories and not the screen meant for the slot Chat held.
        home = AppRun.launchHome()
        AppRun.tap(bar(), "Categories")
        assertTrue(screen().toString(), shows("Clothing", "Accessories", "Gifts"))
    }

    @Test
    fun aSideMenuBlogCategoryListsOnlyItsPosts() {
        home = AppRun.launchHome()
        AppRun.tap(home.window.decorView, "\u2630")
        // Only this blog category's two posts should be listed, not posts from other categories.
        AppRun.tap(home.window.decorView, "Store news")
        assertTrue(screen().toString(), shows("Summer sale starts Friday", "Store opening hours for the holidays"))
        assertFalse(screen().contains("Caring for leather"))
    }
}
