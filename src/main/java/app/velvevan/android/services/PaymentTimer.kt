/*
 * Counts down five minutes in one-second ticks, passing the remaining time as text to
 * Utils.setTimer and logging when the countdown ends.
 */
package app.velvevan.android.services

import android.os.CountDownTimer

import app.velvevan.android.utililty.Utils

import io.sentry.android.core.SentryLogcatAdapter

import java.util.concurrent.TimeUnit

class PaymentTimer : CountDownTimer(TimeUnit.MINUTES.toMillis(5), 1000) {
    override fun onTick(millisUntilFinished: Long) {
        // Seconds are what is left after whole minutes; for example, 125000 ms gives 2 minutes and
        // 125 − 120 = 5 seconds, so the text is 2 min:5 sec.
        val text = String.format(
            "%d min:%d sec",
            TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished),
            TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(
                TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)
            )
        )
        Utils.setTimer(text)
    }

    override fun onFinish() {
        SentryLogcatAdapter.e("jobStatus", "finished")
    }
}
