package app.velvevan.android.services

import android.content.Context

import androidx.work.Worker
import androidx.work.WorkerParameters

class PaymentService(appContext: Context, workerParams: WorkerParameters) :
    Worker(appContext, workerParams) {

    private var timer: PaymentTimer = PaymentTimer()

    override fun doWork(): Result {
        timer.start()
        return Result.success()
    }
}
