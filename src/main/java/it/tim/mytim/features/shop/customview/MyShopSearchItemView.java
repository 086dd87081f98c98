/*
 * A search-result row component that inflates its layout, binds the text view and offers setters
 * for the text and the click listener.
 */
package it.tim.mytim.features.shop.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.core.BaseComponent;

import it.tim.mytim.common.ObjectUtils;

public class MyShopSearchItemView extends BaseComponent {

    @BindView(R.id.my_shop_search_text)
    public TextView searchText;


    public MyShopSearchItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyShopSearchItemView(Context context) {
        super(context);
    }

    /**
     * ButterKnife.bind runs after inflate so that my_shop_search_text already exists in this view.
     */
    @Override
    public void inflateViews() {
        inflate(getContext(), R.layout.component__my_shop_search_item, this);
        ButterKnife.bind(this);
    }

    @Override
    public void initAttributes(AttributeSet attrs) {

    }

    /**
     * Null text is ignored, so the previous text stays. Non-null text is copied as a String.
     */
    public void setSerchText(CharSequence text) {
        if (ObjectUtils.isNotNull(text)) {
            searchText.setText(text.toString());
        }
    }

    /**
     * The listener is set on the whole row, not only on the text view.
     */
    public void setClickListener(OnClickListener onClickListener) {
        setOnClickListener(onClickListener);
    }
}
