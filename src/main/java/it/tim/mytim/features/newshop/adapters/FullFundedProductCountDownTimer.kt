/*
 * Counts down on the full funded product card, rewriting the holder's hour, minute and second
 * fields every second and hiding the countdown once time runs out.
 */
package it.tim.mytim.features.newshop.adapters

import android.os.CountDownTimer
import android.view.View
import java.util.concurrent.TimeUnit

class FullFundedProductCountDownTimer(
    millisInFuture: Long,
    private val holder: OffersAdapter.FullFundedProductViewHolder
) : CountDownTimer(millisInFuture, 1000) {

    override fun onTick(millisUntilFinished: Long) {
        val hour = TimeUnit.MILLISECONDS.toHours(millisUntilFinished)
        val minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished - TimeUnit.HOURS.toMillis(hour))
        // Seconds come from what is left after whole hours and minutes are taken off, so 3,725,000
        // ms gives 1 hour, 2 minutes and 5 seconds.
        val seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished - TimeUnit.HOURS.toMillis(hour) - TimeUnit.MINUTES.toMillis(minutes))

        with(holder.binding.countDown) {
            hourTv.text = if( hour >= 10) "%d".format(hour) else "%02d".format(hour)
            minutesTv.text = "%02d".format(minutes)
            secondTv.text = "%02d".format(seconds)
        }
    }

    override fun onFinish() {
        holder.binding.countDown.root.visibility = View.GONE
    }
}
