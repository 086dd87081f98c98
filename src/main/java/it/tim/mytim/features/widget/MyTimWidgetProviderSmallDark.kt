/*
 * Dark variant of the small widget provider. It tints the widget background with a fixed dark
 * color whose alpha comes from the opacity setting, and it marks incoming intents as dark before
 * the base provider handles them.
 */
package it.tim.mytim.features.widget

import android.content.Context
import android.content.Intent
import android.graphics.Color

import it.ixdevex.centodiciannove.R

import timber.log.Timber

class MyTimWidgetProviderSmallDark : MyTimWidgetProviderSmall() {
    companion object {
        private val TAG = MyTimWidgetProviderSmallDark::class.java.simpleName
    }

    /**
     * Builds a color string from the opacity and parses it. The same color then becomes the
     * background's color filter, and its alpha becomes the image alpha. With the fallback
     * "#ff001136", Color.alpha gives 255.
     */
    override fun setOpacity(widgetOpacity: String, appWidgetId: Int) {
        Timber.tag(TAG).e("setOpacity: $widgetOpacity")

        // A non-numeric opacity falls back to a fully opaque background
        val widgetColorFilter =
            widgetOpacity.toIntOrNull()?.let { "#"+getHexOpacity(it)+"001136" } ?: "#ff001136"

        // Color.parseColor throws IllegalArgumentException if the assembled string is not a valid
        // color.
        val parsedColor = Color.parseColor(widgetColorFilter)
        Timber.tag(TAG).e("setOpacity: $parsedColor")
        remoteViews?.setInt(
            R.id.widget_background,
            "setColorFilter", parsedColor
        )
        remoteViews?.setInt(
            R.id.widget_background,
            "setImageAlpha", Color.alpha(parsedColor)
        )
        updateWidget(appWidgetId, remoteViews)
    }

    override fun onReceive(context: Context, intent: Intent) {
        Timber.tag(TAG).e("onReceive: ")
        // These fields are set before super.onReceive runs, so any use of them there gets the dark
        // variant's values.
        view = this
        providerClass = MyTimWidgetProviderSmallDark::class.java
        configurationClass = MyTimWidgetConfigurationActivitySmallDark::class.java
        // Flags the intent as dark before it reaches the base handler.
        intent.putExtra("Dark", true)
        super.onReceive(context, intent)
    }
}
