/*
 * Header row that shows the line text in a single inflated text view. setContent fills it and
 * skips null, so the previous text remains, and equals matches only the same instance.
 */
package it.tim.mytim.features.myline.sections.blacklistdetail.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.core.BaseComponent;
import it.tim.mytim.utils.ValidationUtils;

public class LineBlackListItemView extends BaseComponent {

    public LineBlackListItemView(Context context) {
        super(context);
    }

    public LineBlackListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineBlackListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    //Views
    public MaterialTextView contentView;

    @Override
    public void readAttributes(AttributeSet attrSet) {

    }

    @Override
    public void setupViews() {
        // Inflating into this component and looking up the text view right away means contentView
        // exists only after setupViews has run.
        contentView = View.inflate(getContext(), R.layout.component__blacklist_line, this)
                .findViewById(R.id.blacklist_txt_line);
    }

    @Override
    public boolean equals(Object obj) {
        // Only the same object counts as equal, even if two rows show the same text.
        return this == obj;
    }

    public void setContent(CharSequence value) {
        if (!ValidationUtils.isNotNull(value)) return;
        this.contentView.setText(value);
    }

}
