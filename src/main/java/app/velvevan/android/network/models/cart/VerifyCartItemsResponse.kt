package app.velvevan.android.network.models.cart

/**
 * The reply to a cart check. No field of it is read yet.
 */
class VerifyCartItemsResponse
