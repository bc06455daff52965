/*
 * Wraps one private SharedPreferences file in string and boolean getters, setters and removal.
 * Every call reopens the file through getPreferences, so the object keeps no state of its own and
 * callers need only a Context.
 */
package app.velvevan.android.utililty

import android.content.Context
import android.content.SharedPreferences

/**
 * Strings and flags kept in the app's SharedPreferences file, the one BaseApplication opens. The
 * keys are the literal strings callers pass. A missing string reads as "" and a missing flag as
 * false. Writes use apply(), so later reads in the same process see them at once.
 */
object Prefs {

    private fun getPreferences(context: Context): SharedPreferences =
        context.getSharedPreferences("MY_NEW_PREFERENCES", Context.MODE_PRIVATE)

    /**
     * The platform return type is nullable, so the elvis operator gives callers a non-null String
     * whether or not the key is stored.
     */
    fun getString(context: Context, key: String): String =
        getPreferences(context).getString(key, "") ?: ""

    fun saveString(context: Context, key: String, value: String) {
        getPreferences(context).edit().putString(key, value).apply()
    }

    fun getBoolean(context: Context, key: String): Boolean =
        getPreferences(context).getBoolean(key, false)

    fun saveBoolean(context: Context, key: String, value: Boolean) {
        getPreferences(context).edit().putBoolean(key, value).apply()
    }

    /**
     * Removing a key makes later reads see the missing-key value again.
     */
    fun remove(context: Context, key: String) {
        getPreferences(context).edit().remove(key).apply()
    }
}
