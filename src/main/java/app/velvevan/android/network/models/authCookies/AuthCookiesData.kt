package app.velvevan.android.network.models.authCookies

/**
 * The signed-in customer's web session cookies. No field of it is read yet.
 */
class AuthCookiesData
