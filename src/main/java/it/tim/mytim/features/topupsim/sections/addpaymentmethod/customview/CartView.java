/*
 * Renders a cart as a vertical list of CartItemView rows, one per title and value pair. It also
 * builds one content description for the whole list from those pairs. Rows are added to the
 * container found in initViews.
 */
package it.tim.mytim.features.topupsim.sections.addpaymentmethod.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.extensions.CharSequenceExKt;
import it.tim.mytim.features.topupsim.sections.addpaymentmethod.CartUiModel;
import it.tim.mytim.features.topupsim.sections.addpaymentmethod.TitleValueUiModel;

import java.util.ArrayList;
import java.util.List;

public class CartView extends LinearLayout {

    public LinearLayout container;

    public CartView(final Context context) {
        super(context);
        initViews(context);
    }

    public CartView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public CartView(final Context context, final AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public final void initViews(final Context context) {

        inflate(context, R.layout.component__cart_view, this);

        container = findViewById(R.id.ll_container);
    }

    /**
     * Rows are appended to what the container already holds; nothing is removed first, so binding
     * twice shows each pair twice.
     */
    public void bind(CartUiModel uiModel) {
        // With a null list the container and its content description are left unchanged.
        if (uiModel.getTitleValueList() != null) {
            List<CharSequence> contentDescription = new ArrayList<>();

            for (TitleValueUiModel titleValueUiModel : uiModel.getTitleValueList()) {

                CartItemView cartItemView = new CartItemView(getContext());
                cartItemView.bind(titleValueUiModel);

                CharSequence title = titleValueUiModel.getTitle();
                CharSequence value = titleValueUiModel.getValue();
                // Title and value are concatenated with no space: title "Importo" and value "10 €"
                // give "Importo10 €". A null title becomes the text "null".
                contentDescription.add(String.valueOf(title) + value);

                container.addView(cartItemView);
            }

            // The empty separator joins the row descriptions back to back.
            String separator = "";
            container.setContentDescription(CharSequenceExKt.joinNonBlank(separator, contentDescription.toArray(new CharSequence[0])));
        }
    }
}
