/*
 * Declares the Retrofit endpoints the app calls, each as a suspend function that runs inside a
 * coroutine. Only fetchApps and performAdminLogout use relative paths, which resolve against the
 * base URL of the Retrofit instance built from this interface. Every other call takes a full
 * address through @Url, so callers build those URLs themselves. Callers pass all headers per call
 * through @HeaderMap, and bodies, whether maps or typed models, are serialized by that instance's
 * converter. All calls except fetchApps return the decoded body directly, so an HTTP error status
 * surfaces as a thrown exception rather than a value.
 */
package app.velvevan.android.network

import app.velvevan.android.network.models.adminLogout.EmptyClass
import app.velvevan.android.network.models.asyncDashboard.DashboardData
import app.velvevan.android.network.models.asyncDashboard.Value
import app.velvevan.android.network.models.authCookies.AuthCookiesData
import app.velvevan.android.network.models.blogCategories.BlogCategories
import app.velvevan.android.network.models.cart.CouponModelElement
import app.velvevan.android.network.models.cart.VerifyCartItems
import app.velvevan.android.network.models.cart.VerifyCartItemsResponse
import app.velvevan.android.network.models.changePassword.ChangePasswordData
import app.velvevan.android.network.models.checkoutFields.CheckoutFieldData
import app.velvevan.android.network.models.countries.CountryData
import app.velvevan.android.network.models.customApi.pages.CustomPageList
import app.velvevan.android.network.models.customApi.webview.CustomApiWebview
import app.velvevan.android.network.models.customMenu.CustomMenu
import app.velvevan.android.network.models.defaultData.DefaultData
import app.velvevan.android.network.models.filterSort.FilterResponse
import app.velvevan.android.network.models.forgotPassword.ForgotPasswordData
import app.velvevan.android.network.models.initData.InitData
import app.velvevan.android.network.models.login.LoginData
import app.velvevan.android.network.models.login.VerifyUserData
import app.velvevan.android.network.models.order.CreateOrderResponse
import app.velvevan.android.network.models.order.GetOrderDetails
import app.velvevan.android.network.models.pageDetailResponse.PageDetailResponse
import app.velvevan.android.network.models.pagesData.PagesData
import app.velvevan.android.network.models.payments.PaymentMethodResponse
import app.velvevan.android.network.models.postDetailResponse.PostDetailResponse
import app.velvevan.android.network.models.postDetailResponse.PostDetailResponseItem
import app.velvevan.android.network.models.postsData.PostsData
import app.velvevan.android.network.models.productCategory.ProductCategoryResponse
import app.velvevan.android.network.models.reviewRating.ReviewRatingData
import app.velvevan.android.network.models.reviews.ReviewData
import app.velvevan.android.network.models.rewards.EffectiveRewardsDiscountModel
import app.velvevan.android.network.models.rewards.RewardDiscountModel
import app.velvevan.android.network.models.rewards.RewardsData
import app.velvevan.android.network.models.settings.SettingsData
import app.velvevan.android.network.models.shipping.ShippingMethodModel
import app.velvevan.android.network.models.shipping.ShippingMethodResponse
import app.velvevan.android.network.models.submitReview.SubmitReviewData
import app.velvevan.android.network.models.userProfile.UserProfileData
import app.velvevan.android.network.models.variations.VariationsData
import app.velvevan.android.network.response.AllAppsResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * Stops Kotlin from writing wildcard generics into the Java signatures of the Map and HashMap
 * parameters; Retrofit reads parameter types by reflection and refuses wildcard types.
 */
@JvmSuppressWildcards
interface ApiInterface {

    /**
     * Wrapping the result in Response means a non-2xx status does not throw, so the caller must
     * check the status code and read the error body itself.
     */
    @POST("user/user-app")
    suspend fun fetchApps(
        @HeaderMap headerMap: Map<String, String>,
        @Body map: HashMap<String, Any>
    ): Response<AllAppsResponse>

    /**
     * The body is a flat string-to-string map, so every field sent here, numeric ones included,
     * has to be passed as text.
     */
    @POST
    suspend fun verifyUser(
        @Url url: String,
        @HeaderMap headerMap: Map<String, String>,
        @Body map: Map<String, String>
    ): VerifyUserData

    @GET
    suspend fun getInitData(
        @Url url: String,
        @HeaderMap headerMap: Map<String, String>
    ): InitData

    @GET
    suspend fun getAsyncDashboard(@Url url: String, @HeaderMap headerMap: Map<String, String>):DashboardData


    @POST
    suspend fun login(
        @Url url: String,
        @HeaderMap headerMap: Map<String, String>,
        @Body map: Map<String, String>
    ): LoginData

    @GET
    suspend fun getAllPages(
        @Url url: String,
        @HeaderMap headerMap: Map<String, String>
    ): PagesData

    @GET
    suspend fun getPaymentMethods(
        @Url url: String,
        @HeaderMap headerMap: Map<String, String>,
    ): List<PaymentMethodResponse>

    /**
     * Shares the LoginData result with login, so a successful sign-up decodes the same way as a
     * sign-in; unlike login, its body accepts non-string values.
     */
    @POST
    suspend fun registerUser(
        @Url url: String,
        @HeaderMap headerMap: Map<String, String>,
        @Body map: Map<String, Any>
    ): LoginData

    @GET
    suspend fun getAllCategories(
        @Url url: String,
        @HeaderMap headerMap: Map<String, String>
    ): List<ProductCategoryResponse>

    /**
     * The body is the typed ShippingMethodModel rather than a map, so its field names decide the
     * JSON keys sent.
     */
    @POST
    suspend fun getShippingMethods(
        @Url url: String, @HeaderMap headerMap: Map<String, String>,
        @Body shippingMethodModel: ShippingMethodModel
    ): List<ShippingMethodResponse>

    @GET
    suspend fun getAllBlogCategories(
        @Url url: String,
        @HeaderMap headerMap: Map<String, String>
    ): BlogCategories

    @POST
    suspend fun submitReview(
        @Url url: String,
        @Body ratingModel: HashMap<String, Any>,
        @HeaderMap headerMap: Map<String, String>
    ): SubmitReviewData

    @GET
    suspend fun getFilterList(@Url url: String, @HeaderMap headerMap: Map<String, String>): List<FilterResponse>

    @GET
    suspend fun getProductVariations(
        @Url url: String,
        @HeaderMap headerMap: Map<String, String>
    ): VariationsData

    @GET
    suspend fun getUserProfile(
        @Url url: String,
        @HeaderMap headers: Map<String, String>
    ): UserProfileData

    @POST
    suspend fun editUserProfile(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @Body body: Map<String, Any>
    ): UserProfileData

    /**
     * A DELETE request here carries no body, so the URL and headers are all the server gets to
     * pick the user to remove.
     */
    @DELETE
    suspend fun deleteUser(
        @Url url: String,
        @HeaderMap headers: Map<String, String>
    ): UserProfileData

    @GET
    suspend fun getCheckoutFields(@Url url: String, @HeaderMap headerMap: Map<String, String>): CheckoutFieldData

    /**
     * The cart is sent as a typed VerifyCartItems body; the response type is written on a separate
     * line but is the same single return type.
     */
    @POST
    suspend fun verifyCartItems(
        @Body order: VerifyCartItems,
        @Url url: String,
        @HeaderMap headerMap: Map<String, String>,
    ):
            VerifyCartItemsResponse

    /**
     * Each map value becomes a query parameter through toString; Retrofit throws
     * IllegalArgumentException on a null value, so entries holding null must be removed before
     * calling.
     */
    @GET
    suspend fun getPostDetails(
        @Url url: String,
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap map: HashMap<String, Any?>
    ): PostDetailResponse

    @GET
    suspend fun getPageDetails(
        @Url url: String,
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap map: HashMap<String, String>
    ): PageDetailResponse

    /**
     * The menu_name value is URL-encoded and appended after whatever query string the given URL
     * already carries.
     */
    @GET
    suspend fun getMenuData(
        @Url url: String,
        @HeaderMap headerMap: Map<String, String>,
        @Query("menu_name") menuName: String
    ): CustomMenu

    /**
     * There is no body or query parameter, so the coupon being checked has to be encoded in the
     * URL; the result is a list even for one coupon.
     */
    @GET
    suspend fun checkCoupon(@Url url: String,
                            @HeaderMap headerMap: Map<String, String>,
                            ): List<CouponModelElement>

    /**
     * Returns a single Value, the same type that the product list calls below return in lists.
     */
    @GET
    suspend fun getProductDetails(@Url url: String, @HeaderMap headerMap: Map<String, String>): Value

    @GET
    suspend fun getAllBlogs(
        @Url url: String, @HeaderMap headerMap: Map<String, String>,
        @QueryMap map: HashMap<String, Any>
    ): PostsData

    @GET
    suspend fun getRelatedPosts(
        @Url url: String, @HeaderMap headerMap: Map<String, String>,
        @QueryMap map: HashMap<String, Any>
    ): PostsData

    @GET
    suspend fun getPagesSearchData(
        @Url url: String, @HeaderMap headerMap: Map<String, String>,
        @QueryMap map: HashMap<String, Any>
    ): PagesData

    /**
     * Orders are decoded with CreateOrderResponse, the same type createOrder returns, so one model
     * covers both new and listed orders.
     */
    @GET
    suspend fun getAllOrders(
        @Url url: String, @HeaderMap headerMap: Map<String, String>,
        @QueryMap map: HashMap<String, Any>
    ): List<CreateOrderResponse>

    @POST
    suspend fun createOrder(
        @Url url: String, @HeaderMap headerMap: Map<String, String>,
        @Body body: HashMap<String, Any>
    ): CreateOrderResponse

    /**
     * Fetches details with a POST and a typed body, and returns a list even when asking about one
     * order.
     */
    @POST
    suspend fun getOrderDetails(
        @Url url: String, @HeaderMap headerMap: Map<String, String>,
        @Body body: GetOrderDetails
    ): List<CreateOrderResponse>

    @GET
    suspend fun getPaginatedPages(
        @Url url: String,
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap map: HashMap<String, Any>
    ): PagesData

    @GET
    suspend fun getProductReviews(
        @Url url: String,
        @QueryMap map: HashMap<String, Any>,
        @HeaderMap headerMap: Map<String, String>
    ): ReviewData


    @POST
    suspend fun forgotPassword(
        @Url url: String,
        @HeaderMap headerMap: Map<String, String>,
        @Body map: Map<String, String>
    ): ForgotPasswordData

    /**
     * Returns List while getRelatedProducts returns ArrayList, so the converter must produce a
     * mutable ArrayList for that call.
     */
    @GET
    suspend fun getNewProduct(
        @Url url: String,
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap map: HashMap<String, Any>
    ): List<Value>

    @GET
    suspend fun getRelatedProducts(
        @Url url: String, @HeaderMap headerMap: Map<String, String>,
    ): ArrayList<Value>


    @GET
    suspend fun getAllCountries(@Url url: String, @HeaderMap headers: Map<String, String>): CountryData

    @POST
    suspend fun changePassword(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @Body body: Map<String, String>,
    ): ChangePasswordData

    /**
     * The reward discount is asked for with a typed body and comes back as a list of
     * RewardDiscountModel entries.
     */
    @POST
    suspend fun getEffectiveDiscount(
        @Url url: String, @HeaderMap headers: Map<String, String>,
        @Body body: EffectiveRewardsDiscountModel
    ): List<RewardDiscountModel>

    @GET
    suspend fun getRewardsAndPoints(
        @Url url : String, @HeaderMap headers: Map<String, String>
    ): RewardsData

    @GET
    suspend fun getCustomDataWebview(
        @Url url: String,
        @HeaderMap headerMap: Map<String, String>
    ): CustomApiWebview

    @GET
    suspend fun getCustomMediaData(
        @Url url: String,
        @HeaderMap headerMap: Map<String, String>,
    ): PostDetailResponseItem


    /**
     * The Int values are turned into text for the query string, e.g. the entry 5 is sent as the
     * string 5.
     */
    @GET
    suspend fun getReviewRating(
        @Url url: String,
        @QueryMap map: HashMap<String, Int>,
        @HeaderMap headerMap: Map<String, String>,
    ): ReviewRatingData

    @GET
    suspend fun getDefaultData(
        @Url url: String,
        @HeaderMap headerMap: Map<String, String>
    ): DefaultData

    @GET
    suspend fun getAuthCookies(
        @Url url: String,
        @HeaderMap headerMap: Map<String, String>
    ): AuthCookiesData

    @GET
    suspend fun getCustomPageListData(
        @Url url: String,
        @HeaderMap headerMap: Map<String, String>
    ): CustomPageList

    /**
     * Despite the name, this decodes into CustomPageList like getCustomPageListData, not into
     * BlogCategories like getAllBlogCategories.
     */
    @GET
    suspend fun getBlogCategories(
        @Url url: String,
        @HeaderMap headerMap: Map<String, String>
    ): CustomPageList

    @GET
    suspend fun getAppSettings(
        @Url url: String,
        @HeaderMap headerMap: Map<String, String>
    ): SettingsData

    @POST("user/logout")
    suspend fun performAdminLogout(
        @HeaderMap headerMap: Map<String, String>
    ): EmptyClass
}
