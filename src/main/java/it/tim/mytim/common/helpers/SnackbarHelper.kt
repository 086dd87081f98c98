/*
 * Builds Material snackbars whose default content is replaced by an inflated custom layout with an
 * icon, a tinted background and the message. make passes its arguments to buildSnackbar, which
 * falls back to the default green background and check icon. buildSnackbar creates the snackbar,
 * anchors it if asked, and inflates the layout. It then swaps that layout in for the snackbar's
 * children, and only then sets the text.
 */
package it.tim.mytim.common.helpers

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout
import it.ixdevex.centodiciannove.R

object SnackbarHelper {
    fun make(
        view: View,
        message: String,
        duration: Int,
        anchorView: View?
    ): Snackbar {
        return buildSnackbar(view, message, duration, anchorView)
    }

    fun buildSnackbar(
        view: View,
        message: String,
        duration: Int = Snackbar.LENGTH_SHORT,
        anchorView: View? = null,
        @ColorRes background: Int = R.color.green_track,
        @DrawableRes icon: Int = R.drawable.ic_snackbar_check
    ): Snackbar {
        // The text starts empty because the message is written at the end, after the content has
        // been replaced.
        val snackbar = Snackbar.make(view, "", duration)
        val snackView = snackbar.view
        anchorView?.let { snackbar.anchorView = it }
        val inflater = LayoutInflater.from(snackView.context)
        // attachToRoot is false so the parent supplies layout params only; the view is added by
        // hand further down.
        val content = inflater.inflate(R.layout.mytim_snackbar, snackView as? ViewGroup, false)
        // This cast throws if the root of mytim_snackbar is not a SnackbarContentLayout.
        val snackContent = content as SnackbarContentLayout
        content.findViewById<AppCompatImageView>(R.id.icon)
            .setImageResource(icon)
        snackbar.setBackgroundTint(
            ContextCompat.getColor(view.context, background)
        )
        // Replace the default snackbar content with the custom layout
        (snackView as? Snackbar.SnackbarLayout)?.apply {
            removeAllViews()
            addView(snackContent)
        }
        // setText reaches the message view through the snackbar's content layout, so it has to run
        // after the swap to land in the custom layout.
        snackbar.setText(message)
        return snackbar
    }
}
