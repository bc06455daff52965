/*
 * Application subclass that, at startup, publishes its application context through a companion
 * property and loads the stored client id and secret from private shared preferences into instance
 * fields.
 */
package app.velvevan.android

import android.content.Context
import android.content.SharedPreferences

import androidx.multidex.MultiDex
import androidx.multidex.MultiDexApplication

class BaseApplication : MultiDexApplication()
{
    lateinit var prefs: SharedPreferences;
    var client_Id: String = ""
    var client_secret: String = ""
    var version: String = "2.0.0"

    companion object {
        var appContext: Context? = null
            private set
        var IS_DEMO = true;
    }

    override fun onCreate() {
        super.onCreate()
        appContext = applicationContext
        prefs = applicationContext.getSharedPreferences(
            "MY_NEW_PREFERENCES",
            MODE_PRIVATE
        )
        // A missing key falls back to the empty default, so both fields stay empty until those
        // keys are stored.
        client_Id = prefs.getString("AMS_CLIENT_ID", "").toString()
        client_secret = prefs.getString("AMS_CLIENT_SECRET", "").toString()

        MultiDex.install(this)
    }
}
