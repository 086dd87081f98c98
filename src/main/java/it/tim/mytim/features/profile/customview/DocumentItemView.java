/*
 * A list row view with a title, a description and a divider, inflated into itself from a layout in
 * setupViews. Its setters write straight to the child views, and DocumentItemViewModel_ calls them
 * when it binds.
 */
package it.tim.mytim.features.profile.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.core.BaseComponent;

public class DocumentItemView extends BaseComponent {

    public MaterialTextView title;
    public MaterialTextView description;
    public View divider;

    public DocumentItemView(Context context) {
        super(context);
    }

    public DocumentItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DocumentItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setupViews() {
        // The setters below rely on the three fields assigned here.
        View view = inflate(getContext(), R.layout.component__document_key_item, this);
        title = view.findViewById(R.id.doc_title_tv);
        description = view.findViewById(R.id.doc_description_tv);
        divider = view.findViewById(R.id.divider);
    }

    @Override
    public void readAttributes(AttributeSet attrs) {
    }

    public void setItemClickListener(View.OnClickListener listener){
        setOnClickListener(listener);
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden divider takes no space in the row.
     */
    public void setDividerVisible(boolean visible){
        if (visible){
            divider.setVisibility(VISIBLE);
        }else{
            divider.setVisibility(GONE);
        }
    }

    public void setDocDescription(String docDescription) {
        description.setText(docDescription);
    }

    public void setDocTitle(String docTitle) {
        title.setText(docTitle);
    }
}
