/*
 * Inflates the checkout layout, which shows a title and a RecyclerView listing the given coupon
 * codes. The title text comes from the core settings under a translation key, with the bundled
 * string resource supplied alongside it. Dismissal is allowed only for custom popups; onClose is
 * accepted but not wired to the view.
 */
package com.lorveren.browser_sdk.views.popup

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorveren.browser_sdk.R
import com.lorveren.browser_sdk.views.CouponsAdapter
import com.lorveren.coreSdk.helpers.KindredLog
import com.lorveren.coreSdk.helpers.classTag
import com.lorveren.coreSdk.settings.CoreSettings
import com.lorveren.coreSdk.settings.getItem
import com.lorveren.coreSdk.types.CouponAndOffer

internal open class CheckoutPopup(private val context : Context, private val isCustom : Boolean) :
    KindredPopupConfiguration {

    override fun isDismissible() = isCustom

    open fun createView(
        coreSettings: CoreSettings,
        codes: List<CouponAndOffer>,
        onClose: () -> Unit
    ): View {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // With a null parent, the layout params of the layout's root are not applied; the caller's
        // container decides the size.
        val view = inflater.inflate(R.layout.checkout_coupons, null)



        val titleText = view.findViewById<TextView>(R.id.titleText)
        val body = coreSettings.getItem(
            "KKTranslationsCopyDiscountCodesTextBody",
            context.getString(R.string.copy_discount_codes_below)
        )
        titleText.text = body


        // A coupon tap only writes a debug log; no copy or other action happens here.
        val adapter = CouponsAdapter(context) { code ->
            KindredLog.debug("${classTag(this)}:coupons","Coupon Clicked $code")
        }

        adapter.setCoupons(codes)

        view.findViewById<RecyclerView>(R.id.coupons_holder)
            .adapter = adapter



        return view
    }

}
