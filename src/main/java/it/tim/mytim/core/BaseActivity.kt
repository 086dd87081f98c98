/*
 * Base activity that forwards pause and resume to the Adform tracking SDK and to the Adobe
 * MobileCore lifecycle, so every subclass reports both events by extending it.
 */
package it.tim.mytim.core

import androidx.appcompat.app.AppCompatActivity
import com.ixridor.adformtrackingsdk.AdformTrackingSdk
import com.adobe.marketing.mobile.MobileCore

open class BaseActivity: AppCompatActivity() {

    override fun onPause() {
        super.onPause()
        AdformTrackingSdk.onPause()
        MobileCore.lifecyclePause()
    }

    override fun onResume() {
        super.onResume()
        AdformTrackingSdk.onResume(this)
        MobileCore.setApplication(application)
        MobileCore.lifecycleStart(null)
    }
}
