package app.velvevan.android.network.models.adminLogout

/**
 * The reply to an admin logout. No field of it is read yet.
 */
class EmptyClass
