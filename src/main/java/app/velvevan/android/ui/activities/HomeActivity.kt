/*
 * Builds the main screen from the cached default app data: it sets the locale and icon base URLs,
 * then either builds a bottom tab bar from the theme's active menu items or shows a single
 * HomeFragment when no item is active. loadBottomBar turns each menu item into a fragment plus a
 * Bundle of arguments, and loadScreen does the same for CustomProMenus entries. Tab fragments go
 * into bottomAdapter by slot, and items past the fourth tab go into moreFragment for the more
 * view. Bar clicks and calls from other screens switch slots through loadFragment, which keeps
 * currentFragment in step so that permission results can reach a web fragment. Sub screens are
 * stacked on the container with addFragment and removed with removeSubFragment, and a chat
 * launcher and the runtime permission requests are set up from the same theme data.
 */
package app.velvevan.android.ui.activities

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment

import app.velvevan.android.base.BaseActivity
import app.velvevan.android.databinding.ActivityHomeBinding
import app.velvevan.android.network.API
import app.velvevan.android.network.ApiData
import app.velvevan.android.network.models.defaultData.BottomMenuItems
import app.velvevan.android.network.models.defaultData.CustomProMenus
import app.velvevan.android.network.models.defaultData.DefaultData
import app.velvevan.android.ui.fragments.CartFragment
import app.velvevan.android.ui.fragments.CategoryFragment
import app.velvevan.android.ui.fragments.CustomBlogListFragment
import app.velvevan.android.ui.fragments.CustomChatFragment
import app.velvevan.android.ui.fragments.CustomPageListFragment
import app.velvevan.android.ui.fragments.CustomWebFragment
import app.velvevan.android.ui.fragments.DetailsFragment
import app.velvevan.android.ui.fragments.HomeFragment
import app.velvevan.android.ui.fragments.MenuFragment
import app.velvevan.android.ui.fragments.MyOrdersFragment
import app.velvevan.android.ui.fragments.PageListFragment
import app.velvevan.android.ui.fragments.PostBlogListFragment
import app.velvevan.android.ui.fragments.ProductCategoryFragment
import app.velvevan.android.ui.fragments.ProductDetailsFragment
import app.velvevan.android.ui.fragments.ProductListFragment
import app.velvevan.android.ui.fragments.ProfileFragment
import app.velvevan.android.ui.fragments.SearchFragment
import app.velvevan.android.ui.fragments.SettingsFragment
import app.velvevan.android.utililty.ColorUtils
import app.velvevan.android.utililty.Keys
import app.velvevan.android.utililty.Prefs
import app.velvevan.android.utililty.Utils
import app.velvevan.android.utililty.ViewUtils

import com.appmysite.baselibrary.bottombar.AMSBottomEventListener
import com.appmysite.baselibrary.model.AMSBottomBarValue
import com.appmysite.baselibrary.model.AMSBottomMenuList
import com.appmysite.baselibrary.model.AMSColorItem
import com.appmysite.baselibrary.model.AMSColorModel
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.utils.CommonUtils
import com.appmysite.baselibrary.viewFragment.AMSViewFragmentAdapter
import com.appmysite.chatlibrary.AMSChatUtils
import com.appmysite.chatlibrary.AMSChatValue
import com.appmysite.chatlibrary.AMSChatView
import com.appmysite.chatlibrary.AMSChatViewImpl

import io.sentry.android.core.SentryLogcatAdapter

import java.util.Locale

/**
 * Implements AMSBottomEventListener so that bar clicks, more-view clicks and bar errors come back
 * here. The listener is registered through setBottomBarEvent only at the end of initBottomBar, so
 * no callbacks arrive when the bar is disabled or its setup throws.
 */
class HomeActivity : BaseActivity(), AMSBottomEventListener {

    /**
     * Assigned first thing in onCreate. Any public method called on this activity before onCreate
     * would throw UninitializedPropertyAccessException when it touches the binding.
     */
    private lateinit var mBinding: ActivityHomeBinding
    /**
     * Holds the tab fragments by slot number. homeContainer gets this adapter in onCreate or
     * initBottomBar, and it shows and looks up fragments by the same slot numbers that
     * loadFragment and the bar's view ids use.
     */
    private val bottomAdapter = AMSViewFragmentAdapter(supportFragmentManager)
    /**
     * Read once in onCreate. loadBottomBar, loadScreen, isMenuEnabled, isInterComLaunch,
     * setLanguage and checkPermission all read their theme settings from it.
     */
    private var data: DefaultData? = null
    /**
     * The fragment last shown by slot, updated by loadFragment and onBottomBarClick. Results for
     * request code 54 are forwarded to it when it is a CustomWebFragment.
     */
    private var currentFragment: Fragment? = null

    /**
     * The adapter slot initBottomBar shows first. It stays 0 when no built item is marked default.
     */
    private var defaultSelection = 0
    /**
     * View id of the last handled bar click, compared in onBottomBarClick to tell a tab switch
     * from a reselection. Because it starts at 0, the first click on id 0 takes the reselection
     * branch.
     */
    private var mBottomBarPosition = 0
    /**
     * Bar entries in build order: the tabs, the more entry and the overflow items. Its size
     * decides showBottomBar and the chat launcher margin.
     */
    private val bottomMenuItems = ArrayList<AMSBottomMenuList>()
    /**
     * Active menu items keyed by item_position. An item with the same position as an earlier one
     * replaces it, so only the last item survives.
     */
    private val bottomHash = HashMap<Int, BottomMenuItems>()
    /**
     * Overflow fragments in the order they were built. onMoreFragmentClick indexes it by the
     * clicked position.
     */
    private val moreFragment: ArrayList<Fragment> = ArrayList()
    /**
     * Starts true and turns false once any active item fails checkFlatIcon. The final value is set
     * on every bar entry, because entries are built only after the whole first loop has run.
     */
    private var isFlatIcon: Boolean = true
    /**
     * Set together with homeWebViewFragment in isHomeWebviewEnabled. It guards every read of that
     * lateinit field, which would throw if it were read unset.
     */
    private var isHomeFragmentWebviewEnabled: Boolean = false
    private lateinit var homeWebViewFragment: CustomWebFragment
    /**
     * Stays -1 until initBottomBar meets an item of type cart. setCartCount passes it as the badge
     * position.
     */
    private var cartItemPosition = -1

    /**
     * Looks up keys 0 through bottomHash.size - 1 and returns the first key whose item_type equals
     * currentItem. It returns -1 when nothing matches or when the match is past key 4. Example:
     * with keys 0 to 6 and a cart at key 5, the result is -1 because key 5 lies beyond the visible
     * tabs. Keys outside that range are never read.
     */
    fun checkCurrentFragmentInBottom(currentItem: String): Int {
        for (i in 0 until bottomHash.size) {
            val fromHash = bottomHash[i]
            if (fromHash?.item_type == currentItem) {
                return if (i > 4) -1 else i
            }
        }
        return -1
    }

    /**
     * Only the exact text "0" hides the badge. Any other count text, such as "3" or "00", shows it
     * at cartItemPosition.
     */
    fun setCartCount(count: String) {
        if (count == "0") {
            mBinding.amsBottomBar.setIconBadgetCount(count, cartItemPosition, View.GONE)
        } else {
            mBinding.amsBottomBar.setIconBadgetCount(count, cartItemPosition, View.VISIBLE)
        }
    }

    /**
     * The order of steps matters. data must be loaded before setLanguage and the icon URL fields.
     * The bar must be built before isInterComLaunch, which sizes its margin from bottomMenuItems,
     * and before setCartCount, which needs cartItemPosition.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding =
            app.velvevan.android.databinding.ActivityHomeBinding.inflate(
                layoutInflater
            )
        setContentView(mBinding.root)

        // Expected to be non-null here: the !! reads that follow throw NullPointerException if it
        // is null.
        data = ApiData.getInstance().getDefaultData(this)

        // Uses the saved language code. setLanguage falls back to the data's own language when
        // this code is empty or "0".
        setLanguage(Prefs.getString(this, "selected_language_code"))
        // Each base is aws_url, a slash, the icon subfolder and a trailing slash. With aws_url A
        // and light folder L, AWSLightUrl becomes A/L/. A null folder is written as the text null.
        Utils.AWSLightUrl = data!!.aws_url + "/" + data!!.aws_directory?.icons?.light + "/"
        Utils.AWSBoldUrl = data!!.aws_url + "/" + data!!.aws_directory?.icons?.bold + "/"
        Utils.AWSRegularUrl = data!!.aws_url + "/" + data!!.aws_directory?.icons?.regular + "/"
        Utils.AWSFlatIconUrl = data!!.aws_url + "/" + data!!.aws_directory?.icons?.flaticon + "/"

        // The bar is built only when it is enabled and at least one item is active. Otherwise a
        // single HomeFragment fills slot 0 and the bar is hidden.
        if (isBottomBarEnabled(data!!)) {
            initBottomBar(data!!)
        } else {
            ViewUtils.gone(mBinding.amsBottomBar)
            val homeFragment = HomeFragment()
            val bundle = Bundle()
            // Gives the lone home page the same fromBottom argument that loadBottomBar gives to
            // tab fragments.
            bundle.putBoolean("fromBottom", true)
            homeFragment.arguments = bundle
            // Slot 0 must be filled before the adapter is handed to the container, because
            // loadFragment(0) shows and reads that slot.
            bottomAdapter.addFragment(0, homeFragment)
            mBinding.homeContainer.setViewAdapter(bottomAdapter)
            loadFragment(0)
        }

        // Asks for notification permission only when the flag is exactly 1. Exceptions from the
        // request are printed and do not stop onCreate.
        if (API.isPushNotificationEnable() == 1) {
            try {
                getNotificationPermission()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // The reset button is visible only when API.IS_DEMO is true.
        ViewUtils.visibleOnlyIf(mBinding.ivAllApps, API.IS_DEMO)
        // Clears the login, profile, cart, recently viewed and language entries, resets the locale
        // to en and opens AuthActivity. This activity is not finished, so it stays on the back
        // stack.
        mBinding.ivAllApps.setOnClickListener {
            Prefs.remove(this, "isLoggedIn")
            Prefs.remove(this, "login_data")
            Prefs.remove(this, "user_profile_data")
            Prefs.remove(this, "cart_products")
            Prefs.remove(this, "recently_viewed_products")
            Prefs.remove(this, "local")
            Prefs.remove(this, "language")
            Prefs.remove(this, "selected_language_code")
            Prefs.remove(this, "selected_language_name")
            setLanguage("en")
            val intent = Intent(this@HomeActivity, AuthActivity::class.java)
            val extras = Bundle()
            extras.putBoolean("from_app_launch", false)
            intent.putExtras(extras)
            startActivity(intent)
        }

        // Runs after the bar exists, so that bottomMenuItems already holds its final entries when
        // the launcher margin is chosen.
        isInterComLaunch()
        // The badge starts from the stored cart size, so an empty cart passes "0" and hides the
        // badge.
        setCartCount(ApiData.getInstance().getCartProducts(applicationContext).size.toString())
    }

    /**
     * Runs on every return to this screen. It re-applies the edge-to-edge layout and drops the
     * stored local billing and shipping entries, so those values are not kept from one visit to
     * the next.
     */
    override fun onResume() {
        super.onResume()
        setStatusBarColor()

        Prefs.remove(this, "local_billing_data")
        Prefs.remove(this, "local_shipping_data")
    }

    /**
     * Returns true at the first item with status 1, but only if the menu exists and its enable
     * flag passes ViewUtils.isEnabled. A null or empty item list gives false.
     */
    private fun isBottomBarEnabled(data: DefaultData): Boolean {

        val appBottomMenu = data.theme?.app_settings?.app_bottom_menu

        if (appBottomMenu != null && ViewUtils.isEnabled(appBottomMenu.enable_bottom_menu)) {

            appBottomMenu.bottom_menu_items?.forEach { items ->

                if (items.status == 1) {

                    return true
                }
            }
        }
        return false
    }

    /**
     * Works in three passes. First it collects active items by position. Then it builds the tab,
     * more and overflow entries with their fragments while counting slots. Finally it styles the
     * bar and the more view and creates the bar.
     */
    private fun initBottomBar(data: DefaultData) {
        val bottomMenu =
            data.theme?.app_settings?.app_bottom_menu?.bottom_menu_items
        val moreMenuStyle =
            data.theme?.app_settings?.app_bottom_menu?.bottom_menu_style

        // Items whose status is not 1 never enter bottomHash, so they get neither a tab nor a
        // slot.
        if (!bottomMenu.isNullOrEmpty()) {
            bottomMenu.forEach { items ->
                if (items.status == 1) {
                    bottomHash[items.item_position] = items
                    // A single active item with a non-null empty flat icon color turns flat icons
                    // off for every entry.
                    if (!checkFlatIcon(items)) {
                        isFlatIcon = false
                    }
                }
            }
        }

        // count numbers the built entries across tabs and overflow, and adapterSlot numbers the
        // fragments in bottomAdapter. The two drift apart once the more entry is added, because it
        // takes a slot but no count.
        var count = 0
        var adapterSlot = 0
        // Tab order follows the map's iteration order, not the order of bottom_menu_items.
        for ((key, value) in bottomHash) {
            if (value.status == 1) {

                val bottomMenuList = AMSBottomMenuList()
                // Every entry gets the final isFlatIcon from the first loop, not a value of its
                // own.
                bottomMenuList.setFlatIcon(isFlatIcon)

                // Builds the icon URL from the icon type. bold, light and regular use the shared
                // folders directly under aws_url, while flaticon and any other type insert user_id
                // and app_id. Example: type light with aws_url A, folder L and icon i.png gives
                // A/L/i.png; an unknown type with user U and app P gives A/U/P/icons/i.png.
                val imageUrl = when (value.item_icon_type) {
                    "bold" ->
                        "${data.aws_url}/${data.aws_directory?.icons?.bold}/${value.item_icon}"

                    "light" ->
                        "${data.aws_url}/${data.aws_directory?.icons?.light}/${value.item_icon}"

                    "regular" ->
                        "${data.aws_url}/${data.aws_directory?.icons?.regular}/${value.item_icon}"

                    "flaticon" ->
                        "${data.aws_url}/${data.user_id}/${data.app_id}/${data.aws_directory?.icons?.flaticon}/${value.item_icon}"

                    else ->
                        "${data.aws_url}/${data.user_id}/${data.app_id}/icons/${value.item_icon}"
                }

                // cartItemPosition takes the count at this point. A cart item reached as the sixth
                // built entry gets 5, which is an overflow position rather than a tab.
                if (value.item_type == "cart") {
                    bottomMenuList.setIconBadget(true)
                    cartItemPosition = count
                }

                bottomMenuList.setImageUrl(imageUrl)
                bottomMenuList.setTextValue(value.item_name)
                bottomMenuList.setDefault(value.is_default())

                // bottomHash.size counts the active items before any are skipped, and the split is
                // decided on that count. With five or fewer, every item becomes a tab. With more,
                // the first four become tabs, a more entry follows them, and the rest go to the
                // overflow.
                if (bottomHash.size <= 5) {

                    // An item that loadBottomBar leaves out takes no slot and no count, so adapter
                    // slots stay numbered like the tabs.
                    val fragment = loadBottomBar(value) ?: continue
                    bottomMenuItems.add(bottomMenuList)
                    bottomAdapter.addFragment(adapterSlot, fragment)

                    // The default flag is read from the bottom_menu_items entry at index key, the
                    // item's position, not from value.
                    if (bottomMenu != null && bottomMenu[key].is_default() == 1) {
                        defaultSelection = adapterSlot
                    }
                    adapterSlot++
                } else if (count < 4) {

                    // This branch builds tabs 0 to 3 when the menu overflows. A skipped item
                    // leaves count unchanged, so the next item takes its place as a tab.
                    val fragment = loadBottomBar(value) ?: continue
                    bottomMenuItems.add(bottomMenuList)
                    bottomAdapter.addFragment(adapterSlot, fragment)

                    if (bottomMenu != null && bottomMenu[key].is_default() == 1) {
                        defaultSelection = adapterSlot
                    }

                    // The fourth visible item is followed by the "more" entry
                    if (count == 4 - 1 && bottomHash.size > 5) {

                        // When getMoreFragment returns null, no more entry and no extra slot are
                        // added, and adapterSlot moves by one only.
                        val moreTabFragment = mBinding.amsBottomBar.getMoreFragment()
                        if (moreTabFragment != null) {
                            val moreData = AMSBottomMenuList()
                            moreData.setFlatIcon(isFlatIcon)
                            // The more icon goes under the flaticon folder for user_id and app_id.
                            // A null icon or text leaves the entry's own defaults in place.
                            if (moreMenuStyle!!.bottom_menu_icon_for_menu != null) {

                                moreData.setImageUrl(
                                    "${data.aws_url}/${data.user_id}/${data.app_id}/${data.aws_directory?.icons?.flaticon}/${moreMenuStyle.bottom_menu_icon_for_menu}"
                                )
                            }
                            if (moreMenuStyle.bottom_menu_text_for_menu != null) {
                                moreData.setTextValue(moreMenuStyle.bottom_menu_text_for_menu)
                            }

                            // The more fragment takes the slot right after the fourth tab.
                            // Together with the increment below, adapterSlot moves by two in this
                            // iteration. Example: fourth tab at slot 3, more at slot 4, next free
                            // slot 5.
                            adapterSlot++
                            bottomMenuItems.add(moreData)
                            bottomAdapter.addFragment(adapterSlot, moreTabFragment)
                        }
                    }
                    adapterSlot++
                } else {

                    // Overflow items are built with fromBottom false and are not put in the
                    // adapter; onMoreFragmentClick shows them as sub fragments. Example: seven
                    // items at keys 0 to 6 put keys 4, 5 and 6 at moreFragment indices 0, 1 and 2.
                    val fragment = loadBottomBar(false, value)
                    if (fragment != null) {
                        bottomMenuItems.add(bottomMenuList)
                        // moreFragment and the overflow part of bottomMenuItems grow together, so
                        // a skipped item is left out of both and the indices stay aligned.
                        moreFragment.add(fragment)

                        // A default item in the overflow gets a second fragment, built with
                        // fromBottom true and put in the adapter, so
                        // loadFragment(defaultSelection) can show it first. adapterSlot is not
                        // advanced here, so every default overflow item targets the same slot.
                        if (value.is_default() == 1) {
                            val defaultFragment = loadBottomBar(true, value)
                            if (defaultFragment != null) {
                                defaultSelection = adapterSlot
                                bottomAdapter.addFragment(adapterSlot, defaultFragment)
                            }
                        }
                    }
                }
                // Reached only by items not skipped in the first two branches. In the overflow
                // branch it runs even when loadBottomBar returned null.
                count++
            }
        }

        // The adapter is handed over only once every slot is filled, and loadFragment below needs
        // it in place.
        mBinding.homeContainer.setViewAdapter(bottomAdapter)

        loadFragment(defaultSelection)

        //bottom bar
        var textNormal: String? = null
        var textSelected: String? = null
        var iconNormal: String? = null
        var iconSelected: String? = null
        var borderColor: String? = null

        var borderAlpha: Float? = null

        // If any getter throws, the values after it stay null, and the matching AMSColorItem
        // objects get a null hex.
        try {
            textNormal = ColorUtils.getBottomBarNormalTextColor()
            textSelected = ColorUtils.getBottomBarSelectedTextColor()
            iconNormal = ColorUtils.getBottomBarNormalIconColor()
            iconSelected = ColorUtils.getBottomBarSelectedIconColor()
            borderColor = ColorUtils.getBottomBarBorderColor()
            borderAlpha = ColorUtils.getBottomBarBorderAlpha()

        } catch (e: Exception) {
            CommonUtils.showException(e)
        }

        // A flag counts only when it equals 1, so a missing style or flag gives false.
        val showText =
            data.theme?.app_settings?.app_bottom_menu?.bottom_menu_style?.bottom_menu_show_text == 1
        val showIcon =
            data.theme?.app_settings?.app_bottom_menu?.bottom_menu_style?.bottom_menu_show_icon == 1

        val textNormalColorItem = AMSColorItem()
        textNormalColorItem.setHex(textNormal)
        val textSelectedColorItem = AMSColorItem()
        textSelectedColorItem.setHex(textSelected)
        val iconNormalColorItem = AMSColorItem()
        iconNormalColorItem.setHex(iconNormal)
        val iconSelectedColorItem = AMSColorItem()
        iconSelectedColorItem.setHex(iconSelected)
        val borderColorItem = AMSColorItem()
        borderColorItem.setHex(borderColor)
        borderColorItem.setAlpha(borderAlpha)

        val amsBottomMenus = AMSBottomBarValue.Builder
            .setBottomMenuList(bottomMenuItems)
            .setTextNormalColor(textNormalColorItem)
            .setTextSelectedColor(textSelectedColorItem)
            .setImageNormalColor(iconNormalColorItem)
            .setImageSelectedColor(iconSelectedColorItem)
            .setBorderColor(borderColorItem)
            .setShowText(showText)
            .setShowIcon_2(showIcon)
            .build()

        // Runs whether or not any item overflowed, so bottom_menu_style must be present whenever
        // the bar is built; a null style makes !! throw here.
        val isShowGridInMore = moreMenuStyle!!.bottom_menu_show_grid_view == 1
        val gridViewLabelColor =
            ColorUtils.getCustomBackgroundColor(moreMenuStyle.bottom_menu_grid_view_icon_text_color_object?.app_data)
        val gridIconColor =
            ColorUtils.getCustomBackgroundColor(moreMenuStyle.bottom_menu_grid_view_icon_color_object?.app_data)
        val gridTileBackgroundColor =
            ColorUtils.getCustomBackgroundColor(moreMenuStyle.bottom_menu_grid_view_tile_background_color_object?.app_data)
        val tileBorderColor =
            ColorUtils.getCustomBackgroundColor(moreMenuStyle.bottom_menu_grid_view_tile_border_color_object?.app_data)
        val moreBackgroundColor =
            ColorUtils.getCustomBackgroundColor(moreMenuStyle.bottom_menu_grid_view_bg_color_object?.app_data)
        // #EEEEEE at alpha 1 is the fallback page color. It is replaced when the style carries its
        // own color object.
        var gridPageBackgroundColor: AMSColorModel? = ColorUtils.getCustomColorString("#EEEEEE", "1")
        if (moreMenuStyle.bottom_menu_grid_page_bg_color_object != null) {
            gridPageBackgroundColor =
                ColorUtils.getCustomBackgroundColor(moreMenuStyle.bottom_menu_grid_page_bg_color_object.app_data)
        }

        val moreShowIcon = moreMenuStyle.bottom_menu_grid_view_show_icon == 1
        val moreShowText = moreMenuStyle.bottom_menu_grid_view_show_text == 1
        // The grid uses two columns when the style gives none.
        val column =
            moreMenuStyle.bottom_menu_grid_view_column ?: 2
        var tileShape =
            AMSBottomBarValue.TileShape.Circle

        // Unknown or missing shape names keep Circle. "square" maps to RoundCornerSquare, and
        // "reactangular" maps to Square.
        when (moreMenuStyle.bottom_menu_grid_view_tile_shape) {
            "circle" -> tileShape = AMSBottomBarValue.TileShape.Circle
            "square" -> tileShape = AMSBottomBarValue.TileShape.RoundCornerSquare
            "reactangular" -> tileShape = AMSBottomBarValue.TileShape.Square
        }

        // Unlike moreData above, this entry's icon is the raw bottom_menu_icon_for_menu value,
        // without the aws_url folder path.
        val moreBottomMenuList = AMSBottomMenuList()

        if (moreMenuStyle.bottom_menu_icon_for_menu != null) {
            moreBottomMenuList.setImageUrl(moreMenuStyle.bottom_menu_icon_for_menu)
        }
        if (moreMenuStyle.bottom_menu_text_for_menu != null) {
            moreBottomMenuList.setTextValue(moreMenuStyle.bottom_menu_text_for_menu)
        }

        // Any exception in this block is printed, and createBottomBar is then never called, so the
        // bar is left unbuilt while the fragments stay in the container.
        try {
            // The more view uses the first color of each color model
            var moreTextColor = AMSColorItem()
            var moreIconColor = AMSColorItem()
            // A null or empty color list keeps a blank AMSColorItem for that role.
            if (gridViewLabelColor.colorList != null) {
                if ((gridViewLabelColor.colorList?.size ?: 0) > 0) {
                    moreTextColor = gridViewLabelColor.colorList!![0]
                }
            }
            if (gridIconColor.colorList != null) {
                if ((gridIconColor.colorList?.size ?: 0) > 0) {
                    moreIconColor = gridIconColor.colorList!![0]
                }
            }
            var moreTileBorderColor = AMSColorItem()
            if (tileBorderColor.colorList != null) {
                if ((tileBorderColor.colorList?.size ?: 0) > 0) {
                    moreTileBorderColor = tileBorderColor.colorList!![0]
                }
            }

            val moreMenuConfig = AMSBottomBarValue.MoreBuilder
                .moreBackgroundColor(moreBackgroundColor)
                .moreViewBackgroundColor(gridPageBackgroundColor!!)
                .moreTextColor(moreTextColor)
                .moreIconColor(moreIconColor)
                .moreTileBackgroundColor(gridTileBackgroundColor)
                .moreTileBorderColor(moreTileBorderColor)
                .isShowGridInMore(isShowGridInMore)
                .isMoreShowIcon(moreShowIcon)
                .isMoreShowText(moreShowText)
                .gridColumn(column)
                .tileShape(tileShape)
                .moreBottomMenu(moreBottomMenuList)
                .build()

            // Read here rather than with the other bar colors, so an exception from it also skips
            // createBottomBar.
            val bottomBarBackgroundColor = ColorUtils.getBottomBarBackgroundColor()
            // The listener and both configs are set before createBottomBar, which builds the bar
            // from them.
            with(mBinding.amsBottomBar) {
                setBottomBarEvent(this@HomeActivity)
                setBottomMenuConfig(amsBottomMenus)
                setBottomBackgroundColor(bottomBarBackgroundColor)
                setMoreBottomMenuConfig(moreMenuConfig)
                createBottomBar()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Either orientation re-applies the edge-to-edge setup after a configuration change. Any other
     * orientation value does nothing.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            setStatusBarColor()
        }
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setStatusBarColor()
        }
    }

    /**
     * Lays the content behind the status bar and makes the status bar transparent, then pads the
     * root view by the system bar insets on the left, right and bottom but not the top. The top
     * inset is passed to ColorUtils.setStatusHeight instead of being applied as padding. Each call
     * installs a new listener that replaces the earlier one.
     */
    private fun setStatusBarColor() {

        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        window.statusBarColor = Color.TRANSPARENT

        WindowCompat.setDecorFitsSystemWindows(window, false)
        val visibleFrame = Rect()
        window.decorView.getWindowVisibleDisplayFrame(visibleFrame)
        ViewCompat.setOnApplyWindowInsetsListener(mBinding.rootMain) { v, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())

            val statusHeight = insets.top
            // With a top padding of 0, content starts under the status bar. Example: insets of 0,
            // 63, 0 and 126 give padding 0, 0, 0 and 126, and a status height of 63.
            v.setPadding(insets.left, 0, insets.right, insets.bottom)
            ColorUtils.setStatusHeight(statusHeight)
            // Consuming the insets stops them from reaching the child views of rootMain.
            WindowInsetsCompat.CONSUMED
        }
    }

    /**
     * Stores the web fragment that is refreshed when a HomeFragment tab is reselected in
     * onBottomBarClick. The flag is never cleared, so the last fragment passed stays in use.
     */
    fun isHomeWebviewEnabled(fragment: CustomWebFragment) {
        this.isHomeFragmentWebviewEnabled = true
        this.homeWebViewFragment = fragment
    }

    /**
     * Always returns false, and nothing is done on a double click here.
     */
    override fun onBottomBarDoubleClick(v: View): Boolean {
        return false
    }

    /**
     * position indexes moreFragment, which is filled in overflow order; positions at or past its
     * size are ignored. The fragment is stacked as a main sub fragment, the default of
     * addFragment.
     */
    override fun onMoreFragmentClick(item: AMSBottomMenuList, position: Int) {
        super.onMoreFragmentClick(item, position)
        if (moreFragment.size > position) {
            addFragment(moreFragment[position])
        }
    }

    /**
     * v.id is used as the adapter slot. Example: with mBottomBarPosition 2, a click on id 3 shows
     * slot 3 and refreshes it only if it is a chat fragment. A second click on id 3 also clears
     * the sub fragments stacked on slot 3 and refreshes a web page or the stored home web view.
     */
    override fun onBottomBarClick(v: View) {
        try {
            if (mBottomBarPosition != v.id) {
                loadFragment(v.id)
                currentFragment = mBinding.homeContainer.getCurrentFragment(v.id)

                // A chat tab is refreshed each time it is switched to, not only on reselection.
                if (currentFragment is CustomChatFragment) {
                    (currentFragment as CustomChatFragment).onRefreshClick()
                }

            } else {
                loadFragment(v.id)
                // Reselecting a tab returns it to its root: the stacked sub fragments are removed
                // before the current fragment is read again.
                mBinding.homeContainer.removeAllSubViewFragment(v.id)
                currentFragment = mBinding.homeContainer.getCurrentFragment(v.id)

                when (currentFragment) {
                    is CustomWebFragment -> {
                        (currentFragment as CustomWebFragment).onRefreshClicked()
                    }

                    is HomeFragment -> {
                        // The stored web fragment is refreshed only after isHomeWebviewEnabled has
                        // run; before that, a HomeFragment reselection does nothing more.
                        if (isHomeFragmentWebviewEnabled) {
                            homeWebViewFragment.onRefreshClicked()
                        }
                    }
                }
            }
            // Stored even on a first visit, so the next click on the same id takes the reselection
            // branch. It is not reached when an exception is thrown above.
            mBottomBarPosition = v.id
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Bar errors are only logged, under the BottomBar tag.
     */
    override fun onErrorReceived(msg: String) {
        ViewUtils.printLog(this, "BottomBar", msg)
    }

    /**
     * Logs the slot through SentryLogcatAdapter, shows it and caches the shown fragment in
     * currentFragment. The adapter must already be set on homeContainer.
     */
    private fun loadFragment(position: Int) {
        SentryLogcatAdapter.e("ViewPager position ", position.toString())
        mBinding.homeContainer.showViewFragment(position)
        currentFragment = mBinding.homeContainer.getCurrentFragment(position)
    }

    /**
     * Moves the bar highlight, shows the slot and clears its stacked sub fragments. The same
     * number is passed both to the bar and to the container.
     */
    fun loadFromOtherScreens(position: Int) {
        mBinding.amsBottomBar.updateButtonUI(position)
        loadFragment(position)
        mBinding.homeContainer.removeAllSubViewFragment(position)
    }

    /**
     * Tab variant: it always builds with fromBottom true.
     */
    private fun loadBottomBar(menuItem: BottomMenuItems): Fragment? {
        return loadBottomBar(true, menuItem)
    }

    /**
     * Picks a fragment class by item_type and fills the Bundle that class reads. It returns null
     * only for a main_menu item whose menu is off, or a chat item with no active support module;
     * initBottomBar then skips the item. A case that assigns nothing, such as chat without theme
     * add-ons or a caught exception, returns a plain empty Fragment with the arguments attached.
     */
    private fun loadBottomBar(isBottomBar: Boolean, menuItem: BottomMenuItems): Fragment? {
        var bottomFragment: Fragment = Fragment()
        val bundle = Bundle()
        bundle.putBoolean("fromBottom", isBottomBar)
        // Every fragment gets fromBottom and postTitle, and each branch adds its own keys on top.
        bundle.putString("postTitle", menuItem.item_name)

        // An empty id becomes null, so the later isNullOrEmpty checks treat empty and missing ids
        // alike and never pass an empty id on.
        val individual_id: String? =
            if (menuItem.invidual_selected_item_id.isNullOrEmpty()) null else menuItem.invidual_selected_item_id
        ViewUtils.printLog(
            this,
            "itemType = ${menuItem.item_type}, slug = ${menuItem.slug}, rest base = ${menuItem.rest_base}, individual_id = $individual_id, post type = ${menuItem.post_type}"
        )
        when (menuItem.item_type) {

            "home" -> {
                bottomFragment = HomeFragment()
            }

            "cart" -> {
                bottomFragment = CartFragment()
            }

            "orders" -> {
                bottomFragment = MyOrdersFragment()
            }

            "search" -> {

                // For search items, post searches posts, and page sets both search_page and
                // search_custom with rest_base. Any other slug searches the custom type named by
                // rest_base.
                when (menuItem.slug) {
                    "post" -> {
                        bottomFragment = SearchFragment()
                        bundle.putBoolean("fromSearch", true)
                        bundle.putBoolean("search_post", true)
                    }

                    "page" -> {
                        bottomFragment = SearchFragment()
                        bundle.putBoolean("fromSearch", true)
                        bundle.putBoolean("search_page", true)

                        bundle.putBoolean("search_custom", true)
                        bundle.putString("rest_base", menuItem.rest_base)
                    }

                    else -> {
                        bottomFragment = SearchFragment()
                        bundle.putBoolean("fromSearch", true)
                        bundle.putBoolean("search_custom", true)
                        bundle.putString("rest_base", menuItem.rest_base)
                    }
                }
            }
            "settings" -> {
                bottomFragment = SettingsFragment()
            }

            "main_menu" -> {
                // The menu counts as enabled when a menu object exists and either customer
                // information equals 1 or menu_type is non-empty. A null menu_type makes !! throw,
                // and the catch then leaves the plain Fragment in place.
                try {
                    val isMenuEnabled =
                        if (data?.theme?.app_settings?.menu != null) {
                            val hasMenuType = data?.theme?.app_settings?.menu?.menu_type?.isNotEmpty()!!
                            data?.theme?.app_settings?.customer_information?.enable_customer_information_bool == 1 || hasMenuType
                        } else {
                            false
                        }
                    if (!isMenuEnabled) {
                        return null
                    }
                    bottomFragment = MenuFragment()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            "taxonomy" -> {

                // For product_cat on a WORDPRESS service, this shows categories from the custom
                // API, or the posts of one term when an id is set. Other services show the product
                // category list, or a price-ascending product list titled by item_name.
                if (menuItem.slug == "product_cat") {

                    if (data?.service == Keys.AppType.WORDPRESS) {
                        if (individual_id.isNullOrEmpty()) {
                            // With no id this branch passes a null id, and custom_api true points
                            // CategoryFragment at rest_base.
                            bottomFragment = CategoryFragment()
                            bundle.putBoolean("custom_api", true)
                            bundle.putString("rest_base", menuItem.rest_base)
                            bundle.putString("id", individual_id)
                            bundle.putString("post_type", menuItem.post_type)
                            bundle.putString("slug", menuItem.slug)
                            bundle.putString("title", menuItem.item_title)
                        } else {
                            bottomFragment = CustomBlogListFragment()
                            bundle.putString("slug", menuItem.slug)
                            // Example: apiUrl U, post_type product, rest_base product_cat, id 12
                            // and title Shoes give U/product?product_cat=12&taxonomy_title=Shoes.
                            // A null apiUrl makes !! throw, and that is not caught here.
                            bundle.putString(
                                "url",
                                data?.api_version_info?.api_ams_wc_get_custom_posts?.apiUrl!! + "/" + menuItem.post_type + "?" + menuItem.rest_base + "=" + individual_id + "&taxonomy_title=${menuItem.item_title}"
                            )
                        }
                    } else {
                        if (individual_id.isNullOrEmpty()) {
                            bottomFragment = ProductCategoryFragment()
                            // String concatenation writes a null apiUrl as the text null, followed
                            // by ?category=.
                            bundle.putString(
                                "category_url",
                                data?.api_version_info?.api_ams_wc_get_all_categories?.apiUrl + "?category="
                            )
                            bundle.putString("category_title", menuItem.item_name)
                        } else {
                            bottomFragment = ProductListFragment()
                            bundle.putString("productListTitle", menuItem.item_name ?: "")
                            // The product URL carries item_name as category_title. individual_id
                            // itself is not added to it.
                            bundle.putString(
                                "product_url",
                                data?.api_version_info?.api_ams_wc_get_search_products?.apiUrl + "?category=&category_title=" + (menuItem.item_name
                                    ?: "") + "&order=asc&orderby=price"
                            )
                            bundle.putString(
                                "filter_url",
                                data?.api_version_info?.api_ams_wc_get_product_attributes_and_terms?.apiUrl + "?on_sale=1"
                            )
                        }
                    }

                } else if (menuItem.slug == "category") {

                    // For post categories, no id lists the categories of post_type through the
                    // standard API (custom_api false). An id lists the posts in that category.
                    if (individual_id.isNullOrEmpty()) {
                        bottomFragment = CustomPageListFragment()
                        bundle.putBoolean("custom_api", false)
                        bundle.putString("post_type", menuItem.post_type)
                        bundle.putString("slug", menuItem.slug)
                    } else {
                        bottomFragment = PostBlogListFragment()
                        bundle.putString("categories", individual_id)
                        bundle.putString("category_title", menuItem.item_title)
                    }

                } else {
                    // For any other taxonomy, no id gives a term list from the custom API. With an
                    // id, product_tag gives a product list and any other slug gives custom posts
                    // filtered by rest_base=id.
                    if (individual_id.isNullOrEmpty()) {
                        bottomFragment = CustomPageListFragment()
                        bundle.putBoolean("custom_api", true)
                        bundle.putString("rest_base", menuItem.rest_base)
                        bundle.putString("post_type", menuItem.post_type)
                        bundle.putString("item_type", menuItem.item_type)
                        bundle.putString("slug", menuItem.slug)
                    } else {
                        if (menuItem.slug == "product_tag") {
                            bottomFragment = ProductListFragment()
                            bundle.putString(
                                "productListTitle",
                                menuItem.item_name ?: ""
                            )
                            bundle.putString(
                                "product_url",
                                data?.api_version_info?.api_ams_wc_get_search_products?.apiUrl + "?category=&category_title=" + (menuItem.item_name
                                    ?: "") + "&order=asc&orderby=price"
                            )
                            bundle.putString(
                                "filter_url",
                                data?.api_version_info?.api_ams_wc_get_product_attributes_and_terms?.apiUrl + "?on_sale=1"
                            )
                        } else {
                            bottomFragment = CustomBlogListFragment()
                            bundle.putString("slug", menuItem.slug)
                            bundle.putString(
                                "url",
                                data?.api_version_info?.api_ams_wc_get_custom_posts?.apiUrl!! + "/" + menuItem.post_type + "?" + menuItem.rest_base + "=" + individual_id
                            )
                        }
                    }
                }
            }

            "post_type" -> {

                // Pages: no id lists all pages. With an id, the cms web view flag chooses between
                // web_view_url in a web fragment and native details.
                if (menuItem.slug == "page") {

                    if (individual_id.isNullOrEmpty()) {
                        bottomFragment = PageListFragment()
                    } else {

                        // The cms flag is converted with toInt before ViewUtils.isEnabled. A null
                        // flag makes !! throw, which ends loadBottomBar with a
                        // NullPointerException.
                        if (data?.theme?.app_settings?.cms_settings?.enable_web_view_interface_bool?.let {
                                ViewUtils.isEnabled(
                                    it.toInt()
                                )
                            }!!) {

                            bottomFragment = CustomWebFragment()
                            bundle.putBoolean("custom_api", true)
                            bundle.putString("url", menuItem.web_view_url)
                            bundle.putString("rest_base", menuItem.rest_base)
                            bundle.putString("id", individual_id)
                        } else {
                            bottomFragment = DetailsFragment()
                            bundle.putString("pageId", individual_id)
                        }
                    }

                } else if (menuItem.slug == "post") {

                    // Posts: no id lists all posts. With an id, the post settings web view flag
                    // chooses web or native details, and a null flag throws at !!.
                    if (individual_id.isNullOrEmpty()) {

                        bottomFragment = PostBlogListFragment()
                        bundle.putBoolean("allPost", true)
                    } else {

                        if (data?.theme?.app_settings?.post_settings?.enable_web_view_interface_bool?.let {
                                ViewUtils.isEnabled(
                                    it
                                )
                            }!!) {

                            bottomFragment = CustomWebFragment()
                            bundle.putString("url", menuItem.web_view_url)
                        } else {
                            bottomFragment = DetailsFragment()
                            bundle.putString("postId", individual_id)
                            bundle.putBoolean("fromPost", true)
                        }

                    }

                } else if (menuItem.slug == "product") {

                    // Products: a WORDPRESS service treats them as custom posts. Other services
                    // use the product list, or product details for an id.
                    if (data?.service == Keys.AppType.WORDPRESS) {

                        if (individual_id.isNullOrEmpty()) {

                            bottomFragment = CustomBlogListFragment()
                            bundle.putString("slug", menuItem.slug)
                            bundle.putString(
                                "url",
                                data?.api_version_info?.api_ams_wc_get_custom_posts?.apiUrl!! + "/" + menuItem.slug
                            )
                        } else {
                            // A single product on WORDPRESS always opens in a web fragment,
                            // whatever the product web view flag says.
                            bottomFragment = CustomWebFragment()
                            bundle.putBoolean("custom_api", true)
                            bundle.putString("url", menuItem.web_view_url)
                            bundle.putString("rest_base", menuItem.rest_base)
                            bundle.putString("id", individual_id)
                        }
                    } else {
                        if (individual_id.isNullOrEmpty()) {

                            bottomFragment = ProductListFragment()
                            bundle.putString(
                                "productListTitle",
                                menuItem.item_name ?: ""
                            )
                            bundle.putString(
                                "product_url",
                                data?.api_version_info?.api_ams_wc_get_search_products?.apiUrl + "?category=&category_title=&order=asc&orderby=price"
                            )
                            bundle.putString(
                                "filter_url",
                                data?.api_version_info?.api_ams_wc_get_product_attributes_and_terms?.apiUrl + "?on_sale=1"
                            )
                        } else {

                            if (data?.theme?.app_settings?.product_settings?.enable_web_view_interface_bool?.let {
                                    ViewUtils.isEnabled(
                                        it
                                    )
                                }!!) {

                                bottomFragment = CustomWebFragment()
                                bundle.putString("url", menuItem.web_view_url)
                            } else {

                                bottomFragment = ProductDetailsFragment()
                                // individual_id must hold a number here; toInt throws
                                // NumberFormatException otherwise.
                                bundle.putInt("product_id", individual_id.toInt())
                            }
                        }
                    }
                } else {

                    // Custom post types: no id gives a list from custom posts at rest_base. With
                    // an id, the post settings flag decides web or native, and attachments always
                    // open in CustomWebFragment.
                    if (individual_id.isNullOrEmpty()) {
                        bottomFragment = CustomBlogListFragment()
                        bundle.putString("slug", menuItem.slug)
                        bundle.putString("rest_base", menuItem.rest_base)
                        bundle.putString(
                            "url",
                            data?.api_version_info?.api_ams_wc_get_custom_posts?.apiUrl!! + "/" + menuItem.rest_base
                        )
                    } else {

                        if (data?.theme?.app_settings?.post_settings?.enable_web_view_interface_bool?.let {
                                ViewUtils.isEnabled(
                                    it
                                )
                            }!!) {

                            bottomFragment = CustomWebFragment()
                            bundle.putString("url", menuItem.web_view_url)
                        } else {
                            if (menuItem.slug == "attachment") {
                                bottomFragment = CustomWebFragment()

                                bundle.putString("url", menuItem.web_view_url)
                                bundle.putBoolean("custom_api", true)
                                bundle.putString("rest_base", menuItem.rest_base)
                                bundle.putString("id", individual_id)
                            } else {

                                // Native details for a custom type get custom_api true with
                                // rest_base and id, instead of the pageId or postId keys used for
                                // pages and posts.
                                bottomFragment = DetailsFragment()
                                bundle.putBoolean("custom_api", true)
                                bundle.putString("rest_base", menuItem.rest_base)
                                bundle.putString("id", individual_id)
                            }
                        }
                    }
                }
            }

            "web_view" -> {
                bottomFragment = CustomWebFragment()
                bundle.putString("url", menuItem.web_view_url)
            }

            "profile" -> {
                bottomFragment = ProfileFragment()
            }

            "pages" -> {
                bottomFragment = PageListFragment()
                bundle.putString("postTitle", menuItem.item_name)
            }

            "chat" -> {

                try {

                    // Chat is offered only when the support module status is 1 and at least one
                    // module has module_status 1; otherwise null is returned. When theme or
                    // add-ons are null, neither happens and the plain Fragment is returned.
                    if (data?.theme != null && data?.theme?.subscription_add_ons != null) {

                        val customerSupportModules =
                            data?.theme?.subscription_add_ons?.customer_support_modules
                        val isEnabled = customerSupportModules?.status == 1
                        var customChat = false

                        if (isEnabled) {

                            if (customerSupportModules?.data != null
                                && customerSupportModules.data!!.size > 0
                            ) {

                                // Any single active module is enough, and the loop does not stop
                                // early.
                                for (i in 0 until customerSupportModules.data!!.size) {

                                    if (customerSupportModules.data!![i].module_status == 1) {

                                        customChat = true
                                    }
                                }
                            }
                        }

                        if (!customChat) {
                            return null
                        }

                        bottomFragment = CustomChatFragment()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            "post_search" -> {
                // Same arguments as the post branch of the search case.
                bottomFragment = SearchFragment()
                bundle.putBoolean("fromSearch", true)
                bundle.putBoolean("search_post", true)
            }

            "page_list" -> {

                // page_list and blog_list skip the web view flags: an id always opens native
                // details.
                if (individual_id.isNullOrEmpty()) {
                    bottomFragment = PageListFragment()
                } else {
                    bottomFragment = DetailsFragment()
                    bundle.putString("pageId", individual_id)
                }
            }

            "blog_list" -> {

                if (individual_id.isNullOrEmpty()) {
                    bottomFragment = PostBlogListFragment()
                } else {
                    bottomFragment = DetailsFragment()
                    bundle.putString("postId", individual_id)
                    bundle.putBoolean("fromPost", true)
                }
            }

            "post_categories" -> {
                // custom_api false makes CategoryFragment use post categories with item_name as
                // its title.
                bottomFragment = CategoryFragment()
                bundle.putBoolean("custom_api", false)
                bundle.putString("postTitle", menuItem.item_name)
            }

            else -> {
                // Any unknown item_type opens web_view_url in a CustomWebFragment.
                bottomFragment = CustomWebFragment()
                bundle.putString("url", menuItem.web_view_url)
            }
        }
        // Arguments are attached last, so the keys added in any branch above are included.
        bottomFragment.arguments = bundle
        return bottomFragment
    }

    /**
     * Uses the same Bundle scheme as loadBottomBar, for CustomProMenus entries. Items that are not
     * custom pro menus are routed by object and type; custom ones by item_type, with the same
     * cases as loadBottomBar. It returns null only for a disabled main_menu or chat, and a plain
     * Fragment when no branch assigns one.
     */
    fun loadScreen(
        isBottomBar: Boolean,
        menuItem: CustomProMenus
    ): Fragment? {
        var bottomFragment: Fragment = Fragment()
        val bundle = Bundle()
        bundle.putBoolean("fromBottom", isBottomBar)
        bundle.putString("postTitle", menuItem.item_name)

        // The id field here is individual_selected_item_id, spelled differently from the field on
        // BottomMenuItems. Empty is folded to null as before.
        val individual_id: String? =
            if (menuItem.individual_selected_item_id.isNullOrEmpty()) null else menuItem.individual_selected_item_id
        ViewUtils.printLog(
            this,
            "itemType = ${menuItem.item_type}, slug = ${menuItem.slug}, rest base = ${menuItem.rest_base}, individual_id = $individual_id, post type = ${menuItem.post_type}, object = ${menuItem.`object`}"
        )

        // Checks run in this order: object category, object page, type post_type, object post,
        // then any web_view_url. An item with object post and type post_type takes the post_type
        // branch, so the post web view setting is never read for it.
        if (!menuItem.isCustomProMenu) {

            // An object of category reads its id as postId and opens post details, not a category
            // list.
            if (menuItem.`object` == "category") {

                if (individual_id.isNullOrEmpty()) {
                    bottomFragment = PostBlogListFragment()
                    bundle.putBoolean("allPost", true)
                } else {
                    bottomFragment = DetailsFragment()
                    bundle.putString("postId", individual_id)
                    bundle.putBoolean("fromPost", true)
                }

            } else if (menuItem.`object` == "page") {

                // For pages, the web view flag is checked before the id, so with the flag on even
                // a page without an id opens web_view_url. A null flag throws at !!.
                if (data?.theme?.app_settings?.cms_settings?.enable_web_view_interface_bool?.let {
                        ViewUtils.isEnabled(
                            it.toInt()
                        )
                    }!!) {

                    bottomFragment = CustomWebFragment()
                    bundle.putString("url", menuItem.web_view_url)
                } else {
                    if (individual_id.isNullOrEmpty()) {
                        bottomFragment = PageListFragment()
                    } else {
                        bottomFragment = DetailsFragment()
                        bundle.putString("pageId", individual_id)
                    }
                }
            } else if (menuItem.type == "post_type") {

                if (individual_id.isNullOrEmpty()) {

                    bottomFragment = PostBlogListFragment()
                    bundle.putBoolean("allPost", true)
                } else {
                    bottomFragment = DetailsFragment()
                    bundle.putString("postId", individual_id)
                    bundle.putBoolean("fromPost", true)
                }
            } else if (menuItem.`object` == "post") {

                if (data?.theme?.app_settings?.post_settings?.enable_web_view_interface_bool?.let {
                        ViewUtils.isEnabled(
                            it
                        )
                    }!!) {

                    bottomFragment = CustomWebFragment()
                    bundle.putString("url", menuItem.web_view_url)
                } else {

                    if (individual_id.isNullOrEmpty()) {
                        bottomFragment = PostBlogListFragment()
                        bundle.putBoolean("allPost", true)
                    } else {
                        bottomFragment = DetailsFragment()
                        bundle.putString("postId", individual_id)
                        bundle.putBoolean("fromPost", true)
                    }
                }
            } else if (!menuItem.web_view_url.isNullOrEmpty()) {
                // Last fallback for unmatched items. When web_view_url is empty, no branch runs
                // and the plain Fragment comes back.
                bottomFragment = CustomWebFragment()
                bundle.putString("url", menuItem.web_view_url)
            }

        } else {

            // Mirrors the item_type cases of loadBottomBar, so a new type needs adding in both
            // places to behave alike on tabs and in custom menus.
            when (menuItem.item_type) {

                "home" -> {
                    bottomFragment = HomeFragment()
                }

                "post_type" -> {

                    // Same page, post, product and custom-type choices as the post_type case of
                    // loadBottomBar, with the same !! and toInt preconditions.
                    if (menuItem.slug == "page") {

                        if (individual_id.isNullOrEmpty()) {
                            bottomFragment = PageListFragment()
                        } else {

                            if (data?.theme?.app_settings?.cms_settings?.enable_web_view_interface_bool?.let {
                                    ViewUtils.isEnabled(
                                        it.toInt()
                                    )
                                }!!) {

                                bottomFragment = CustomWebFragment()
                                bundle.putBoolean("custom_api", true)
                                bundle.putString("url", menuItem.web_view_url)
                                bundle.putString("rest_base", menuItem.rest_base)
                                bundle.putString("id", individual_id)
                            } else {
                                bottomFragment = DetailsFragment()
                                bundle.putString("pageId", individual_id)
                            }
                        }

                    } else if (menuItem.slug == "post") {

                        if (individual_id.isNullOrEmpty()) {

                            bottomFragment = PostBlogListFragment()
                            bundle.putBoolean("allPost", true)
                        } else {

                            if (data?.theme?.app_settings?.post_settings?.enable_web_view_interface_bool?.let {
                                    ViewUtils.isEnabled(
                                        it
                                    )
                                }!!) {

                                bottomFragment = CustomWebFragment()
                                bundle.putString("url", menuItem.web_view_url)
                            } else {
                                bottomFragment = DetailsFragment()
                                bundle.putString("postId", individual_id)
                                bundle.putBoolean("fromPost", true)
                            }

                        }

                    } else if (menuItem.slug == "product") {

                        if (data?.service == Keys.AppType.WORDPRESS) {

                            if (individual_id.isNullOrEmpty()) {

                                bottomFragment = CustomBlogListFragment()
                                bundle.putString("slug", menuItem.slug)
                                bundle.putString(
                                    "url",
                                    data?.api_version_info?.api_ams_wc_get_custom_posts?.apiUrl!! + "/" + menuItem.slug
                                )
                            } else {
                                bottomFragment = CustomWebFragment()
                                bundle.putBoolean("custom_api", true)
                                bundle.putString("url", menuItem.web_view_url)
                                bundle.putString("rest_base", menuItem.rest_base)
                                bundle.putString("id", individual_id)
                            }
                        } else {
                            if (individual_id.isNullOrEmpty()) {

                                bottomFragment = ProductListFragment()
                                bundle.putString(
                                    "productListTitle",
                                    menuItem.item_name ?: ""
                                )
                                bundle.putString(
                                    "product_url",
                                    data?.api_version_info?.api_ams_wc_get_search_products?.apiUrl + "?category=&category_title=&order=asc&orderby=price"
                                )
                                bundle.putString(
                                    "filter_url",
                                    data?.api_version_info?.api_ams_wc_get_product_attributes_and_terms?.apiUrl + "?on_sale=1"
                                )
                            } else {

                                if (data?.theme?.app_settings?.product_settings?.enable_web_view_interface_bool?.let {
                                        ViewUtils.isEnabled(
                                            it
                                        )
                                    }!!) {

                                    bottomFragment = CustomWebFragment()
                                    bundle.putString("url", menuItem.web_view_url)
                                } else {

                                    bottomFragment = ProductDetailsFragment()
                                    // individual_id must be numeric; toInt throws
                                    // NumberFormatException otherwise.
                                    bundle.putInt("product_id", individual_id.toInt())
                                }
                            }
                        }

                    } else {

                        if (individual_id.isNullOrEmpty()) {
                            bottomFragment = CustomBlogListFragment()
                            bundle.putString("slug", menuItem.slug)
                            bundle.putString(
                                "url",
                                data?.api_version_info?.api_ams_wc_get_custom_posts?.apiUrl!! + "/" + menuItem.rest_base
                            )
                        } else {

                            if (data?.theme?.app_settings?.post_settings?.enable_web_view_interface_bool?.let {
                                    ViewUtils.isEnabled(
                                        it
                                    )
                                }!!) {

                                bottomFragment = CustomWebFragment()
                                bundle.putString("url", menuItem.web_view_url)
                            } else {
                                if (menuItem.slug == "attachment") {
                                    bottomFragment = CustomWebFragment()

                                    bundle.putString("url", menuItem.web_view_url)
                                    bundle.putBoolean("custom_api", true)
                                    bundle.putString("rest_base", menuItem.rest_base)
                                    bundle.putString("id", individual_id)
                                } else {
                                    bottomFragment = DetailsFragment()
                                    bundle.putBoolean("custom_api", true)
                                    bundle.putString("rest_base", menuItem.rest_base)
                                    bundle.putString("id", individual_id)
                                }
                            }
                        }
                    }
                }

                "taxonomy" -> {

                    // Same taxonomy routing as loadBottomBar, including the product_cat split by
                    // service type.
                    if (menuItem.slug == "product_cat") {

                        if (data?.service == Keys.AppType.WORDPRESS) {
                            if (individual_id.isNullOrEmpty()) {
                                bottomFragment = CategoryFragment()
                                bundle.putBoolean("custom_api", true)
                                bundle.putString("rest_base", menuItem.rest_base)
                                bundle.putString("id", individual_id)
                                bundle.putString("post_type", menuItem.post_type)
                                bundle.putString("slug", menuItem.slug)
                                bundle.putString("title", menuItem.item_title)
                            } else {
                                bottomFragment = CustomBlogListFragment()
                                bundle.putString("slug", menuItem.slug)
                                bundle.putString(
                                    "url",
                                    data?.api_version_info?.api_ams_wc_get_custom_posts?.apiUrl!! + "/" + menuItem.post_type + "?" + menuItem.rest_base + "=" + individual_id + "&taxonomy_title=${menuItem.item_title}"
                                )
                            }
                        } else {
                            if (individual_id.isNullOrEmpty()) {
                                bottomFragment = ProductCategoryFragment()
                                bundle.putString(
                                    "category_url",
                                    data?.api_version_info?.api_ams_wc_get_all_categories?.apiUrl + "?category="
                                )
                                bundle.putString("category_title", menuItem.item_name)
                            } else {
                                bottomFragment = ProductListFragment()
                                bundle.putString(
                                    "productListTitle",
                                    menuItem.item_name ?: ""
                                )
                                bundle.putString(
                                    "product_url",
                                    data?.api_version_info?.api_ams_wc_get_search_products?.apiUrl + "?category=&category_title=" + (menuItem.item_name ?: "") + "&order=asc&orderby=price"
                                )
                                bundle.putString(
                                    "filter_url",
                                    data?.api_version_info?.api_ams_wc_get_product_attributes_and_terms?.apiUrl + "?on_sale=1"
                                )
                            }
                        }

                    } else if (menuItem.slug == "category") {

                        if (individual_id.isNullOrEmpty()) {
                            bottomFragment = CustomPageListFragment()
                            bundle.putBoolean("custom_api", false)
                            bundle.putString("post_type", menuItem.post_type)
                            bundle.putString("slug", menuItem.slug)
                        } else {
                            bottomFragment = PostBlogListFragment()
                            bundle.putString("categories", individual_id)
                            bundle.putString("category_title", menuItem.item_title)
                        }

                    } else {
                        if (individual_id.isNullOrEmpty()) {
                            bottomFragment = CustomPageListFragment()
                            bundle.putBoolean("custom_api", true)
                            bundle.putString("rest_base", menuItem.rest_base)
                            bundle.putString("post_type", menuItem.post_type)
                            bundle.putString("item_type", menuItem.item_type)
                            bundle.putString("slug", menuItem.slug)
                        } else {
                            if (menuItem.slug == "product_tag") {
                                bottomFragment = ProductListFragment()
                                bundle.putString(
                                    "productListTitle",
                                    menuItem.item_name ?: ""
                                )
                                bundle.putString(
                                    "product_url",
                                    data?.api_version_info?.api_ams_wc_get_search_products?.apiUrl + "?category=&category_title=" + (menuItem.item_name ?: "") + "&order=asc&orderby=price"
                                )
                                bundle.putString(
                                    "filter_url",
                                    data?.api_version_info?.api_ams_wc_get_product_attributes_and_terms?.apiUrl + "?on_sale=1"
                                )
                            } else {
                                bottomFragment = CustomBlogListFragment()
                                bundle.putString("slug", menuItem.slug)
                                bundle.putString(
                                    "url",
                                    data?.api_version_info?.api_ams_wc_get_custom_posts?.apiUrl!! + "/" + menuItem.post_type + "?" + menuItem.rest_base + "=" + individual_id
                                )
                            }
                        }
                    }
                }


                "web_view" -> {
                    bottomFragment = CustomWebFragment()
                    bundle.putString("url", menuItem.web_view_url)
                }

                "blog_list" -> {

                    if (individual_id.isNullOrEmpty()) {
                        bottomFragment = PostBlogListFragment()
                    } else {
                        bottomFragment = DetailsFragment()
                        bundle.putString("postId", individual_id)
                        bundle.putBoolean("fromPost", true)
                    }
                }
                "chat" -> {

                    try {

                        // Same chat rule as in loadBottomBar: null when no support module is
                        // active, and a plain Fragment when theme data is missing.
                        if (data?.theme != null && data?.theme?.subscription_add_ons != null) {

                            val customerSupportModules =
                                data?.theme?.subscription_add_ons?.customer_support_modules
                            val isEnabled = customerSupportModules?.status == 1
                            var customChat = false

                            if (isEnabled) {

                                if (customerSupportModules?.data != null
                                    && customerSupportModules.data!!.size > 0
                                ) {

                                    for (i in 0 until customerSupportModules.data!!.size) {

                                        if (customerSupportModules.data!![i].module_status == 1) {

                                            customChat = true
                                        }
                                    }
                                }
                            }

                            if (!customChat) {
                                return null
                            }

                            bottomFragment = CustomChatFragment()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                "post_search" -> {
                    bottomFragment = SearchFragment()
                    bundle.putBoolean("fromSearch", true)
                    bundle.putBoolean("search_post", true)
                }

                "page_list" -> {

                    if (individual_id.isNullOrEmpty()) {
                        bottomFragment = PageListFragment()
                    } else {
                        bottomFragment = DetailsFragment()
                        bundle.putString("pageId", individual_id)
                    }
                }
                "settings" -> {
                    bottomFragment = SettingsFragment()
                }
                "post_categories" -> {
                    bottomFragment = CategoryFragment()
                    bundle.putBoolean("custom_api", false)
                    bundle.putString("postTitle", menuItem.item_name)
                }

                "orders" -> {
                    bottomFragment = MyOrdersFragment()
                }

                "search" -> {

                    when (menuItem.slug) {
                        "post" -> {
                            bottomFragment = SearchFragment()
                            bundle.putBoolean("fromSearch", true)
                            bundle.putBoolean("search_post", true)
                        }

                        "page" -> {
                            bottomFragment = SearchFragment()
                            bundle.putBoolean("fromSearch", true)
                            bundle.putBoolean("search_page", true)

                            bundle.putBoolean("search_custom", true)
                            bundle.putString("rest_base", menuItem.rest_base)
                        }

                        else -> {
                            bottomFragment = SearchFragment()
                            bundle.putBoolean("fromSearch", true)
                            bundle.putBoolean("search_custom", true)
                            bundle.putString("rest_base", menuItem.rest_base)
                        }
                    }
                }
                "pages" -> {
                    bottomFragment = PageListFragment()
                    bundle.putString("postTitle", menuItem.item_name)
                }

                "profile" -> {
                    bottomFragment = ProfileFragment()
                }
                "main_menu" -> {
                    try {
                        // Same menu rule as isMenuEnabled, but a null menu_type is caught here,
                        // leaving the plain Fragment.
                        val isMenuEnabled =
                            if (data?.theme?.app_settings?.menu != null) {
                                val hasMenuType = data?.theme?.app_settings?.menu?.menu_type?.isNotEmpty()!!
                                data?.theme?.app_settings?.customer_information?.enable_customer_information_bool == 1 || hasMenuType
                            } else {
                                false
                            }
                        if (!isMenuEnabled) {
                            return null
                        }
                        bottomFragment = MenuFragment()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                "cart" -> {
                    bottomFragment = CartFragment()
                }
                else -> {

                    // Unlike the first branch, a page here ignores the cms web view flag, and the
                    // last case always builds a CustomWebFragment.
                    if (menuItem.`object` == "category") {

                        if (individual_id.isNullOrEmpty()) {
                            bottomFragment = PostBlogListFragment()
                            bundle.putBoolean("allPost", true)
                        } else {
                            bottomFragment = DetailsFragment()
                            bundle.putString("postId", individual_id)
                            bundle.putBoolean("fromPost", true)
                        }

                    } else if (menuItem.`object` == "page") {

                        if (individual_id.isNullOrEmpty()) {
                            bottomFragment = PageListFragment()
                        } else {
                            bottomFragment = DetailsFragment()
                            bundle.putString("pageId", individual_id)
                        }
                    } else if (menuItem.type == "post_type") {

                        if (individual_id.isNullOrEmpty()) {
                            bottomFragment = PostBlogListFragment()
                            bundle.putBoolean("allPost", true)
                        } else {
                            bottomFragment = DetailsFragment()
                            bundle.putString("postId", individual_id)
                            bundle.putBoolean("fromPost", true)
                        }

                    } else if (menuItem.`object` == "post") {

                        if (individual_id.isNullOrEmpty()) {
                            bottomFragment = PostBlogListFragment()
                            bundle.putBoolean("allPost", true)
                        } else {
                            bottomFragment = DetailsFragment()
                            bundle.putString("postId", individual_id)
                            bundle.putBoolean("fromPost", true)
                        }

                    } else {

                        bottomFragment = CustomWebFragment()
                        bundle.putString("url", menuItem.web_view_url)
                    }
                }
            }
        }
        // As in loadBottomBar, the arguments are attached only once the branch has chosen the
        // fragment.
        bottomFragment.arguments = bundle
        return bottomFragment
    }

    fun showCustomView() {
    }

    /**
     * Stacks the fragment on the container with 1 and isMain as given. A failure is printed and
     * the fragment is not shown.
     */
    fun addFragment(fragment: Fragment, isMain: Boolean = true) {
        try {
            mBinding.homeContainer.addSubFragment(
                fragment, 1,
                isMain
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Exceptions from the container are printed and do not reach the caller.
     */
    fun removeSubFragment(fragment: Fragment) {
        try {
            mBinding.homeContainer.removeSubFragment(fragment)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun hideBottomBar() {
        mBinding.amsBottomBar.setBottomBarVisibility(View.GONE)
    }

    /**
     * The bar stays hidden when one entry or none was built, so a single tab never shows it.
     * bottomMenuItems also counts the more entry and the overflow items.
     */
    fun showBottomBar() {
        if (bottomMenuItems.size > 1) {
            mBinding.amsBottomBar.setBottomBarVisibility(View.VISIBLE)
        } else {
            mBinding.amsBottomBar.setBottomBarVisibility(View.GONE)
        }
    }

    /**
     * BACK pops the given fragment, and MENU stacks a MenuFragment as a non-main sub fragment. Any
     * other button type does nothing.
     */
    fun leftButtonHandle(leftButton: AMSTitleBar.LeftButtonType, fragment: Fragment) {
        try {
            when (leftButton) {
                AMSTitleBar.LeftButtonType.BACK -> {
                    removeSubFragment(fragment)
                }

                AMSTitleBar.LeftButtonType.MENU -> {
                    menuHandler()
                }

                else -> {}
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun menuHandler() {
        addFragment(MenuFragment(), false)
    }

    /**
     * Same rule as the main_menu case, but without a catch: a null menu_type makes !! throw to the
     * caller.
     */
    fun isMenuEnabled(): Boolean {
        if (data?.theme?.app_settings?.menu == null) {
            return false
        }
        val hasMenuType = data!!.theme!!.app_settings!!.menu?.menu_type!!.isNotEmpty()
        return data!!.theme!!.app_settings!!.customer_information?.enable_customer_information_bool == 1
                || hasMenuType
    }

    /**
     * Finds the first active module that shows chat on all screens and whose module equals
     * API.INTERCOM_CHAT, then starts its launcher with that module's Android app id and key. The
     * margin is 200f when the bar has more than one entry and 20f otherwise, so this must run
     * after initBottomBar. Nothing starts when either value is null, and any exception is printed.
     */
    private fun isInterComLaunch() {

        try {

            if (data?.theme?.subscription_add_ons != null) {

                val customerSupportModules =
                    data!!.theme!!.subscription_add_ons?.customer_support_modules
                val isEnabled = customerSupportModules?.status == 1

                var androidApiKey: String? = null
                var androidAppId: String? = null
                var isCustomIntercom = false

                if (isEnabled) {

                    // A null or empty module list leaves isCustomIntercom false, so no launcher is
                    // set up.
                    if (customerSupportModules?.data != null && customerSupportModules.data!!.isNotEmpty()) {

                        for (i in 0 until customerSupportModules.data!!.size) {

                            if (customerSupportModules.data!![i].module_status == 1) {

                                if (customerSupportModules.data!![i].module_data?.show_chat_on_all_screen == 1) {

                                    if (!customerSupportModules.data!![i].module.isNullOrEmpty()
                                        && customerSupportModules.data!![i].module_data != null
                                    ) {

                                        val moduleInfo = customerSupportModules.data!![i].module
                                        if (moduleInfo == API.INTERCOM_CHAT) {

                                            androidApiKey =
                                                customerSupportModules.data!![i].module_data?.android_api_key
                                            androidAppId =
                                                customerSupportModules.data!![i].module_data?.android_app_id
                                            isCustomIntercom = true
                                            // The first match wins, and later modules are not
                                            // examined.
                                            break
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                if (isCustomIntercom) {

                    // The chat view is created whenever a module matched, but it is configured and
                    // launched only when both the app id and the key are non-null.
                    val chatView: AMSChatView = AMSChatViewImpl(this)
                    if (androidAppId != null && androidApiKey != null) {
                        val value = AMSChatValue.Builder
                            .setChatType(AMSChatUtils.ChatType.INTERCOM_CHAT)
                            .setChatAppId(androidAppId)
                            .setChatApiKey(androidApiKey)
                            .build()
                        chatView.setChatConfig(value)
                        val margin =
                            if (bottomMenuItems.size > 1) 200f
                            else 20f
                        chatView.initLauncher(this, this, margin)
                    }
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns false only when the flat icon color is non-null and empty. A null color counts as a
     * flat icon.
     */
    private fun checkFlatIcon(bottomMenu: BottomMenuItems): Boolean {
        try {
            val flatIconColor = bottomMenu.item_icon_flaticon_color
            if (flatIconColor != null) {
                if (flatIconColor.isEmpty()) {
                    return false
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return true
    }

    /**
     * Resolves the language code, saves it as local along with a display name under language, then
     * applies that locale to the JVM default and the resources configuration.
     */
    private fun setLanguage(language: String) {
        val allLanguages = Utils.getAllLanguages()

        var languageCode = language
        if (languageCode.isNotEmpty() && languageCode != "0") {
            // first throws NoSuchElementException when no language matches this systemCode or
            // code, ignoring case. The match's code, not the input, is stored as local.
            allLanguages.first { it.systemCode.equals(languageCode, true) || it.code.equals(languageCode, true) }
                .also {
                    languageCode = it.code
                    Prefs.saveString(this, "local", languageCode)
                    Prefs.saveString(this, "language", it.name)
                }

        } else {

            // When data or its language is null, toString yields the text null. Unless an entry
            // has that code, English is then chosen.
            val selectedLanguageCode =
                data?.language.toString()

            val list =
                allLanguages.filter { it.systemCode.equals(selectedLanguageCode, true) || it.code.equals(selectedLanguageCode, true) }
            if (list.isNotEmpty()) {
                languageCode = list.first().code
                Prefs.saveString(this, "language", list.first().name)
            } else {
                Prefs.saveString(this, "language", "English")
                languageCode = "en"
            }
            // Both branches leave local and language saved, so the rest of the app reads the
            // resolved code rather than the raw input.
            Prefs.saveString(this, "local", languageCode)
        }

        // The layout direction is taken from the locale, so a right-to-left language also flips
        // the layout.
        val locale = Locale(languageCode)
        val displayMetrics = resources.displayMetrics
        Locale.setDefault(locale)

        val configuration = resources.configuration
        configuration.setLayoutDirection(locale)
        configuration.setLocale(locale)
        resources.updateConfiguration(configuration, displayMetrics)
    }

    /**
     * When the permission is missing, the request is made only on API 33 and up, with code 111,
     * which onRequestPermissionsResult handles. Below that nothing is requested and the activated
     * flag is left as it was. When the permission is granted, push is marked activated at once.
     */
    private fun getNotificationPermission() {

        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.POST_NOTIFICATIONS
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                    111
                )
            }
        } else {

            API.setPushNotificationActivated(true)
        }
    }

    /**
     * Collects the missing runtime permissions from the theme's camera, microphone and contacts
     * flags plus notifications, and sends them in one request with code 100.
     */
    private fun checkPermission(): Boolean {
        val permissionsNeeded = ArrayList<String>()
        var cameraPermission = false
        var audioPermission = false
        var contactPermission = false

        val androidPermissions = data?.theme?.app_settings?.android_permissions

        if (androidPermissions != null) {
            // Each flag counts only when it equals 1, and a missing android_permissions object
            // leaves all three off.
            cameraPermission = androidPermissions.is_enable_camera_permission() == 1
            contactPermission = androidPermissions.is_enable_contacts_permission() == 1
            audioPermission = androidPermissions.is_enable_microphone_permission() == 1
        }

        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.POST_NOTIFICATIONS
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                permissionsNeeded.add(Manifest.permission.POST_NOTIFICATIONS)
            }
        } else {

            // Push is marked activated here as well, whenever the notification permission is
            // already granted.
            API.setPushNotificationActivated(true)
        }

        // The camera flag also asks for storage access. READ_MEDIA_IMAGES, READ_MEDIA_VIDEO and
        // READ_MEDIA_AUDIO are added only on API 33 and up, and only while READ_EXTERNAL_STORAGE
        // is not granted.
        if (cameraPermission) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.CAMERA
                ) != PackageManager.PERMISSION_GRANTED
            ) permissionsNeeded.add(
                Manifest.permission.CAMERA
            )

            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ){
                permissionsNeeded.add(
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    )

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    permissionsNeeded.add(
                            Manifest.permission.READ_MEDIA_IMAGES
                        )

                    permissionsNeeded.add(
                            Manifest.permission.READ_MEDIA_VIDEO
                        )

                    permissionsNeeded.add(
                            Manifest.permission.READ_MEDIA_AUDIO
                        )
                }

            }
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) permissionsNeeded.add(
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }

        if (audioPermission) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.RECORD_AUDIO
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                permissionsNeeded.add(
                    Manifest.permission.RECORD_AUDIO
                )
                // With both camera and audio enabled, READ_MEDIA_AUDIO can be listed twice.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

                    permissionsNeeded.add(
                            Manifest.permission.READ_MEDIA_AUDIO
                        )
                }
            }
        }

        if (contactPermission) {

            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.READ_CONTACTS
                ) != PackageManager.PERMISSION_GRANTED
            ) permissionsNeeded.add(
                Manifest.permission.READ_CONTACTS
            )
        }

        val permissionsList = permissionsNeeded.toTypedArray()
        // An empty permission name is never granted, so the request is always made
        if (ContextCompat.checkSelfPermission(
                this,
                ""
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // Request code 100 has no branch in onRequestPermissionsResult, so its results go only
            // to the superclass.
            ActivityCompat.requestPermissions(
                this,
                permissionsList, 100
            )
            return false
        }
        return true
    }

    /**
     * Code 54 forwards the results to currentFragment when it is a CustomWebFragment. Code 111,
     * the notification request, runs checkPermission for the theme permissions and then records
     * whether the first result was granted. Other codes only reach the superclass.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        when (requestCode) {
            54 -> {
                ViewUtils.printLog(this, "Geo Location 54")
                try {
                    // Results are dropped when the shown fragment is not a CustomWebFragment, for
                    // example after switching tabs before answering.
                    if (currentFragment is CustomWebFragment) {
                        (currentFragment as CustomWebFragment).locationCallback(
                            requestCode,
                            permissions,
                            grantResults
                        )
                    }
                } catch (e: Exception) {
                    CommonUtils.showException(e)
                }
            }

            111 -> {
                // Runs whatever the answer was, so the remaining theme permissions are requested
                // right after the notification dialog.
                checkPermission()
                // An empty result array, as when the request is interrupted, counts as not
                // granted.
                API.setPushNotificationActivated(grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            }
        }
    }
}
