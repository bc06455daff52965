/*
 * Robolectric tests walk the catalogue from HomeActivity: categories, the Shop list with sorting,
 * filtering and search, product details, variations, adding to the cart, and reviews. Each test
 * instance starts the store server and launches home through AppRun. The tall screen qualifier
 * lets long lists lay out more rows at once. Helpers find views by the text they show, tap the
 * nearest clickable ancestor, and wait through expect, whose failure message lists the screen
 * texts and the cart lines. Some tests change the server's products or the stored settings first,
 * to reach less common cases.
 */
package app.velvevan.android

import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.google.gson.Gson
import com.google.gson.JsonObject

import app.velvevan.android.network.ApiData
import app.velvevan.android.ui.activities.HomeActivity
import app.velvevan.android.ui.fragments.GalleryFragment
import app.velvevan.android.ui.fragments.NewReviewFragment
import app.velvevan.android.ui.fragments.ProductDetailsFragment
import app.velvevan.android.ui.fragments.ProductListFragment
import app.velvevan.android.ui.fragments.ReviewsFragment
import app.velvevan.android.ui.fragments.VariationSelectionFragment

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

import java.net.URL
import java.util.Locale

/** Catalogue jobs, from the home screen as a user goes. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class CatalogueTest {
    /**
     * Property initializers run in order, so the server's URLs are set before the launch on the
     * next line makes any request.
     */
    private val server = AppRun.startServer()
    private val home: HomeActivity = AppRun.launchHome()

    @After
    fun stop() = server.stop()

    private fun screen() = AppRun.texts(home.window.decorView)

    /** Waits until [done] holds, else fails with what the screen shows. */
    private fun expect(what: String, done: () -> Boolean) {
        // On timeout the failure lists what the screen shows and every line in the app's stored
        // cart, to explain why the wait ran out.
        if (!AppRun.waitUntil(done = done)) fail("$what; the screen shows ${screen()}; the cart holds ${cart().map { listOf(it.name, it.price, it.oldPrice, it.quantity, it.variationId, it.attributes) }}")
    }

    private fun expectSees(vararg wanted: String) = expect("missing ${wanted.toList()}") { screen().containsAll(wanted.toList()) }

    /** The shown views under [root], in layout order. */
    private fun views(root: View = home.window.decorView): List<View> = if (!root.isShown) emptyList()
        else listOf(root) + ((root as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    /** Taps the shown text [text], in the row that also shows [row] if given, through its nearest clickable parent. */
    private fun tap(text: String, row: String? = null) {
        // First waits for the text, and for the row label if one is given, so the lookups below
        // find them.
        expectSees(text, *listOfNotNull(row).toTypedArray())
        val named = { label: String, root: View -> views(root).firstOrNull { it is TextView && it.text.toString() == label } }
        // With a row given, the search starts at the row's label and climbs parents until one
        // contains the text, then takes the text inside it. This way the ADD or + of that row is
        // tapped, not the one in the first row.
        var view = named(row ?: text, home.window.decorView)!!
        if (row != null) {
            while (named(text, view) == null) view = view.parent as View
            view = named(text, view)!!
        }
        // Climbs by isClickable rather than by click listeners, so a clickable container that
        // handles its own clicks also counts.
        while (!view.isClickable) view = view.parent as View
        view.performClick()
    }

    /** Taps the first clickable image in [root] (title-bar buttons have no text). */
    private fun tapImage(root: View) = views(root).first { it is ImageView && it.isClickable }.performClick()

    private inline fun <reified T : Fragment> shown(): T {
        // Takes the last visible fragment, because a screen pushed on top is added after the ones
        // beneath it.
        val visible = { home.supportFragmentManager.fragments.filterIsInstance<T>().lastOrNull { it.isVisible } }
        expect("no ${T::class.simpleName} shown") { visible() != null }
        return visible()!!
    }

    private fun cart() = ApiData.getInstance().getCartProducts(home)

    /** Opens [name] from the Shop tab and waits for its details. */
    private fun openProduct(name: String, vararg wanted: String): ProductDetailsFragment {
        tap("Shop")
        tap(name)
        val details = shown<ProductDetailsFragment>()
        expectSees(name, *wanted)
        return details
    }

    @Test
    fun categoriesOpenTheirSubcategoriesAndProducts() {
        tap("Categories")
        expectSees("Clothing", "Accessories", "Gifts")
        tap("\u203A")   // the arrow of the only category with children
        expectSees("Shirts", "Trousers")
        tap("Shirts")
        expectSees("Cotton Tee", "Linen Shirt")
        assertFalse(screen().contains("Hoodie"))
    }

    @Test
    fun shopListsEveryProductWithPriceAndStock() {
        tap("Shop")
        // Prices show with one decimal, as in $8.5, and a product on sale shows both its prices.
        expectSees("Ceramic Mug", "$8.5", "Cotton Tee", "$15.0", "$20.0", "8 in stock", "Designer Lamp", "Gift Card")
    }

    @Test
    fun sortByPriceHighToLow() {
        tap("Shop")
        tap("SORT")
        tap("Sort by price: high to low")
        val names = listOf("Designer Lamp", "Running Shoes", "Leather Belt", "Ceramic Mug")
        // Filtering the screen texts to these names keeps their on-screen order, which must equal
        // the list exactly.
        expect("not sorted by price, highest first") { screen().filter { it in names } == names }
    }

    @Test
    fun filterByColour() {
        tap("Shop")
        expectSees("Linen Shirt")
        tap("FILTER")
        tap("Color")
        tap("Red")
        tap("\u2190")   // back from the values to the attributes
        tap("APPLY")
        expect("not only red products") { !screen().contains("Linen Shirt") && screen().containsAll(listOf("Cotton Tee", "Hoodie", "Wool Cap")) }
        // Unticking the value drops it from the filter, a size chosen then filters alone, and a product of the list reloaded then still opens.
        tap("FILTER")
        // The attribute label now carries the count of chosen values, here (1) for Red.
        tap("Color (1)")
        tap("Red")
        tap("\u2190")
        tap("Color")
        expectSees("Red")
        // The radio button sits beside the value's text in the same row, so it is found from the
        // text view's parent.
        assertFalse((AppRun.shownText(home.window.decorView, "Red")!!.parent as View).findViewById<RadioButton>(R.id.rb_filter).isChecked)
        tap("\u2190")
        tap("Size")
        tap("L")
        tap("\u2190")
        tap("APPLY")
        expect("not only size L products") { !screen().contains("Cotton Tee") && screen().containsAll(listOf("Denim Jeans", "Running Shoes")) }
        tap("Denim Jeans")
        shown<ProductDetailsFragment>()
    }

    /** Searches the Shop tab's products for [text]. */
    private fun searchShop(text: String) {
        tap("Shop")
        tapImage(shown<ProductListFragment>().binding.titleBarPosts)
        // waitUntil only delays the lookup. If no EditText appears in time, first() throws.
        val box = AppRun.waitUntil { views().any { it is EditText } }.let { views().first { it is EditText } as EditText }
        box.setText(text)
        // Sends the keyboard's search action, which is what starts the query.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
    }

    @Test
    fun searchProductsAndKeepTheHistory() {
        searchShop("hood")
        expectSees("Hoodie")
        assertFalse(screen().contains("Cotton Tee"))
        tap("\u2190")   // closes the results
        tap("\u2190")   // closes the search screen
        tapImage(shown<ProductListFragment>().binding.titleBarPosts)
        // Reopening search shows the earlier query, so the history survives closing the search
        // screen.
        expectSees("hood")
    }

    @Test
    fun detailsShowPriceStockSkuAndRelatedProducts() {
        openProduct("Cotton Tee", "$15.0", "$20.0", "TEE-1", "8 in stock", "Linen Shirt", "Hoodie")
    }

    @Test
    fun galleryOpensFromTheImage() {
        val details = openProduct("Cotton Tee")
        // Its first child holds the pages, which appear only after the adapter binds them, hence
        // the wait.
        val pager = details.binding.viewPager.getChildAt(0) as ViewGroup
        assertTrue(AppRun.waitUntil { pager.childCount > 0 })
        tapImage(pager)
        val gallery = shown<GalleryFragment>()
        // The thumbnail list and the pager must agree, holding one item each.
        assertTrue(AppRun.waitUntil { gallery.binding.rvAllProductImages.childCount == 1 })
        assertEquals(1, gallery.binding.viewPager.adapter!!.itemCount)
    }

    @Test
    fun chooseAVariationAndAddIt() {
        val details = openProduct("Hoodie", "Size", "M", "Color", "Red", "$39.0")
        // Tapping the chosen size opens the option picker for that attribute.
        tap("M")
        val options = shown<VariationSelectionFragment>().binding.rvVariations
        expectSees("S", "M")
        val row = (0 until options.childCount).map(options::getChildAt).first { it.findViewById<TextView>(R.id.tv_option_name).text == "S" }
        row.findViewById<RadioButton>(R.id.radio_button).performClick()
        // Choosing S selects another variation, whose price replaces the one shown before.
        expectSees("S", "Red", "$45.0")
        details.binding.btnAddCart.performClick()
        val line = cart().single()
        // The cart line records the chosen variation's id and its attributes in display form.
        assertEquals("201", line.variationId)
        assertEquals("Size: S, Color: Red", line.attributes)
    }

    @Test
    fun addToCartFromTheListTheDetailsAndRelatedProducts() {
        tap("Shop")
        tap("ADD", row = "Wool Cap")
        // Adding from the list stores both the sale price and the regular price as strings.
        expect("cart") { cart().any { it.name == "Wool Cap" && it.price == "$12.0" && it.oldPrice == "$16.0" } }
        tap("+", row = "Wool Cap")
        // + in the same row raises that line's quantity instead of adding a second line.
        expect("cart") { cart().any { it.name == "Wool Cap" && it.quantity == "2" } }
        tap("Cotton Tee")
        val details = shown<ProductDetailsFragment>()
        expectSees("Linen Shirt")
        details.binding.btnAddCart.performClick()
        expectSees("VIEW CART")
        expect("cart") { cart().any { it.name == "Cotton Tee" && it.price == "$15.0" && it.quantity == "1" } }
        val related = details.binding.rvRelatedProducts
        (0 until related.childCount).map(related::getChildAt).first { it.findViewById<TextView>(R.id.tv_product_title).text.toString() == "Linen Shirt" }
            .findViewById<View>(R.id.iv_add_to_cart).performClick()
        expect("cart") { cart().any { it.name == "Linen Shirt" && it.price == "$35.0" && it.quantity == "1" } }
        // Three distinct products give three lines, because the second tap on Wool Cap only raised
        // its quantity.
        assertEquals(3, cart().size)
    }

    @Test
    fun readReviewsAndTheRatingBreakdown() {
        openProduct("Cotton Tee", "Ann Lee", "Bob Ray", "Soft and fits well.")
        tap("Reviews")
        val reviews = shown<ReviewsFragment>()
        expectSees("3 reviews", "Cleo", "Good value.")
        // The counts run from the best rating down, so the three reviews split as one in the top
        // level and two in the next.
        assertEquals(listOf("1", "2", "0", "0", "0"), with(reviews.binding) {
            listOf(tvExcellentCount, tvGoodCount, tvAverageCount, tvBelowAverageCount, tvPoorCount).map { it.text.toString() }
        })
    }

    @Test
    fun writeAReview() {
        openProduct("Cotton Tee", "Write a review")
        tap("Write a review")
        val form = shown<NewReviewFragment>()
        with(form.binding) {
            rbReview.rating = 4f
            etReview.setText("Washes well too.")
            etName.setText("Eve")
            etEmail.setText("eve@example.com")
            btnSubmit.performClick()
        }
        // The form closes after a successful submit.
        expect("the form stays open") { !form.isVisible }
        expectSees("Eve", "Washes well too.", "Cleo")   // the new review heads the preview in the details
        // The review is read back from the server's reviews endpoint, and the JSON must contain
        // the new reviewer and a rating of 4.
        val stored = URL(server.baseUrl() + "/api/products/reviews?product_id=101").readText()
        assertTrue(stored, stored.contains("\"reviewer\":\"Eve\"") && stored.contains("\"rating\":4"))
    }

    @Test
    fun pricesAndRatingShowUnderACommaDecimalLocale() {
        val locale = Locale.getDefault()
        // Under the GERMANY locale the default number format uses a decimal comma, so this checks
        // that prices and the rating still show with a point.
        Locale.setDefault(Locale.GERMANY)
        try {
            openProduct("Cotton Tee", "$15.0", "$20.0", "4.3")
        } finally {
            Locale.setDefault(locale)
        }
    }

    @Test
    fun relatedProductsOnSaleShowTheRegularAndTheSalePrice() {
        val related = openProduct("Linen Shirt").binding.rvRelatedProducts
        expect("no related products") { related.childCount > 0 }
        val card = related.getChildAt(0)
        assertEquals("Cotton Tee", card.findViewById<TextView>(R.id.tv_product_title).text.toString())
        // The card shows the regular price, a space, then the sale price, all in one TextView.
        assertEquals("$20.0 $15.0", card.findViewById<TextView>(R.id.tv_price).text.toString())
    }

    @Test
    fun aVariationForAnyOptionIsFoundForEachChoice() {
        // With an empty attributes object, that variation matches any value of every attribute, so
        // choosing S or Black must land on it.
        server.product(201).add("attributes", JsonObject())   // the first hoodie variation now stands for any size and colour
        val details = openProduct("Hoodie", "M", "Red", "$39.0")
        tap("M")
        choose("S")
        // $39.0 must disappear, which shows the choice moved to that variation instead of staying
        // on the price shown before.
        expect("the variation for any option is not shown") { screen().containsAll(listOf("S", "Red", "$45.0")) && !screen().contains("$39.0") }
        tap("Red")
        choose("Black")
        expectSees("S", "Black", "$45.0")
        details.binding.btnAddCart.performClick()
        val line = cart().single()
        // The line's id is compared as an Int, while variationId is a String.
        assertEquals(listOf(103, "201", "Size: S, Color: Black"), listOf(line.id, line.variationId, line.attributes))
    }

    @Test
    fun productSearchRunsWithoutAStoredDefaultSortOrder() {
        val settings = ApiData.getInstance().getSettingsData(home)!!
        // Writes the settings back without the default catalog order entry, so the search has to
        // run with no stored sort order.
        ApiData.getInstance().setSettingsData(home, Gson().toJson(settings.filter { it.id != "woocommerce_default_catalog_orderby" }))
        searchShop("hood")
        expectSees("Hoodie")
    }

    /** Picks [option] on the variation options screen. */
    private fun choose(option: String) {
        // Looks only among the laid-out rows of rv_variations. first() throws if the option's row
        // is not among them.
        val options = shown<VariationSelectionFragment>().binding.rvVariations
        expectSees(option)
        (0 until options.childCount).map(options::getChildAt).first { it.findViewById<TextView>(R.id.tv_option_name).text == option }
            .findViewById<RadioButton>(R.id.radio_button).performClick()
    }
}
