/*
 * Manages a draggable floating button shown in an accessibility overlay window, with a
 * coupon-count badge and a copy icon that briefly replaces the badge. show fills the spoken
 * descriptions and badge, installs touch handling and returns the inflated view; the caller adds
 * it with windowLayoutParams(), the single params object that drags then move. After a drag the
 * button snaps to the left or right edge, is removed and re-added, and its inner margins are
 * flipped for that side. showCopyIcon and the delayed hide task share the main-thread handler and
 * the copyIconShown flag.
 */
package com.lorveren.browser_sdk.views.k_menu

import android.content.Context
import android.graphics.PixelFormat
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.lorveren.browser_sdk.R
import com.lorveren.coreSdk.helpers.dpToPixels
import com.lorveren.coreSdk.settings.CoreSettings

internal class KPinFAB(
    private val context: Context,
    private val coreSettings: CoreSettings,
) {
    private val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    /**
     * Inflated once with no parent, so the root's layout_ attributes are ignored; every later call
     * works on this same view.
     */
    private var fabLayout: View = inflater.inflate(R.layout.k_menu, null)
    private var dragHandler: Handler? = null
    private var dragging = false
    private var copyIconShown = false
    private var couponCount = 0
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Calls updateCouponBadge after hiding the icon, which brings the badge back when the count is
     * above zero.
     */
    private val hideCopyIconTask = Runnable {
        fabLayout.findViewById<ImageView>(R.id.copy_icon).visibility = View.GONE
        updateCouponBadge()
        copyIconShown = false
    }

    // Keep a bit of padding between what's allowed from the edges
    private val margin: Int = 20
    /**
     * The margin is in raw pixels, not dp; on a 1080 px wide screen maxX is 1060.
     */
    private val maxX: Int = context.resources.displayMetrics.widthPixels - margin
    private val minX: Int = 0
    /**
     * TYPE_ACCESSIBILITY_OVERLAY is a window type the platform lets only an accessibility service
     * add; gravity TOP|START makes x and y offsets from the top-left corner.
     */
    private var layoutParams = WindowManager.LayoutParams(
        /* w = */ ViewGroup.LayoutParams.WRAP_CONTENT, // width
        /* h = */ ViewGroup.LayoutParams.WRAP_CONTENT,
        /* _type = */ WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY,
        /* _flags = */ WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, // don't steal focus
        /* _format = */ PixelFormat.TRANSLUCENT,
    ).apply {
        gravity = Gravity.TOP or Gravity.START
        val maxY = context.resources.displayMetrics.heightPixels - margin
        // For a 2000 px tall screen maxY is 1980 and the window's top starts at y 990.
        val initialY = (maxY) / 2 // vertical center by default
        // put FAB on the right when showing
        x = maxX
        y = initialY
    }

    /**
     * Each call sets a new touch listener on the same view, replacing the previous one.
     */
    fun show(couponCount: Int, onTap: () -> Unit, wm: WindowManager): View {
        setCouponDescriptions(couponCount)
        this.couponCount = couponCount
        updateCouponBadge()
        setupDrag(fabLayout, wm, layoutParams, onTap)
        return fabLayout
    }

    fun windowLayoutParams() = layoutParams

    private fun setupDrag(
        closeButton: View,
        wm: WindowManager,
        layoutParams: WindowManager.LayoutParams?,
        onTap: () -> Unit
    ) {
        if (layoutParams == null) return

        val fabSize = context.resources.getDimensionPixelSize(R.dimen.fab_size)
        dragHandler = Handler(Looper.getMainLooper())

        closeButton.setOnTouchListener(object : View.OnTouchListener {
            private var startWindowX = 0
            private var startWindowY = 0
            private var touchDownX = 0f
            private var touchDownY = 0f

            override fun onTouch(view: View?, event: MotionEvent?): Boolean {
                // Milliseconds since the finger went down; 0 for a null event, which then matches
                // no branch and returns false.
                val duration = (event?.eventTime?.minus(event.downTime)) ?: 0L
                when (event?.action) {
                    MotionEvent.ACTION_DOWN -> {
                        dragging = false
                        val lp = layoutParams
                        startWindowX = lp.x
                        startWindowY = lp.y
                        // Raw coordinates are screen-relative, so the deltas stay correct while
                        // the window moves under the finger.
                        touchDownX = event.rawX
                        touchDownY = event.rawY
                        return true
                    }

                    MotionEvent.ACTION_MOVE -> {
                        // Drag with the cursor : use rawX/rawY deltas
                        dragging = true
                        val dx = event.rawX - touchDownX
                        val dy = event.rawY - touchDownY
                        layoutParams.x = startWindowX + dx.toInt()
                        layoutParams.y = startWindowY + dy.toInt()

                        wm.updateViewLayout(closeButton, layoutParams)
                        return true
                    }

                    MotionEvent.ACTION_UP -> {
                        // Any move event sets dragging, so a drag released within 200 ms takes the
                        // else branch, where snapToEdge still snaps and onTap also runs; a release
                        // without movement only calls onTap, since snapToEdge does nothing when
                        // dragging is false.
                        if (duration > 200 && dragging) {
                            // Snap to the nearest edge on release
                            snapToEdge(view, fabSize, wm)
                        } else {
                            snapToEdge(closeButton, fabSize, wm)
                            onTap()
                        }
                        return true
                    }
                }
                // Other actions such as cancel are not consumed and leave dragging unchanged until
                // the next down.
                return false
            }
        })
    }

    private fun updateCouponBadge() {
        val popupAsset = coreSettings.popupAsset
        val couponCountView = fabLayout.findViewById<TextView>(R.id.coupon_count)
        // The cast expects the badge background to be a GradientDrawable; without a popup asset or
        // color the layout's color stays.
        popupAsset?.couponCountColor?.let { colorRes ->
            (couponCountView.background as GradientDrawable).setColor(ContextCompat.getColor(context, colorRes))
        }

        if (couponCount > 0) {
            couponCountView.visibility = View.VISIBLE
            // Counts 1 to 10 show the number and anything above 10 shows the plus string, so 10
            // shows "10" and 11 the string; zero or negative hides the badge.
            couponCountView.text = if (couponCount > 10) {
                context.getString(R.string.kindred_10_plus)
            } else {
                couponCount.toString()
            }
        } else {
            couponCountView.visibility = View.GONE
        }
    }

    private fun snapToEdge(view: View?, viewSize: Int, wm: WindowManager) {
        if (view != null) {
            if (dragging) {
                // Snap to nearest side
                val lp = layoutParams
                // Compares the button's center with the range midpoint: with maxX 1060 and fabSize
                // 150, x 400 gives center 475, below 530, so it snaps left to 0.
                val centerX = lp.x + viewSize / 2
                val isRight = centerX >= (minX + maxX) / 2
                val targetX = if (isRight) maxX else minX
                // Reset here, so a second call without a new drag does nothing.
                dragging = false
                lp.x = targetX
                if (view.isAttachedToWindow) {
                    // Removing and re-adding applies the new x; this happens only while attached,
                    // otherwise lp.x changes but the window does not move.
                    wm.removeViewImmediate(view)
                    wm.addView(view, layoutParams)
                    // Apply the side layout after the view has been re-added
                    Handler(Looper.getMainLooper()).post {
                        applySide(isRight)
                    }
                }
            }
        }
    }

    private fun applySide(isRight: Boolean) {
        fabLayout.requestLayout()
        val rootLayout = fabLayout.findViewById<RelativeLayout>(R.id.fab_root_layout)
        val fabLogo = fabLayout.findViewById<KindredLogoFab>(R.id.k_fab_image)
        val fabLogoParams = fabLogo.layoutParams as RelativeLayout.LayoutParams

        val couponCountView = fabLayout.findViewById<TextView>(R.id.coupon_count)
        val couponCountParams = couponCountView.layoutParams as RelativeLayout.LayoutParams
        val copyIcon = fabLayout.findViewById<ImageView>(R.id.copy_icon)
        val copyIconParams = copyIcon.layoutParams as RelativeLayout.LayoutParams

        fabLogo.setFlipLeft(!isRight)

        // Adjust margins and padding for the chosen side
        if (isRight) {
            fabLogoParams.marginStart = dpToPixels(4, context)
            fabLogoParams.topMargin = dpToPixels(8, context)
            couponCountParams.marginStart = dpToPixels(0f, context)
            copyIconParams.marginStart = dpToPixels(0f, context)
            rootLayout.setPadding(
                /*start = */ dpToPixels(0f, context),
                /* top = */ 0,
                /* end = */ 0,
                /*bottom = */ 0
            )
        } else {
            fabLogoParams.marginStart = 0
            fabLogoParams.topMargin = dpToPixels(8f, context)
            couponCountParams.marginStart = dpToPixels(12f, context)
            couponCountParams.bottomMargin = dpToPixels(0f, context)
            copyIconParams.marginStart = dpToPixels(12f, context)
            copyIconParams.bottomMargin = dpToPixels(0f, context)
            rootLayout.setPadding(
                /*start = */ 0,
                /* top = */ 0,
                /* end = */ dpToPixels(0f, context),
                /*bottom = */ 0
            )
        }
    }

    fun showCopyIcon() {
        // Cancelling the pending hide restarts the 5-second window from this call instead of
        // hiding at the earlier deadline.
        if (copyIconShown) {
            // cancel old timer
            mainHandler.removeCallbacks(hideCopyIconTask)
        }
        fabLayout.findViewById<ImageView>(R.id.copy_icon).visibility = View.VISIBLE
        // The badge stays hidden while the copy icon shows, until hideCopyIconTask restores it
        // after 5000 ms.
        fabLayout.findViewById<TextView>(R.id.coupon_count).visibility = View.GONE
        copyIconShown = true
        mainHandler.postDelayed(hideCopyIconTask, 5000)
    }

    private fun setCouponDescriptions(pinCount: Int) {
        fabLayout.findViewById<TextView>(R.id.coupon_count).contentDescription =
            context.getString(R.string.pin_count_talkback, pinCount)

        fabLayout.findViewById<KindredLogoFab>(R.id.k_fab_image).contentDescription =
            context.getString(R.string.menu_pin_talkback, pinCount)
    }
}
