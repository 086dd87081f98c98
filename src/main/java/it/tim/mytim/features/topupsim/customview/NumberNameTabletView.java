/*
 * Tablet variant of NumberNameView that wraps the name and number in a card and a container. It
 * switches between a highlighted and a plain color scheme and sets the container width in pixels.
 * cardViewNumber and containerNumbers are assigned by NumberNameTabletView_ViewBinding, after the
 * parent binding has run.
 */
package it.tim.mytim.features.topupsim.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import butterknife.BindView;

import it.ixdevex.centodiciannove.R;

public class NumberNameTabletView extends NumberNameView {

    @BindView(R.id.card_view_number)
    public CardView cardViewNumber;

    @BindView(R.id.container_numbers)
    public RelativeLayout containerNumbers;

    public NumberNameTabletView(Context context) {
        super(context);
    }

    public NumberNameTabletView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberNameTabletView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The arguments are color resource ids, not ARGB values; each is resolved through
     * getResources(). nameText and numberText must already be set up by the parent.
     */
    public final void applyColors(int colorCardBackground, int colorTvName, int colorTvNumber) {
        cardViewNumber.setCardBackgroundColor(getResources().getColor(colorCardBackground));
        nameText.setTextColor(getResources().getColor(colorTvName));
        numberText.setTextColor(getResources().getColor(colorTvNumber));
    }

    /**
     * When value is true, the card is lochmara blue and both texts are white. When it is false,
     * the card is white, the name is grey_dove and the number is mine_shaft. Each argument passed
     * to applyColors is a resource id.
     */
    public void setBackgroundColor(boolean value) {
        if (value) {
            applyColors(R.color.blue_lochmara, com.zalbetia.digital.mobilesdk.R.color.white, com.zalbetia.digital.mobilesdk.R.color.white);
        } else {
            applyColors(com.zalbetia.digital.mobilesdk.R.color.white, R.color.grey_dove, R.color.mine_shaft);
        }
    }

    /**
     * The cast needs the container's parent to give it FrameLayout.LayoutParams, or it throws
     * ClassCastException. The width is in raw pixels, not dp, and setLayoutParams is called again
     * so that the new width is applied.
     */
    public void setContainerWidth(int pixel) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) containerNumbers.getLayoutParams();
        layoutParams.width = pixel;
        containerNumbers.setLayoutParams(layoutParams);
    }

}
