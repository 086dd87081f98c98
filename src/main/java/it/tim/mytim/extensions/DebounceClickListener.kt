/*
 * Click listener that drops clicks arriving less than intervalMillis after the last accepted one,
 * timed with the elapsed-realtime clock.
 */
package it.tim.mytim.extensions

import android.os.SystemClock
import android.view.View

class DebounceClickListener(val intervalMillis: Int, val onSafeCLick: (v: View) -> Unit) : View.OnClickListener {

    private var lastClickTime: Long = 0

    override fun onClick(v: View) {
        if (SystemClock.elapsedRealtime() - lastClickTime < intervalMillis) return
        lastClickTime = SystemClock.elapsedRealtime()
        onSafeCLick(v)
    }

    companion object
}
