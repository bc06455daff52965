package app.velvevan.android.network

/**
 * It contains the collection of endpoint API
 */
object ApiInventory {

  /**
   * Feature flag to check V2 endpoints is enable or not
   */
  var IS_BASE_V2_ENABLED = true

  // Add base url
  var ADMIN_BASE_URL = "https://admin.storebuilder.example/api/"
  var DEFAULT_BASE_URL_V1 = "https://wordpress.api.storebuilder.example"
  var DEFAULT_BASE_URL_V2 = "https://v2.wordpress.api.storebuilder.example"
  /**
   * Built from DEFAULT_BASE_URL_V1 at initialization, so that must be declared above; reassigning
   * it later is not reflected here.
   */
  var BASE_URL_V1 =
    "$DEFAULT_BASE_URL_V1/api/wc" // Versioning for all online stores
  /**
   * Evaluated once when the object is initialized; setting IS_BASE_V2_ENABLED later leaves this
   * URL unchanged.
   */
  var BASE_URL_V2 =
    if (IS_BASE_V2_ENABLED) "$DEFAULT_BASE_URL_V2/api"
    else "$DEFAULT_BASE_URL_V1/api/wc"

  // Common endpoints for both auto create blog and shopping feature
  const val GET_DEFAULT_DATA_V1 = "api/wc/default"
  /**
   * These paths carry their own "api" prefix, so appending them to BASE_URL_V1 would repeat it.
   */
  const val GET_INIT_DATA_V1 = "api/wc/init"

  /**
   * V2 paths omit the "wc" segment, e.g. host + "/api/default" instead of host +
   * "/api/wc/default".
   */
  const val GET_DEFAULT_DATA_V2 = "api/default"
  const val GET_INIT_DATA_V2 = "api/init"

  // Endpoints relates to auto create blog
  var GET_MENU_DATA = "menu"
  var GET_PAGES = "pages"
  var GET_ALL_BLOGS = "blogs"

  // Endpoints relates to authentication
  var VERIFY_USER = "verify-user"
  var REGISTER_USER = "register"
  var USER_LOGIN = "login"
  var USER_PROFILE = "user/profile"
  var USER_AUTH_COOKIES = "user/auth-cookies"
  var FORGOT_PASSWORD = "lost-password"
  var GET_SETTINGS = "settings"
  var CHANGE_PASSWORD = "user/profile/change-password"
  var DELETE_ACCOUNT = "user/delete"

  // Endpoints relates to custom post
  var GET_CUSTOM_POSTS = "custom-posts"

  // Endpoints relates to products
  var GET_ALL_BLOG_CATEGORIES = "all-blog-categories"
  var GET_ASYNC_DASHBOARD = "async-dashboard"
  var AMS_PRODUCT_ATTRIBUTES = "ams-product-attributes"
  var AMS_PRODUCT_CATEGORIES = "products/all-categories"
  var GET_PRODUCTS = "products"
  var PRODUCT_DETAILS = "product-details"

  // Endpoints relates to points and rewards
  var POINTS_AND_REWARDS = "wc-points-rewards-settings"

  // Endpoints relates to ratings and reviews
  var GET_RATING = "products/reviews/star-ratings"
  var GET_REVIEWS = "products/reviews"
  var SUBMIT_REVIEWS = "products/submit-reviews"

  // Endpoints relates to coupons
  var COUPONS = "coupons"

  // Endpoints relates to checkouts
  var VERIFY_CART_ITEMS = "verify-cart-items"
  var GET_CHECKOUT_FIELDS = "checkout-fields"
  var PAYMENT_GATEWAYS = "paymentgateways"
  var CREATE_ORDER = "createorder"
  var CREATE_GUEST_ORDER = "create-guest-order"

  // Endpoints relates to orders
  var ORDER_DETAILS = "orderdetails"
  var SEARCH_PRODUCTS = "search-products"
  var ORDER = "orders"
  var EFFECTIVE_REWARDS = "wc-points-rewards-effective-discount"

  // Endpoints relates to admin portal app
  const val GET_ALL_APPS = "user/user-app"
  const val ADMIN_LOGOUT = "user/logout"
}
