/*
 * A RecyclerView adapter that shows one card per coupon, with its code, its summary and a copy
 * button. Tapping the button puts the code on the clipboard, stores it in the file-level
 * lastCopiedText, passes it to itemClickListener, and then rebinds every row. Summaries longer
 * than 17 words start limited to 3 lines and show an info icon, and tapping the summary toggles
 * between collapsed and expanded. setCoupons only swaps the list, so rows change only after a
 * later notify call.
 */
package com.lorveren.browser_sdk.views

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.lorveren.browser_sdk.R
import com.lorveren.browser_sdk.views.custom.UnderlineButton
import com.lorveren.coreSdk.settings.SettingsExtensions
import com.lorveren.coreSdk.types.CouponAndOffer

/**
 * Declared at top level, so every CouponsAdapter instance in the process shares this one value. It
 * holds the most recently copied code.
 */
private var lastCopiedText: String = ""

class CouponsAdapter(
    private val context: Context,
    private var itemClickListener: (String) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val inflater = LayoutInflater.from(context)
    private var coupons: MutableList<CouponAndOffer> = mutableListOf()

    inner class ViewHolderCoupon(view: View) : RecyclerView.ViewHolder(view) {
        val container: CardView = itemView.findViewById(R.id.container)
        val code: TextView = itemView.findViewById(R.id.code)
        val summary: TextView = itemView.findViewById(R.id.summary)
        val couponButton: Button = itemView.findViewById<UnderlineButton>(R.id.coupon_button)
        val infoIcon: ImageView = itemView.findViewById(R.id.info_icon_view)
    }

    /**
     * Copies into a new list, so later changes to the caller's list do not reach the adapter.
     */
    fun setCoupons(couponsList: List<CouponAndOffer>) {
        coupons = couponsList.toMutableList()
    }

    override fun getItemCount(): Int {
        return coupons.count()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates ViewHolderCoupon.
        val couponsHolder = holder as ViewHolderCoupon
        // This is local to each bind, so any rebind, such as the notifyDataSetChanged in
        // copyToClipboard, starts the row collapsed again.
        var expanded = false

        val coupon = coupons[position]
        val preferences = SettingsExtensions.getPreferences(context)

        couponsHolder.couponButton.text =
            preferences.getString("KKTranslationsCopyText", context.getString(R.string.kindred_copy))

        // Apply the states to the ui
        couponsHolder.code.text = coupon.code
        couponsHolder.summary.text = coupon.summary

        // For example, "Save 10% on all shoes" counts 5 words and shows no icon, while an 18-word
        // summary gets the icon and the 3-line limit.
        val isTextOverThreshold = countWords(coupon.summary) > 17

        // Captures this position's coupon, so the click copies the code that was bound here.
        val onCouponCodeClicked = {
            copyToClipboard(coupon.code)
            itemClickListener(coupon.code)
        }

        couponsHolder.couponButton.text =
            preferences.getString(
                "KKTranslationsCopyText",
                context.getString(R.string.kindred_copy)
            )

        couponsHolder.couponButton.setOnClickListener {
            onCouponCodeClicked()
        }

        if (isTextOverThreshold) {
            couponsHolder.infoIcon.visibility = View.VISIBLE
            couponsHolder.summary.maxLines = 3
            // Each click flips the captured expanded flag and switches between 40 and 3 max lines.
            val onClick = {
                val couponsHolder = holder as ViewHolderCoupon

                expanded = !expanded
                if (expanded) {
                    couponsHolder.summary.maxLines = 40
                    couponsHolder.summary.isSingleLine = false  // Remove single line restriction
                    couponsHolder.summary.requestLayout()
                } else {
                    couponsHolder.summary.maxLines = 3
                    // Ellipsize is set again on collapse so that the cut-off text ends with an
                    // ellipsis.
                    couponsHolder.summary.ellipsize = TextUtils.TruncateAt.END
                    couponsHolder.summary.requestLayout()
                }
                couponsHolder.container.requestLayout()
            }
            couponsHolder.summary.setOnClickListener {
                onClick()
            }
        } else {
            couponsHolder.infoIcon.visibility = View.GONE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.coupon_item_view, parent, false)
        return ViewHolderCoupon(view)
    }

    private fun copyToClipboard(text: String) {
        // If no clipboard service is returned, the cast throws.
        val clipboard = ContextCompat.getSystemService(context, ClipboardManager::class.java) as ClipboardManager
        val clip = ClipData.newPlainText("text", text)
        clipboard.setPrimaryClip(clip)
        lastCopiedText = text
        // Rebinds all rows, which resets every long summary to 3 lines because expanded is
        // recreated as false.
        notifyDataSetChanged() // Refresh UI
    }

    /**
     * Splits the trimmed text on runs of whitespace, so "  a  b\tc " counts 3. The empty check
     * matters because splitting "" would give one empty element.
     */
    fun countWords(input: String): Int {
        val trimmed = input.trim()
        return if (trimmed.isEmpty()) 0 else trimmed.split("\\s+".toRegex()).size
    }
}
