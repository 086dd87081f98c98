/*
 * Loads a card image once the view has been laid out, so the image is requested at the view's
 * measured size, with one placeholder for both loading and error.
 */
package it.tim.mytim.features.newshop.adapters

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import it.ixdevex.centodiciannove.R
import it.tim.domain.models.shop.ShopCardUiModel
import it.tim.mytim.extensions.loadImage

class CardImageLayoutChangeListener(
    private val imageView: AppCompatImageView,
    private val model: ShopCardUiModel
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Unregistering first makes the load run only on the first layout pass rather than on
        // every later resize.
        v.removeOnLayoutChangeListener(this)

        imageView.loadImage(
            url = model.url,
            placeholder = R.drawable.ic_offer_full_card_placeholder,
            errorHolder = R.drawable.ic_offer_full_card_placeholder,
            forcedWidth = v.measuredWidth,
            forcedHeight = v.measuredHeight
        )
    }
}
