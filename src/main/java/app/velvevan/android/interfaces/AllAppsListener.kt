/*
 * Callback through which an implementer is told that a login failed.
 */
package app.velvevan.android.interfaces

interface AllAppsListener {
    fun onLoginError()
}
