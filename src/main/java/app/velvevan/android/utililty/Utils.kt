/*
 * Collects app-wide helpers in one singleton: connectivity checks, opening links, storing client
 * credentials, formatting colors and dates, building stock and price labels, computing reward
 * points, and a fixed language list. The mutable fields on the object hold process-wide state that
 * callers read and assign directly. The timer is exposed as read-only LiveData backed by a private
 * MutableLiveData that only setTimer writes. The stock and price methods read a Value model, with
 * DefaultData supplying the currency symbol to price formatting, and pass number parsing, rounding
 * and price formatting to ViewUtils extensions. changeAppSettings is the only method that writes
 * to both API and Prefs; the rest return values without touching this shared state.
 */
package app.velvevan.android.utililty

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.util.TypedValue
import android.view.View
import androidx.browser.customtabs.CustomTabsIntent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.velvevan.android.R
import app.velvevan.android.network.API
import app.velvevan.android.network.models.asyncDashboard.Value
import app.velvevan.android.network.models.customerLanguage.CustomerLanguageModel
import app.velvevan.android.network.models.defaultData.DefaultData
import app.velvevan.android.utililty.ViewUtils.convertStringToDouble
import app.velvevan.android.utililty.ViewUtils.getPriceString
import app.velvevan.android.utililty.ViewUtils.isVisible
import app.velvevan.android.utililty.ViewUtils.roundToInt
import java.text.SimpleDateFormat

object Utils {
    /**
     * These four URL strings start empty and stay that way until some caller assigns them, so
     * readers must handle an empty value.
     */
    var AWSBoldUrl = ""
    var AWSLightUrl = ""
    var AWSRegularUrl = ""
    var AWSFlatIconUrl = ""
    /**
     * Process-wide mutable maps with no synchronization; every caller shares the same instance for
     * as long as the process lives.
     */
    var currentUrl = HashMap<String, String>()
    var urls = HashMap<Int, String>()
    /**
     * Starts at 1000 and is changed only by direct assignment from callers.
     */
    var visibleHeight = 1000
    var manageStock = true

    /**
     * Callers can observe this value but not set it; each value passed to setTimer reaches the
     * active observers.
     */
    val timer: LiveData<String>
        get() = mutableTimer

    /**
     * Declaring this after timer is harmless, because timer has only a getter and reads this field
     * at access time, not during object initialization.
     */
    private val mutableTimer = MutableLiveData<String>()

    fun setTimer(time: String) {
        // LiveData.setValue must be called on the main thread; a call from a background thread
        // throws.
        mutableTimer.value = time
    }


    /**
     * Returns true only when the active network reports a cellular, Wi-Fi or ethernet transport. A
     * missing ConnectivityManager, no active network, or any other transport falls through to
     * false. The check looks at transport type only, so a connected network without working
     * internet still counts as online.
     */
    fun isOnline(context: Context): Boolean {
        val connMgr = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        connMgr?.run {
            // With no active network the capabilities come back null, which skips every branch and
            // reaches the false path below.
            val networkCapabilities = connMgr.getNetworkCapabilities(connMgr.activeNetwork)
            if (networkCapabilities != null) {
                if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    println("******************************NETWORK CELLULAR*************************************")
                    return true
                } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    println("******************************NETWORK WIFI*************************************")
                    return true
                } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                    println("******************************NETWORK ETHERNET*************************************")
                    return true
                }
            }
        }
        println("******************************NETWORK DISCONNECTED*************************************")
        return false
    }

    /**
     * The JvmName is required because this member extension compiles to the same JVM signature,
     * isOnline(Context), as the function above.
     */
    @JvmName("isOnlineExt") fun Context.isOnline(): Boolean = isOnline(this)

    /**
     * Uses a default CustomTabsIntent builder with no customization; Uri.parse does not validate
     * the string, so a malformed URL only fails when the tab is launched.
     */
    fun openLinkInCustomTab(context: Context, url: String) {
        val builder = CustomTabsIntent.Builder()
        val customTabsIntent = builder.build()
        customTabsIntent.launchUrl(context, Uri.parse(url))
    }

    /**
     * Updates the in-memory credentials on API and persists the same values, so they match for the
     * rest of this process and are also stored under client_id and client_secret. It also deletes
     * consentData and multiSite, so any later read of those keys finds nothing stored.
     */
    fun changeAppSettings(
        context: Context,
        clientId: String,
        clientSecret: String,
        appName: String
    ) {
        API.AMS_CLIENT_ID = clientId
        API.AMS_CLIENT_SECRET = clientSecret
        Prefs.saveString(context, "client_id", clientId)
        Prefs.saveString(context, "client_secret", clientSecret)
        Prefs.remove(context, "consentData")
        Prefs.remove(context, "multiSite")
        Prefs.remove(context, "MergeAppName")
        Prefs.saveString(context, "MergeAppName", appName)
    }

    // Expands a short "#RGB" color into "#RRGGBB"
    fun convert3DigToHex(color: String?): String {
        // A null color yields an empty string rather than null.
        if (color == null) return ""
        // Only four-character input is rewritten; for example "#a1F" becomes "#aa11FF". A
        // four-character string that does not match the pattern, such as "abcd", is left
        // unchanged, and so is a string of any other length.
        return if (color.length == 4) color.replace(
            "#([0-9a-fA-F])([0-9a-fA-F])([0-9a-fA-F])".toRegex(),
            "#$1$1$2$2$3$3"
        ) else color

    }


    /**
     * Parses an ISO-style timestamp and reformats it with datePattern in the default locale. The
     * parse pattern has no zone field and DateFormat.parse(String) ignores trailing text, so the
     * "+0000" suffix produced from "Z" is dropped and the time is read in the device's default
     * time zone. Input that does not start with the expected layout throws ParseException.
     */
    fun getDate(date: String?, datePattern: String = "d MMM yyyy"): String {
        return (if (!date.isNullOrEmpty()) {
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
            simpleDateFormat.parse(date.replace("Z", "+0000"))
                ?.let { SimpleDateFormat(datePattern).format(it) }
        } else "") ?: ""
    }


    fun isValidEmail(target: CharSequence): Boolean {
        // matches() requires the whole sequence to fit the platform email pattern, not just a part
        // of it.
        return android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches()
    }


    /**
     * The pixel value is truncated toward zero, not rounded: 10dp at a density of 2.625 gives
     * 26.25, which becomes 26.
     */
    fun convertDpToPx(context: Context, value: Float): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, value, context.resources.displayMetrics
        ).toInt()
    }


    /**
     * The same listener instance is attached to every view; with no views passed the call does
     * nothing.
     */
    fun setOnClickListener(listener: View.OnClickListener, vararg views: View) {
        for (view in views) {
            view.setOnClickListener(listener)
        }
    }

    /**
     * Draws each character from 62 letters and digits using Kotlin's default Random. A length of
     * zero or less gives an empty string, because 1..length is then an empty range.
     */
    fun getRandomString(length: Int = 16): String {
        val charset = ('A'..'Z') + ('a'..'z') + ('0'..'9')
        return (1..length)
            .map { charset.random() }
            .joinToString("")
    }

    /**
     * The Boolean in the result is true for in-stock and backorder-notify cases and false
     * otherwise. With managed stock and status "instock", woocommerceStockStatus chooses the
     * label: "no_amount" gives the plain in-stock text, "low_amount" may give the "only" text, and
     * any other value shows the quantity.
     */
    fun getStockStatus(
        details: Value,
        woocommerceStockStatus: String,
        context: Context
    ): Pair<String?, Boolean> {
        // If manage_stock is not a Boolean, the label is null rather than empty, so callers can
        // tell that case apart from a known state with no text.
        return if (details.manage_stock is Boolean) {
            if (details.manage_stock) {
                if (details.stock_status == "instock") {
                    if (woocommerceStockStatus == "no_amount")
                        Pair(context.getString(R.string.in_stock), true)
                    else if (woocommerceStockStatus == "low_amount") {
                        if (details.low_stock_amount != null) {
                            // The comparison is done in Double: with low_stock_amount 5 and
                            // stock_quantity 3 the "only" text gets 3, while a quantity of 8 falls
                            // back to the plain in-stock text.
                            if (details.low_stock_amount.toDouble() >= details.stock_quantity)
                                Pair(
                                    context.getString(
                                        R.string.only_in_stock,
                                        details.stock_quantity
                                    ), true
                                )
                            else Pair(context.getString(R.string.in_stock), true)
                        } else
                            Pair(context.getString(R.string.in_stock), true)
                    } else Pair(
                        context.getString(
                            R.string.number_in_stock, details.stock_quantity
                        ), true
                    )
                } else {
                    if (details.stock_status == "outofstock")
                        Pair(context.getString(R.string.out_of_stock), false)
                    else {
                        // Any status other than instock or outofstock is shown as a backorder only
                        // when backorders is "notify"; otherwise the result is an empty label and
                        // false.
                        if (details.backorders == "notify")
                            Pair(context.getString(R.string.back_order), true)
                        else Pair("", false)
                    }
                }
            } else {
                // When stock is not managed, only "outofstock" gets a label; every other status
                // returns an empty label.
                if (details.stock_status == "outofstock")
                    Pair(context.getString(R.string.out_of_stock), false)
                else Pair("", false)
            }
        } else Pair(null, false)
    }


    /**
     * Returns the formatted regular price first and the displayed price second. The regular price
     * is always empty when the item is not on sale.
     */
    fun getPrice(details: Value, defaultData: DefaultData): Pair<String, String> {
        var originalPrice = ""
        val salePrice = details.sale_price
        var regularPrice = details.regular_price
        val price = details.price
        var amsPriceToDisplay = details.ams_price_to_display
        // When price, sale_price and regular_price are all empty, ams_price_to_display is ignored
        // even if it is set.
        if (price.isNullOrEmpty() && salePrice.isNullOrEmpty() && regularPrice.isNullOrEmpty()) {
            amsPriceToDisplay = ""
        }
        // While on sale, the displayed price is taken from the first non-empty source in this
        // order: ams price, sale price, regular price, plain price.
        if (details.on_sale) {
            if (!amsPriceToDisplay.isNullOrEmpty()) {
                // The literal "0.0" is matched exactly and formatted with an extra "0.00"
                // argument; a value such as "0" goes through the normal call.
                if (amsPriceToDisplay == "0.0")
                    originalPrice = amsPriceToDisplay.getPriceString(
                        defaultData.currency_symbol,
                        "0.00"
                    )
                else
                    originalPrice =
                        amsPriceToDisplay.getPriceString(defaultData.currency_symbol)
            } else {
                if (!salePrice.isNullOrEmpty()) {
                    if (salePrice == "0.0")
                        originalPrice = salePrice.getPriceString(
                            defaultData.currency_symbol,
                            "0.00"
                        )
                    else
                        originalPrice =
                            salePrice.getPriceString(defaultData.currency_symbol)
                } else {
                    if (!regularPrice.isNullOrEmpty()) {
                        originalPrice =
                            regularPrice.getPriceString(defaultData.currency_symbol)
                    } else {
                        if (!price.isNullOrEmpty()) {
                            originalPrice = price.getPriceString(defaultData.currency_symbol)
                        } else
                            print("Logic is wrong")
                    }
                }

            }

            // Scale the regular price to the displayed price using the sale ratio
            if (!amsPriceToDisplay.isNullOrEmpty()) {
                if (!regularPrice.isNullOrEmpty()) {
                    // Example: regular 100, sale 80 and ams 40 give 100 / 80 * 40 = 50.0, stored
                    // as the string "50.0". A sale price that converts to 0.0 leaves regularPrice
                    // unscaled.
                    if (convertStringToDouble(salePrice) != 0.0)
                        regularPrice = "" + (convertStringToDouble(regularPrice) / convertStringToDouble(
                            salePrice
                        )) * convertStringToDouble(amsPriceToDisplay)
                }
            }
            // This runs after any scaling, so the "0.0" check sees the rescaled Double string when
            // scaling happened.
            regularPrice = if (!regularPrice.isNullOrEmpty()) {
                if (regularPrice == "0.0")
                    regularPrice.getPriceString(defaultData.currency_symbol, "0.00")
                else
                    regularPrice.getPriceString(defaultData.currency_symbol)
            } else ""
        } else {
            // If the item is not on sale and both the ams price and the plain price are empty,
            // both parts of the result stay empty strings.
            regularPrice = ""
            if (!amsPriceToDisplay.isNullOrEmpty()) {
                originalPrice = if (amsPriceToDisplay == "0.0")
                    amsPriceToDisplay.getPriceString(defaultData.currency_symbol, "0.00")
                else
                    amsPriceToDisplay.getPriceString(defaultData.currency_symbol)
            } else {
                if (!price.isNullOrEmpty()) {
                    originalPrice = if (price == "0.0")
                        price.getPriceString(defaultData.currency_symbol, "0.00")
                    else
                        price.getPriceString(defaultData.currency_symbol)
                }
            }
        }
        return Pair(regularPrice, originalPrice)
    }

    /**
     * ratioString must contain a colon; without one, numbers[1] throws IndexOutOfBoundsException.
     * Points equal price * first / second, rounded by roundToInt according to rounding: "10:1"
     * with price 50 gives 50 / 0.1 = 500.
     */
    fun calculateEarnedRewardPoints(
        ratioString: String,
        rounding: String,
        price: Double
    ): Int {
        val numbers = ratioString.split(":")
        val ratioFirst = convertStringToDouble(numbers[0], "%.2f")
        val ratioSecond = convertStringToDouble(numbers[1], "%.2f")

        // Equal halves skip the division, so "1:1" with price 50 just rounds 50.
        return if (ratioFirst == ratioSecond) {
            roundToInt(price, rounding)
        } else {
            val ratioPoint = ratioSecond / ratioFirst
            val pointEarn = price / ratioPoint
            roundToInt(pointEarn, rounding)
        }
    }

    /**
     * True if at least one value is non-empty; an empty argument list gives false.
     */
    fun anyNotEmpty(vararg values: String) = values.any { it.isNotEmpty() }

    /**
     * Only the length is checked, 6 to 14 characters inclusive, with no check on which characters
     * are used: "12345" fails and "123456" passes.
     */
    fun isPhoneNumberValid(value: String?): Boolean {
        return if (value != null)
            value.length in 6..14
        else return false
    }


    /**
     * An empty argument list gives false.
     */
    fun isAnyViewVisible(vararg views: View) = views.any { it.isVisible }


    /**
     * Builds a new list on every call, so callers may change it freely. Entries keep the order
     * listed here, and each passes four strings in the same order to CustomerLanguageModel.
     */
    fun getAllLanguages(): ArrayList<CustomerLanguageModel> {
        val languageList: ArrayList<CustomerLanguageModel> = ArrayList()
        languageList.add(CustomerLanguageModel("Arabic", "عربي", "ar-ar", "ar"))
        languageList.add(CustomerLanguageModel("Afrikaans", "Afrikaans", "af-af", "af"))
        languageList.add(CustomerLanguageModel("Amharic", "አማርኛ", "am-am", "am"))
        languageList.add(CustomerLanguageModel("Bulgarian", "Български", "bg-bg", "bg_BG"))
        languageList.add(CustomerLanguageModel("Czech", "Čeština", "cs-cs", "cs_CZ"))
        languageList.add(CustomerLanguageModel("Finnish", "Suomi", "fi-fi", "fi"))
        languageList.add(CustomerLanguageModel("Croatian", "Hrvatski", "hr-hr", "hr"))
        languageList.add(CustomerLanguageModel("Indonesian", "Bahasa Indonesia", "in-in", "id_ID"))
        languageList.add(CustomerLanguageModel("Malay", "Bahasa Melayu", "ms-ms", "ms_MY"))
        languageList.add(CustomerLanguageModel("Swahili", "Kiswahili", "sw-sw", "sw"))
        languageList.add(CustomerLanguageModel("Zulu", "isiZulu", "zu-zu", "zul"))
        languageList.add(CustomerLanguageModel("Catalan", "Català", "ca-ca", "ca"))
        languageList.add(CustomerLanguageModel("Catalan (Balear)", "Català (Balear)", "ca-bal", "bal"))
        languageList.add(CustomerLanguageModel("Chinese (China)", "简体中文", "zh-cn", "zh_CN"))
        languageList.add(CustomerLanguageModel("Chinese (Hong Kong)", "香港中文版", "ab-bc", "zh_HK"))
        languageList.add(CustomerLanguageModel("Chinese (Taiwan)", "繁體中文", "ab", "zh_TW"))
        languageList.add(CustomerLanguageModel("Dutch", "Nederlands", "nl-nl", "nl_NL"))
        languageList.add(CustomerLanguageModel("Dutch (Belgium)", "Nederlands (België)", "nl-be", "nl_BE"))
        languageList.add(CustomerLanguageModel("Danish", "Dansk", "da-dk", "da_DK"))
        languageList.add(CustomerLanguageModel("English (Australia)", "English (Australia)", "en-au", "en_AU"))
        languageList.add(CustomerLanguageModel("English (Canada)", "English (Canada)", "en-ca", "en_CA"))
        languageList.add(CustomerLanguageModel("English (New Zealand)", "English (New Zealand)", "en-nz", "en_NZ"))
        languageList.add(CustomerLanguageModel("English (South Africa)", "English (South Africa)", "en-sa", "en_ZA"))
        languageList.add(CustomerLanguageModel("English (UK)","English (UK)","en-gb","en_GB"))
        languageList.add(CustomerLanguageModel("English (United States)","English (United States)","en-us","en"))
        languageList.add(CustomerLanguageModel("French (Belgium)","Français de Belgique","fr-be","fr_BE"))
        languageList.add(CustomerLanguageModel("French (Canada)","Français du Canada","fr-ca","fr_CA"))
        languageList.add(CustomerLanguageModel("French (France)","Français","fr-fr","fr_FR"))
        languageList.add(CustomerLanguageModel("German","Deutsch","de-de","de_DE"))
        languageList.add(CustomerLanguageModel("German (Switzerland)","Deutsch (Schweiz)","de-ch","de_CH"))
        languageList.add(CustomerLanguageModel("Hebrew","\u05e2\u05b4\u05d1\u05e8\u05b4\u05d9\u05ea","iw-il","he_IL"))
        languageList.add(CustomerLanguageModel("Hindi","हिन्दी","hi-in","hi_IN"))
        languageList.add(CustomerLanguageModel("Spanish (Argentina)","Español de Argentina","es-ar","es_AR"))
        languageList.add(CustomerLanguageModel("Italian","Italiano","it-it","it_IT"))
        languageList.add(CustomerLanguageModel("Japanese","日本語","ja","ja"))
        languageList.add(CustomerLanguageModel("Korean","한국어","ko-kr","ko_KR"))
        languageList.add(CustomerLanguageModel("Polish","Polskie","pl-jp","pl_PL"))
        languageList.add(CustomerLanguageModel("Persian","فارسی","fa-ir","fa_IR"))
        languageList.add(CustomerLanguageModel("Persian (Afghanistan)","فارسی (افغانستان)","fa-af","fa_AF"))
        languageList.add(CustomerLanguageModel("Portuguese (Brazil)","Português do Brasil","pt-br","pt_BR"))
        languageList.add(CustomerLanguageModel("Portuguese (Portugal)","Português","pt-pt","pt_PT"))
        languageList.add(CustomerLanguageModel("Russian","Русский","ru-ru","ru_RU"))
        languageList.add(CustomerLanguageModel("Spanish (Chile)","Español de Chile","es-cl","es_CL"))
        languageList.add(CustomerLanguageModel("Spanish (Colombia)","Español de Colombia","es-co","es_CO"))
        languageList.add(CustomerLanguageModel("Spanish (Costa Rica)","Español de Costa Rica","es-cr","es_CR"))
        languageList.add(CustomerLanguageModel("Spanish (Guatemala)","Español de Guatemala","es-gt","es_GT"))
        languageList.add(CustomerLanguageModel("Spanish (Mexico)","Español de México","es-mx","es_MX"))
        languageList.add(CustomerLanguageModel("Spanish (Peru)","Español de Perú","es-pe","es_PE"))
        languageList.add(CustomerLanguageModel("Spanish (Puerto Rico)","Español de Puerto Rico","es-pr","es_PR"))
        languageList.add(CustomerLanguageModel("Spanish (Spain)","Español","es","es_ES"))
        languageList.add(CustomerLanguageModel("Spanish (Uruguay)","Español de Uruguay","es-uy","es_UY"))
        languageList.add(CustomerLanguageModel("Spanish (Venezuela)","Español de Venezuela","es-ve","es_VE"))
        languageList.add(CustomerLanguageModel("Swedish","Svenska","sv-se","sv_SE"))
        languageList.add(CustomerLanguageModel("Swiss German","Schwyzerdütsch","gsw","gsw"))
        languageList.add(CustomerLanguageModel("Thai","ไทย","th-th","th"))
        languageList.add(CustomerLanguageModel("Turkish","Türkçe","tr-tr","tr_TR"))
        languageList.add(CustomerLanguageModel("Vietnamese","Tiếng Việt","vi-vi","vi"))
        return languageList
    }

    /**
     * The when branches are checked from top to bottom, so if either Keys.AppType constant equals
     * 3 or 2, that earlier branch wins over the literal one.
     */
    fun getTechString(value: Int) = when (value) {
        Keys.AppType.WOO_COMMERCE -> "WooCommerce App"
        Keys.AppType.WORDPRESS -> "WordPress App"
        3 -> "Custom App"
        2 -> "Web to App"
        else -> "Unspecified"
    }


}
