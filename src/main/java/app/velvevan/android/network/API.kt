/*
 * Holds process-wide settings in one singleton object, so every reader sees the same values. The
 * vars, such as the AMS credentials and environment, UDID, AMSAdminToken, appProductType and the
 * push flags, can be reassigned at runtime. The const vals fix the page sizes for product, page,
 * post, review, related-post and app lists, and the password character limit.
 */
package app.velvevan.android.network

object API {
    var IS_DEMO: Boolean = false

    var APPETIZE_BUILD = false

    var AMS_CLIENT_ID = "YOUR_AMS_CLIENT_ID"
    var AMS_CLIENT_SECRET = "YOUR_AMS_CLIENT_SECRET"
    var AMS_ENVIRONMENT = "live"
    var CLIENT_PORTAL_URL = "https://app.appmysite.com/"

    val isFirebaseCrashEnable = false
    var isOneSignalEnable = false
    val ONESIGNAL_APP_ID = ""

    const val PRODUCT_LIST_PAGINATION_LIMIT = 20
    const val PAGE_LIST_PAGINATION_LIMIT = 20
    const val POST_LIST_PAGINATION_LIMIT = 20
    const val ALL_APPS_PAGINATION_LIMIT = 20
    val ZENDESK_CHAT = "zendesk"
    val LIVE_CHAT = "livechat"
    val CUSTOM_URL = "custom_url"
    val CUSTOM_SCRIPT = "custom_script"
    val INTERCOM_CHAT = "intercom"
    val TAWK_TO = "tawkto"
    const val PASSWORD_CHARACTER_LIMIT = 8
    const val DEFAULT_BLOGS_VIEW_SELECTION = "list"
    const val REVIEWS_LIST_PAGINATION_LIMIT = 20
    const val RELATED_POST_LIST_PAGINATION_LIMIT = 20
    var UDID: String = "YOUR_UDID"
    var AMSAdminToken: String = ""
    var appProductType = "woocommerce"
    var isPushNotificationActivated: Boolean = false
    /**
     * The property already gets a JVM setter named setPushNotificationActivated, so this function
     * needs another JVM name to avoid a signature clash.
     */
    @JvmName("setPushNotificationActivatedFunction")
    fun setPushNotificationActivated(value: Boolean) { isPushNotificationActivated = value }
    var isPushNotificationEnable : Int = 1
    /**
     * Same clash as above: an "is"-prefixed property keeps its name for the JVM getter, so this
     * function is renamed.
     */
    @JvmName("isPushNotificationEnableFunction") fun isPushNotificationEnable(): Int = isPushNotificationEnable
    var LOGIN_PUSHER_KEY : String = "YOUR_PUSHER_KEY"
    var APP_CODE_VERSION: String = "2.0.5"
}
