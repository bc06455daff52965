/*
 * Chooses the first screen when the app starts. The choice is made once, on a fresh start, from
 * the demo flag, the client credentials stored in Prefs and the "from_app_launch" extra. The
 * screen it picks goes into R.id.container, and later screens replace it there. startService is
 * public so that fragments hosted here can start the sign-in listener.
 */
package app.velvevan.android.ui.activities

import android.content.Intent
import android.os.Bundle

import androidx.core.content.ContextCompat

import app.velvevan.android.R
import app.velvevan.android.base.BaseActivity
import app.velvevan.android.databinding.ActivityAuthBinding
import app.velvevan.android.network.API
import app.velvevan.android.services.LoginService
import app.velvevan.android.ui.fragments.GettingStartedFragment
import app.velvevan.android.ui.fragments.SplashFragment
import app.velvevan.android.utililty.Prefs
import app.velvevan.android.utililty.ViewUtils.isEmptyOrZero

/**
 * The launcher. It holds R.id.container, where the splash starts and the multisite, consent and
 * login screens replace it. A demo build without stored credentials, or one reopened from the app
 * with "from_app_launch" false, starts with GettingStartedFragment instead.
 */
class AuthActivity : BaseActivity() {

    /**
     * Set in onCreate before any other use, so later code can read it without a null check.
     */
    private lateinit var mBinding: ActivityAuthBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityAuthBinding.inflate(layoutInflater)
        setContentView(mBinding.root)

        // A recreated activity gets its fragments back from the saved state.
        if (savedInstanceState == null) {
            // The extra defaults to true, so a plain launcher intent counts as an app launch.
            val fromAppLaunch = intent.getBooleanExtra("from_app_launch", true)
            val clientId = Prefs.getString(this, "client_id")
            val clientSecret = Prefs.getString(this, "client_secret")
            // The same test as SplashFragment, which sends a demo build without credentials back
            // here.
            val fragment =
                if (API.IS_DEMO && ((clientId.isEmptyOrZero() && clientSecret.isEmptyOrZero()) || !fromAppLaunch)) {
                    // Example: a demo build with a client id stored but reopened with
                    // from_app_launch false still lands here, because either half of the test is
                    // enough. A build that is not a demo never does.
                    GettingStartedFragment()
                } else {
                    SplashFragment()
                }
            // replace, not add, so the container holds only this one fragment.
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, fragment)
                .commit()
        }
    }

    /**
     * Starts LoginService, which waits for the client-portal sign-in and then reopens this
     * activity. The service calls startForeground, so it is started as a foreground service.
     */
    fun startService() {
        // A plain startService could not be used here, because the service goes into the
        // foreground itself.
        ContextCompat.startForegroundService(this, Intent(this, LoginService::class.java))
    }
}
