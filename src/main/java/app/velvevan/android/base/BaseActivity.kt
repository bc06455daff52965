/*
 * Base activity that reports lifecycle transitions through Sentry's logcat adapter at error level,
 * tagging each entry with the runtime class name of the concrete subclass. Each override calls the
 * superclass first, then logs. The create hook overridden is the variant taking a
 * PersistableBundle, which the framework calls only for activities whose persistable mode is
 * persistAcrossReboots.
 */
package app.velvevan.android.base

import android.os.Bundle
import android.os.PersistableBundle

import androidx.appcompat.app.AppCompatActivity

import io.sentry.android.core.SentryLogcatAdapter

open class BaseActivity : AppCompatActivity() {

    protected var isV2Enabled = false

    override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        super.onCreate(savedInstanceState, persistentState)
        SentryLogcatAdapter.e("${javaClass.name}", "CREATED")
    }

    override fun onStart() {
        super.onStart()
        SentryLogcatAdapter.e("${javaClass.name}", "STARTED")
    }

    override fun onResume() {
        super.onResume()
        SentryLogcatAdapter.e("${javaClass.name}", "RESUMED")
    }

    override fun onPause() {
        super.onPause()
        SentryLogcatAdapter.e("${javaClass.name}", "PAUSED")
    }

    override fun onStop() {
        super.onStop()
        SentryLogcatAdapter.e("${javaClass.name}", "STOPPED")
    }

    override fun onDestroy() {
        super.onDestroy()
        SentryLogcatAdapter.e("${javaClass.name}", "DESTROYED")
    }
}
