/*
 * Component that inflates one layout holding a description text view into itself and sets that
 * view's text on request; attribute reading and extra view setup do nothing here.
 */
package it.tim.mytim.features.prelogin.sections.signup.customview;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.core.BaseComponent;

public class RoleTextItemView extends BaseComponent {
    public MaterialTextView descriptionTextView;

    public RoleTextItemView(Context context) {
        super(context);
    }

    public RoleTextItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoleTextItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setupViews() {
        // Inflates with this component as the root, so the layout's children are attached before
        // the text view is looked up.
        inflate(getContext(), R.layout.component_role_text_view_item, this);
        descriptionTextView = findViewById(R.id.role_password_description_tv);

        initViews();
    }

    @Override
    public void readAttributes(AttributeSet attrs) {

    }

    private void initViews() {

    }

    /**
     * Works only after setupViews has run, because descriptionTextView is assigned only there.
     */
    public void setTextWithBullet(CharSequence textWithBullet) {
        descriptionTextView.setText(textWithBullet);
    }
}
