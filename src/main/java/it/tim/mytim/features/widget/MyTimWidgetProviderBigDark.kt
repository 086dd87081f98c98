/*
 * Dark variant of the big widget: it tints the background dark at the chosen opacity and, before
 * delegating each broadcast to the base class, points its shared fields at the dark classes.
 */
package it.tim.mytim.features.widget

import android.content.Context
import android.content.Intent
import android.graphics.Color
import it.ixdevex.centodiciannove.R
import timber.log.Timber

class MyTimWidgetProviderBigDark : MyTimWidgetProviderBig() {

    override fun setOpacity(widgetOpacity: String, appWidgetId: Int) {
        Timber.tag(TAG).e("setOpacity: $widgetOpacity")
        // A non-numeric opacity falls back to alpha "ff", so "abc" yields "#ff001136", fully
        // opaque.
        val colorInt: Int = Color.parseColor(
            "#" +
                    (widgetOpacity.toIntOrNull(10)?.let { getHexOpacity(it) } ?: "ff") +
                    "001136"
        )

        Timber.tag(TAG).e("setOpacity: $colorInt")

        getRemoteViews()?.setInt(R.id.widget_background, "setColorFilter", colorInt)
        // The alpha byte is also applied to the whole image, not only to the filter colour.
        getRemoteViews()?.setInt(R.id.widget_background, "setImageAlpha", Color.alpha(colorInt))
        updateWidget(appWidgetId, getRemoteViews())
    }


    @Suppress("UNCHECKED_CAST")
    override fun onReceive(context: Context, intent: Intent) {
        Timber.tag(TAG).e("onReceive: ")

        // These must be set before super.onReceive so the base handling uses the dark provider and
        // configuration activity.
        view = this
        providerClass = MyTimWidgetProviderBigDark::class.java as Class<TimWidgetProvider>
        configurationClass = MyTimWidgetConfigurationActivityBigDark::class.java
        intent.putExtra("Dark", true)
        super.onReceive(context, intent)
    }

    companion object {
        val TAG: String = MyTimWidgetProviderBigDark::class.java.simpleName
    }
}
