/*
 * Groups string and integer constants into nested namespaces, so callers write paths such as
 * Keys.Prefs.LOGIN_DATA instead of raw literals. Each nested interface keeps its values in a
 * companion object as const val, so every use is inlined at compile time and nothing here holds
 * state or depends on call order. Prefs and Extras hold key names for storage and intents, Api
 * holds header and parameter names, and the other groups hold fixed option values. Several groups
 * reuse the same string under different names, so a constant's path, not its text, shows which
 * purpose it serves.
 */
package app.velvevan.android.utililty

/**
 * The interface declares no abstract members and serves only as a namespace for the nested groups.
 */
interface Keys {
    interface Prefs {
        /**
         * The companion object is what lets const val sit inside an interface, so access is
         * Keys.Prefs.NAME with no instance needed.
         */
        companion object {

            const val DEFAULT_DATA = "default_data"

            /* common direction flag for intent navigations */
            const val FROM_BOTTOM = "fromBottom"

            const val FROM_START = "fromStart"

            const val PRODUCT_LIST_TITLE = "productListTitle"

            /**
             * These are separate entries from NEW_LANGUAGE_CODE and NEW_LANGUAGE_NAME below.
             */
            const val MULTISITE = "multiSite"
            const val LANGUAGE = "language"

            const val MERGE_APP_NAME = "MergeAppName"

            /* common intent for sticky post page*/
            const val STICKY = "is_sticky"

            /* local storage for multi-store data */
            const val ALL_COUNTRIES = "all_countries"
            /**
             * Where these strings name stored entries, changing one leaves data saved under the
             * old text out of reach of the new constant.
             */
            const val SHIPPING_COUNTRIES = "shipping_countries"
            const val BILLING_COUNTRIES = "billing_countries"

            /* intent storage for multi-store data */
            const val LOCAL_BILLING_DATA = "local_billing_data"
            const val LOCAL_SHIPPING_DATA = "local_shipping_data"

            /* local storage for login data */
            const val LOGIN_DATA = "login_data"

            /* shared preferences variables */
            const val USER_PROFILE_DATA = "user_profile_data"
            /**
             * Values mix camelCase and snake_case, for example filterDetails here and filter_list
             * below, and each must be matched exactly as written.
             */
            const val FILTER_DETAILS = "filterDetails"
            const val IS_LOGGED_IN = "isLoggedIn"
            const val AUTH_COOKIES = "auth_cookies"
            const val MASTER_TOKEN = "masterToken"
            /**
             * This has the same text as Api.CLIENTID, but Prefs.CLIENT_SECRET (client_secret)
             * differs from Api.CLIENT_SECRET (AmsClientSecret).
             */
            const val CLIENT_ID = "client_id"
            const val SORTING = "sorting"
            const val CART_PRODUCTS = "cart_products"
            const val CLIENT_SECRET = "client_secret"
            const val SETTINGS_DATA = "settings_data"

            /* local storage variables */
            const val SHIPPING_METHOD_RESPONSE = "shipping_method_response"
            const val PAYMENT_METHOD_RESPONSE = "payment_method_response"
            const val FILTER_LIST = "filter_list"
            const val FILTER_URL = "filter_url"
            /**
             * The name says FIELD but the value is checkout_fields_data, plural, so always use the
             * constant rather than retyping the string.
             */
            const val CHECKOUT_FIELD_DATA = "checkout_fields_data"

            /* intent variables for product data */
            const val PRODUCT_LINES = "product_lines"
            /**
             * Prefs, Extras and Api each define PRODUCT_ID as product_id, and CATEGORY_TITLE is
             * also category_title in all three, so a key written through one group matches reads
             * through the others.
             */
            const val PRODUCT_ID = "product_id"
            const val PRODUCT_URL = "product_url"

            /* local storage to handle category products */
            const val CATEGORY_TITLE = "category_title"
            const val CATEGORY_URL = "category_url"
            const val CATEGORY_CHILD_LIST = "category_child_list"

            const val INIT_TIMESTAMP = "init_timestamp"

            /* storage variables for tabs data */
            const val NEW_LANGUAGE_CODE = "selected_language_code"
            const val NEW_LANGUAGE_NAME = "selected_language_name"
            const val MORE_PAGES = "more_pages"
            /**
             * These use camelCase (pageTitle, pageId), while Api.PAGE_TITLE and Api.PAGE_ID use
             * page_title and page_id, so the two sets never match.
             */
            const val PAGETITLE = "pageTitle"
            const val PAGEID = "pageId"
            const val POST_TITLE = "postTitle"
            const val POST_ID = "postId"
            const val CUSTOM_TITLE = "customTitle"
            const val CUSTOM_SEARCH = "customSearch"
            const val FROM_CATEGORY = "fromCategory"
            const val FROM_POST = "fromPost"
            const val FROM_SEARCH = "fromSearch"
            const val POST_SEARCH = "postSearch"
            const val PAGE_SEARCH = "pageSearch"
            const val PRODUCT_SEARCH = "productSearch"
            /**
             * The value is allPost, singular, despite the plural name.
             */
            const val ALL_POSTS = "allPost"
            /**
             * This is categoryId, whereas Extras.CATEGORY_ID is categories, so a value put under
             * one cannot be read back with the other.
             */
            const val CATEGORY_ID = "categoryId"
            const val TAG_ID = "tagId"
            const val SEARCH_VALUE = "searchValue"
            const val RECENTLY_VIEWED_PRODUCTS = "recently_viewed_products"
            const val BLOG_VIEW_TYPE = "blogViewType"

            /* local storage variable to save consent data */
            const val CONSENT_DATA = "consentData"
        }
    }

    /**
     * Several values here repeat Prefs or Api text, so two constants from different groups can
     * write to the same key in one container.
     */
    interface Extras {
        companion object {

            /* common intent for admin token*/
            const val ADMIN_TOKEN = "admin_token"

            /* intent variables for creating native screens dynamically */
            const val ITEM_TYPE = "item_type"
            const val SLUG = "slug"
            const val CUSTOM_API = "custom_api"
            const val REST_BASE = "rest_base"
            const val URL = "url"

            /* intent variables for handling product data */
            const val PRODUCT_ID = "product_id"

            /* intent variables for handling post data */
            const val POST_TYPE = "post_type"
            /**
             * Its value is categories, the same text as Api.CATEGORIES, not the constant's own
             * name.
             */
            const val CATEGORY_ID = "categories"
            const val CATEGORY_TITLE = "category_title"
            const val IS_CATEGORY_CHILD_LIST = "is_category_child_list"
            const val DISABLE_HOME_HEADER = "disable_home_header"
            const val OPEN_MORE_PAGES = "open_more_pages"
            const val IS_NESTED_WEBVIEW = "is_nested_webview"
            const val SHOW_SPLASH_PROGRESS = "show_progress"

            /* intent variables to get credentials from profile page */
            const val FIRST_NAME = "first_name"
            const val LAST_NAME = "last_name"
            const val EMAIL = "email"

            /* intent variables for search data */
            const val FROM_START_UP = "from_app_launch"
            const val SEARCH_POST = "search_post"
            const val SEARCH_PAGE = "search_page"
            const val SEARCH_PRODUCT = "search_product"
            const val SEARCH_CUSTOM = "search_custom"
            /**
             * The value is just id, a short key that clashes with any other key spelled id in the
             * same container.
             */
            const val SELECTED_ID = "id"
            const val TITLE = "title"

            /* variables for cart screen */
            const val FROM_CART = "from_cart_screen"
            /**
             * FROM_CART holds from_cart_screen while FROM_PROFILE holds from_profile, so the
             * values follow no single naming rule.
             */
            const val FROM_PROFILE = "from_profile"

            /* common intent variable for generic data */
            const val TOTAL_PRICE = "total_price"
        }
    }

    /**
     * Any string compared against these must match the lowercase text exactly.
     */
    interface ViewType {
        companion object {
            const val GRID = "grid"
            const val LIST = "list"
        }
    }

    /**
     * ACCEPT, AUTHORIZATION and CONTENT_TYPE are standard HTTP header names, while the X-App
     * entries and the Ams entries are custom header names.
     */
    interface Api {
        companion object {

            /* variables for authorization */
            const val CLIENT_SECRET = "AmsClientSecret"
            /**
             * CLIENTID is client_id, but AMS_CLIENT_ID is AmsClientID and CLIENT_SECRET is
             * AmsClientSecret, so the client fields use two different text styles.
             */
            const val CLIENTID = "client_id"
            const val KEY = "key"
            const val ACCEPT = "Accept"
            const val AUTHORIZATION = "Authorization"
            const val CONTENT_TYPE = "Content-Type"
            const val UDID = "UDID"
            const val AMS_CLIENT_ID = "AmsClientID"
            const val DEMO_TOKEN = "X-App-Demo-Token"
            const val APP_CODE_VERSION = "X-App-Code-Ver"
            const val APP_VERSION = "X-App-Ver"
            const val APP_DEVICE_TYPE = "X-App-Device-Type"

            /* variables for api calling */
            const val PAGE = "page"
            const val PER_PAGE = "per_page"
            const val EMBED = "embed"
            const val ORDER = "order"
            const val TAGS = "tags"
            const val AUTHOR = "author"
            const val SEARCH = "search"
            /**
             * The brackets are part of the key text and must be kept when the parameter is sent.
             */
            const val INCLUDE = "include[]"
            const val CATEGORIES = "categories"
            const val LIMIT = "limit"
            const val LOGIN_TYPE = "login_type"
            const val PASSWORD = "password"
            const val USERNAME = "username"

            /* variables for update profile api */
            const val FIRST_NAME = "first_name"
            /**
             * These repeat the same strings held in Extras.FIRST_NAME, LAST_NAME and EMAIL.
             */
            const val LAST_NAME = "last_name"
            const val EMAIL = "email"
            const val BILLING = "billing"
            const val SHIPPING = "shipping"
            const val OLD_PASSWORD = "old_password"
            const val NEW_PASSWORD = "new_password"
            const val CONFIRM_PASSWORD = "confirm_password"

            /* variables for blog api */
            const val BLOG_ID = "blog_id"
            const val BLOG_TITLE = "blog_title"
            const val PAGE_ID = "page_id"
            const val PAGE_TITLE = "page_title"
            const val CATEGORY_TITLE = "category_title"
            const val PRODUCT_ID = "product_id"
            const val REVIEWER = "reviewer"
            const val REVIEWER_EMAIL = "reviewer_email"
            const val REVIEW = "review"
            const val RATING = "rating"
            const val TIMESTAMP = "timestamp"
            const val PRODUCT = "product"
            const val SOCIAL_ACCESS_TOKEN = "social_access_token"
            const val SOCIAL_ID = "social_id"
            const val REGISTER_TYPE = "register_type"
            const val PHONE = "phone"
            const val TAXONOMY_TITLE = "taxonomy_title"
            /**
             * This is sticky, whereas Prefs.STICKY is is_sticky, so choose the group that matches
             * where the value goes.
             */
            const val STICKY = "sticky"
            const val SEARCH_FIELD = "search_field"
        }
    }

    /**
     * The two integers must stay distinct, 102 and 103, so one check on the code can tell the two
     * logins apart, and any new code needs a number not already used.
     */
    interface Codes {
        companion object {
            const val FACEBOOK_LOGIN = 103
            const val GOOGLE_LOGIN = 102
        }
    }

    /**
     * The two values, 4 and 5, must stay distinct for the types to be told apart.
     */
    interface AppType {
        companion object {
            const val WORDPRESS = 4
            const val WOO_COMMERCE = 5
        }
    }

    /**
     * Names and values differ, for example SQUARE holds sharp_corner, so incoming text must be
     * matched against the values, not the names.
     */
    interface CategoryShapes {
        companion object {
            const val CIRCULAR = "circular_corner"
            const val ROUNDED = "round_corner"
            const val SQUARE = "sharp_corner"
        }
    }

    /**
     * FEATURED sits beside the two direction strings as a third value of the same group.
     */
    interface Sorting {
        companion object {
            const val ASCENDING = "asc"
            const val DESCENDING = "desc"
            const val FEATURED = "featured"
        }
    }

    /**
     * TOP holds up, not top, and DOWN and BOTTOM are two separate values with different text.
     */
    interface LayoutAlignmentTypes {
        companion object {
            const val DOWN = "down"
            const val TOP = "up"
            const val CENTER = "center"
            const val BOTTOM = "bottom"
        }
    }

    /**
     * EMAIL and PASSWORD share their text with Api.EMAIL and Api.PASSWORD.
     */
    interface CustomFieldDataTypes {
        companion object {
            const val TEXT = "text"
            const val EMAIL = "email"
            const val PASSWORD = "password"
            const val NUMBER = "number"
        }
    }

    /**
     * SQUARE here is square, unlike CategoryShapes.SQUARE, which is sharp_corner.
     */
    interface SocialLoginIconsTypes {
        companion object {
            const val SQUARE = "square"
            const val RECTANGLE = "rectangle"
            const val OVAL = "oval"
            const val CIRCLE = "circle"
        }
    }
}
