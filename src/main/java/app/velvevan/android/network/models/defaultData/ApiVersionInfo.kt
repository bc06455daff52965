package app.velvevan.android.network.models.defaultData

/**
 * The store's endpoint URLs, one per API. Every entry defaults to null, so ApiVersionInfo() is an
 * empty set.
 */
data class ApiVersionInfo(
    val api_ams_wc_get_all_categories: ApiEndpoint? = null,
    val api_ams_wc_get_all_settings: ApiEndpoint? = null,
    val api_ams_wc_get_applicable_shipping_method: ApiEndpoint? = null,
    val api_ams_wc_get_blogs: ApiEndpoint? = null,
    val api_ams_wc_get_checkout_fields: ApiEndpoint? = null,
    val api_ams_wc_get_countries: ApiEndpoint? = null,
    val api_ams_wc_get_coupon: ApiEndpoint? = null,
    val api_ams_wc_get_custom_posts: ApiEndpoint? = null,
    val api_ams_wc_get_order_details: ApiEndpoint? = null,
    val api_ams_wc_get_orders: ApiEndpoint? = null,
    val api_ams_wc_get_payment_gateways: ApiEndpoint? = null,
    val api_ams_wc_get_pr_effective_discount: ApiEndpoint? = null,
    val api_ams_wc_get_pr_settings: ApiEndpoint? = null,
    val api_ams_wc_get_product_attributes_and_terms: ApiEndpoint? = null,
    val api_ams_wc_get_product_details: ApiEndpoint? = null,
    val api_ams_wc_get_product_reviews: ApiEndpoint? = null,
    val api_ams_wc_get_product_reviews_star_ratings: ApiEndpoint? = null,
    val api_ams_wc_get_products: ApiEndpoint? = null,
    val api_ams_wc_get_search_products: ApiEndpoint? = null,
    val api_ams_wc_get_user_auth_cookies: ApiEndpoint? = null,
    val api_ams_wc_get_user_profile: ApiEndpoint? = null,
    val api_ams_wc_post_create_guest_order: ApiEndpoint? = null,
    val api_ams_wc_post_create_order: ApiEndpoint? = null,
    val api_ams_wc_post_product_reviews: ApiEndpoint? = null,
    val api_ams_wc_post_verify_cart_items: ApiEndpoint? = null,
    val api_ams_wc_register: ApiEndpoint? = null
)
