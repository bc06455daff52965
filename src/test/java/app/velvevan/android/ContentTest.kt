/*
 * Drives the app's content screens end to end under Robolectric against a local server that each
 * test starts, and checks which texts end up on screen. A test may first edit server.defaults() to
 * add bottom items or switch on settings and add-on modules, and only then launch home, so the app
 * sees those changes. Navigation goes through tap, tapMore and openMore, which find their target
 * by its text. Checks poll with shows or waitUntil because screens load asynchronously. WebView
 * results are read back through Robolectric's shadow, which records the last data or URL loaded.
 */
package app.velvevan.android

import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.webkit.WebView
import android.widget.EditText

import app.velvevan.android.network.ApiData
import app.velvevan.android.ui.activities.HomeActivity

import com.appmysite.baselibrary.bottombar.AMSBottomBarView
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Blog posts, categories, pages, custom post types, search, in-app web pages and chat. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp")
class ContentTest {
    /**
     * JUnit builds a fresh instance for every test method, so each test gets its own server, and
     * stop() ends it afterwards.
     */
    private val server = AppRun.startServer()
    /**
     * Set by launchHome inside each test. Every screen helper below reads through it, so calling
     * one before launch throws for an uninitialized lateinit.
     */
    private lateinit var home: HomeActivity

    @After
    fun stop() = server.stop()

    /** Adds a bottom-bar item to the store's data for this run (it lands in the "more" grid). */
    private fun addBottomItem(json: String) {
        // Walks theme, app_settings and app_bottom_menu in turn. A missing key gives null, and the
        // next call in the chain then fails.
        val items = server.defaults().getAsJsonObject("theme").getAsJsonObject("app_settings")
            .getAsJsonObject("app_bottom_menu").getAsJsonArray("bottom_menu_items")
        val item = JsonParser.parseString(json).asJsonObject
        // The position equals the current count, so the new item goes after all the others; with
        // five items already there it gets position 5.
        item.addProperty("item_position", items.size())
        // These fixed fields fill in what every bottom item carries, the same fields
        // NavigationTest writes, so a caller only supplies type, slug and name.
        item.addProperty("status", 1)
        item.addProperty("is_default", 0)
        item.addProperty("item_icon", "star.png")
        item.addProperty("item_icon_type", "bold")
        // This changes the defaults object in place, so it only has an effect when called before
        // launchHome.
        items.add(item)
    }

    /**
     * Every visible text under the window root. Tests also pass it as the assertion message, so a
     * failure prints what was on screen.
     */
    private fun screen(): List<String> = AppRun.texts(home.window.decorView)

    /**
     * Returns waitUntil's Boolean instead of throwing, which is why callers wrap it in assertTrue;
     * all the texts must be present at the same time.
     */
    private fun shows(vararg texts: String): Boolean = AppRun.waitUntil { screen().containsAll(texts.toList()) }

    /**
     * Depth-first search for the first view of the type that is shown. A hidden view cuts off its
     * whole subtree, because its children are never visited. Returns null when nothing matches.
     */
    private fun <T : View> shown(type: Class<T>, view: View = home.window.decorView): T? = when {
        !view.isShown -> null
        type.isInstance(view) -> type.cast(view)
        // Children are tried in index order and the first non-null result wins, so the earliest
        // match in layout order is returned.
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { shown(type, view.getChildAt(it)) }
        else -> null
    }

    /** Taps what shows [text] on the top screen. */
    private fun tap(text: String) = AppRun.tap(home.supportFragmentManager.fragments.last { it.isVisible }.view!!, text)

    /** Taps the "more" tab of the bottom bar. */
    private fun tapMore() = AppRun.tap(shown(AMSBottomBarView::class.java)!!, "More")

    /** From home: the "more" tab, then the entry [label] of its grid. */
    private fun openMore(label: String) {
        // Reassigns home, so every test that uses this starts from a freshly launched home screen.
        home = AppRun.launchHome()
        tapMore()
        tap(label)
    }

    /** Types [text] in the shown search bar and presses the keyboard's search key. */
    private fun search(text: String) {
        // The search bar may only appear after the screen loads, hence the wait. The failure
        // message lists the screen texts so it is clear where the app ended up.
        check(AppRun.waitUntil { shown(EditText::class.java) != null }) { "no search bar: ${screen()}" }
        val box = shown(EditText::class.java)!!
        box.setText(text)
        // Sends the same editor action that a keyboard's search key sends, so the app's action
        // listener runs the search.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // The condition never holds, so this only waits out the span given by the first argument,
        // letting results arrive before the caller checks them.
        AppRun.waitUntil(1) { false }
    }

    /**
     * The HTML last passed to loadDataWithBaseURL on the first shown WebView. It is null when no
     * WebView is shown or nothing was loaded that way.
     */
    private fun webData(): String? = shown(WebView::class.java)?.let { shadowOf(it).lastLoadDataWithBaseURL?.data }

    /**
     * The address last passed to loadUrl. Used when content opens as a web address rather than as
     * rendered HTML.
     */
    private fun webUrl(): String? = shown(WebView::class.java)?.let { shadowOf(it).lastLoadedUrl }

    @Test
    fun blogListShowsThePostsNewestFirst() {
        openMore("Blog")
        assertTrue(screen().toString(), shows("Blog", "Caring for leather", "Spring collection is here"))
        val titles = screen()
        // Index order in screen() follows list order, so this checks that the leather post sits
        // above the hoodie post.
        assertTrue(titles.indexOf("Caring for leather") < titles.indexOf("Five ways to wear a hoodie"))
    }

    @Test
    fun searchFromTheBlogListShowsMatchingPostsAndKeepsHistory() {
        openMore("Blog")
        assertTrue(screen().toString(), shows("Five ways to wear a hoodie"))
        // Takes the title bar's last child as the group of trailing actions and clicks that
        // group's first child to open search; this relies on the title bar's child order.
        shown(AMSTitleBar::class.java)!!.let { (it.getChildAt(it.childCount - 1) as ViewGroup).getChildAt(0).performClick() }
        search("linen")
        assertTrue(screen().toString(), shows("linen", "How to wash linen", "Spring collection is here"))
        // Results are limited to the term, so the hoodie post has to drop out.
        assertFalse(screen().contains("Five ways to wear a hoodie"))
        // The term is also saved as the app's post search history, here a one-entry list.
        assertEquals(arrayListOf("linen"), ApiData.getInstance().getPostSearchData(home))
    }

    @Test
    fun postShowsItsContentAndRelatedPostsLeadOn() {
        openMore("Blog")
        tap("How to wash linen")
        // Post bodies are loaded as HTML data into a WebView, so the check reads that data rather
        // than screen texts.
        assertTrue(AppRun.waitUntil { webData()?.contains("Wash linen in cool water") == true })
        assertTrue(screen().toString(), shows("Caring for leather"))
        // Only the leather post appears beneath as related; the spring post must not.
        assertFalse(screen().contains("Spring collection is here"))
        tap("Caring for leather")
        assertTrue(AppRun.waitUntil { webData()?.contains("Wipe leather clean") == true })
    }

    @Test
    fun blogCategoriesOpenTheirPosts() {
        // Added before launch, so a second way into blog categories appears in the more grid under
        // its own name.
        addBottomItem("""{"item_type": "taxonomy", "slug": "category", "item_name": "Topics"}""")
        openMore("Blog categories")
        assertTrue(screen().toString(), shows("News", "Style guide", "Care tips"))
        tap("Care tips")
        assertTrue(screen().toString(), shows("Care tips", "How to wash linen", "Caring for leather"))
        assertFalse(screen().contains("Spring collection is here"))

        // Goes back to the more grid to reach the same categories through the added item, this
        // time opening News.
        tapMore()
        tap("Topics")
        tap("News")
        assertTrue(screen().toString(), shows("News", "Summer sale starts Friday", "Spring collection is here"))
        assertFalse(screen().contains("How to wash linen"))
    }

    @Test
    fun pagesListOpensAPage() {
        openMore("Pages")
        assertTrue(screen().toString(), shows("About us", "Shipping policy", "Returns", "Contact"))
        tap("Returns")
        assertTrue(AppRun.waitUntil { webData()?.contains("Return unworn items within 30 days") == true })
    }

    @Test
    fun pageSearchListsMatchingPages() {
        // A search item with slug page adds a page-search entry to the more grid under the given
        // name.
        addBottomItem("""{"item_type": "search", "slug": "page", "item_name": "Find a page"}""")
        openMore("Find a page")
        search("ship")
        assertTrue(screen().toString(), shows("Shipping policy"))
        // Of the four pages, only Shipping policy contains the term ship.
        assertFalse(screen().contains("About us"))
    }

    @Test
    fun customPostTypeAndTaxonomyListTheirPosts() {
        // This taxonomy item carries rest_base and post_type as well as slug. The Recipes entry
        // opened next is already in the grid without it.
        addBottomItem("""{"item_type": "taxonomy", "slug": "cuisine", "rest_base": "cuisines", "post_type": "recipe", "item_name": "Cuisines"}""")
        openMore("Recipes")
        assertTrue(screen().toString(), shows("Risotto", "Dal tadka", "Tomato pasta"))
        tap("Risotto")
        assertTrue(AppRun.waitUntil { webData()?.contains("Toast rice") == true })

        tapMore()
        tap("Cuisines")
        assertTrue(screen().toString(), shows("Italian", "Indian", "Pasta"))
        tap("Indian")
        assertTrue(screen().toString(), shows("Dal tadka"))
        // Only the Indian entry's recipe is listed, so Risotto must be absent.
        assertFalse(screen().contains("Risotto"))
    }

    @Test
    fun customPostSearchListsMatchingRecipes() {
        addBottomItem("""{"item_type": "search", "slug": "recipe", "rest_base": "recipes", "item_name": "Find a recipe"}""")
        openMore("Find a recipe")
        search("pasta")
        assertTrue(screen().toString(), shows("Tomato pasta"))
        assertFalse(screen().contains("Risotto"))
    }

    @Test
    fun webPagesOpenInTheAppFromTheMenuAndTheWebViewSettings() {
        // Switching the web-view flag on for posts and for pages makes both open their address, so
        // the checks below read webUrl instead of webData.
        val settings = server.defaults().getAsJsonObject("theme").getAsJsonObject("app_settings")
        settings.getAsJsonObject("post_settings").addProperty("enable_web_view_interface_bool", "1")
        settings.getAsJsonObject("cms_settings").addProperty("enable_web_view_interface_bool", "1")
        home = AppRun.launchHome()
        // Tapping the view that shows this character opens the side menu, whose Contact entry is
        // tapped next.
        tap("\u2630")
        tap("Contact")
        // The expected address is the server's base URL followed by the page's path.
        assertTrue(screen().toString(), AppRun.waitUntil { webUrl() == server.baseUrl() + "/page/contact" })

        tapMore()
        tap("Blog")
        tap("How to wash linen")
        assertTrue(screen().toString(), AppRun.waitUntil { webUrl() == server.baseUrl() + "/blog/wash-linen" })
        tapMore()
        tap("Pages")
        tap("Returns")
        assertTrue(screen().toString(), AppRun.waitUntil { webUrl() == server.baseUrl() + "/page/returns" })
    }

    @Test
    fun supportChatShowsTheConfiguredService() {
        // Turns on the chat add-on with two enabled modules. custom_url carries its address in
        // android_app_id, and the second module also sets show_chat_on_all_screen.
        val chat = server.defaults().getAsJsonObject("theme").getAsJsonObject("subscription_add_ons")
            .getAsJsonObject("customer_support_modules")
        chat.addProperty("status", 1)
        chat.add("data", JsonArray().apply {
            add(JsonObject().apply {
                addProperty("module_status", 1)
                addProperty("module", "custom_url")
                add("module_data", JsonObject().apply { addProperty("android_app_id", server.baseUrl() + "/page/contact") })
            })
            add(JsonObject().apply {
                addProperty("module_status", 1)
                addProperty("module", "intercom")
                add("module_data", JsonObject().apply {
                    addProperty("show_chat_on_all_screen", 1)
                    addProperty("android_app_id", "app1")
                    addProperty("android_api_key", "key1")
                })
            })
        })
        // Added once the modules are on. As NavigationTest notes, a chat item is left out of the
        // bar when no module is on.
        addBottomItem("""{"item_type": "chat", "item_name": "Help"}""")
        openMore("Help")
        // Opening Help loads the custom_url module's address, which was set to the contact page.
        assertTrue(AppRun.waitUntil { webUrl() == server.baseUrl() + "/page/contact" })
        assertTrue(screen().contains("\uD83D\uDCAC"))   // the Intercom launcher over every screen
    }

    @Test
    fun blogListKeepsItsSpacingWhenSwitchingBetweenListAndGrid() {
        openMore("Blog")
        assertTrue(screen().toString(), shows("Caring for leather"))
        // The root view of the top visible fragment holds both the post list and its two layout
        // buttons.
        val list = home.supportFragmentManager.fragments.last { it.isVisible }.requireView()
        val posts = list.findViewById<ViewGroup>(R.id.rv_posts)
        // Switches to list layout and measures the vertical gap between the first two rows. At
        // least two children are needed, hence the wait.
        fun listGap(): Int {
            list.findViewById<View>(R.id.iv_list).performClick()
            check(AppRun.waitUntil { posts.childCount > 1 }) { "no posts: ${screen()}" }
            // For example, rows at 0–200 and 216–416 give 216 − 200 = 16.
            return posts.getChildAt(1).top - posts.getChildAt(0).bottom
        }
        val gap = listGap()
        list.findViewById<View>(R.id.iv_grid).performClick()
        // Waits out a fixed span so the grid layout takes hold before switching back.
        AppRun.waitUntil(1) { false }
        // The gap after a round trip through grid has to match the first gap, so switching layouts
        // must neither add nor lose spacing.
        assertEquals(gap, listGap())
    }
}
