/*
 * Builds one row of an alternative payment method list: an icon and a title, both set from outside
 * after the layout is inflated. Both setters use views found in setupViews, so that must have run
 * first.
 */
package it.tim.mytim.features.topupsim.sections.addpaymentmethod.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.core.BaseComponent;
import it.tim.mytim.utils.ValidationUtils;

public class AltPaymentMethodItemView extends BaseComponent {

    public TextView titleText;
    public ImageView imageView;

    public AltPaymentMethodItemView(final Context context)
    {
        super(context);
    }

    @Override
    public void setupViews() {
        @SuppressWarnings("ConstantConditions")
        final View rootView = View.inflate(getContext(), R.layout.component__alt_payment_method_item, this);

        titleText = rootView.findViewById(R.id.payment_method_item_text);
        imageView = rootView.findViewById(R.id.payment_method_item_image);
    }

    @Override
    public void readAttributes(AttributeSet attrs)
    {
    }

    /**
     * Takes a drawable resource id, not a Drawable object.
     */
    public void setDrawable(int drawable)
    {
        imageView.setImageResource(drawable);
    }

    public void setTitle(final CharSequence title)
    {
        // A null title is skipped, so whatever text was set before stays on screen.
        if(ValidationUtils.isNotNull(title))
        {
            titleText.setText(title);
        }
    }
}
