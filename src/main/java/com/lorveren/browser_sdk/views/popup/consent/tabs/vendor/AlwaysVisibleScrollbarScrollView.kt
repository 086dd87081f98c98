/*
 * A ScrollView that always draws its scrollbar and never intercepts touches, so a drag consumed by
 * a child does not scroll this view.
 */
package com.lorveren.browser_sdk.views.popup.consent.tabs.vendor

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ScrollView

class AlwaysVisibleScrollbarScrollView : ScrollView {

    constructor(context: Context) : super(context) {
        // This is repeated in each constructor so that fading stays off however the view is built.
        isScrollbarFadingEnabled = false
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        isScrollbarFadingEnabled = false
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        isScrollbarFadingEnabled = false
    }

    // Nunca interceptamos el touch, así lo reciben siempre las vistas hijas
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean = false

}
