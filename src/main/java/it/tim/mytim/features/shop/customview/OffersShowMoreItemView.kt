/*
 * A shop list item view that inflates its layout into itself and keeps the label it contains in
 * titleView for callers to set.
 */
package it.tim.mytim.features.shop.customview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import it.ixdevex.centodiciannove.R
import it.tim.mytim.core.BaseComponent

class OffersShowMoreItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BaseComponent(context, attrs, defStyleAttr) {
    var titleView: TextView? = null

    override fun readAttributes(attrs: AttributeSet?) {

    }

    override fun setupViews() {
        // Passing this as the root attaches the inflated layout as children of this view, which is
        // why findViewById on the result finds the label.
        titleView = View.inflate(context, R.layout.component__shop_show_more_item_view, this).findViewById(R.id.showMoreLabel)
    }

    override fun setOnClickListener(l: OnClickListener?) {
        super.setOnClickListener(l)
    }
}
