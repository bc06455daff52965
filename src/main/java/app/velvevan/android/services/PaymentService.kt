/*
 * Runs as a WorkManager job that starts a PaymentTimer and reports success at once, while the
 * timer keeps counting after doWork returns.
 */
package app.velvevan.android.services

import android.content.Context
import android.os.Handler
import android.os.Looper

import androidx.work.Worker
import androidx.work.WorkerParameters

class PaymentService(appContext: Context, workerParams: WorkerParameters) :
    Worker(appContext, workerParams) {

    private val timer: PaymentTimer by lazy { PaymentTimer() }

    override fun doWork(): Result {
        // The lazy timer is first touched inside this posted block, so the CountDownTimer is built
        // on the main thread, whose Looper its internal Handler uses.
        Handler(Looper.getMainLooper()).post { timer.start() }
        return Result.success()
    }
}
