package app.velvevan.android.network.models.changePassword

/**
 * The reply to a password change. No field of it is read yet.
 */
class ChangePasswordData
