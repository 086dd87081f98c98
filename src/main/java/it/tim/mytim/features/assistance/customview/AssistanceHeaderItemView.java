/*
 * Header row with a title and a subtitle that is hidden when empty; setupViews inflates the layout
 * and binds both text views before any setter can use them.
 */
package it.tim.mytim.features.assistance.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.core.BaseComponent;

public class AssistanceHeaderItemView extends BaseComponent {
    @BindView(R.id.assistance_header_title_tv)
    public TextView title;
    @BindView(R.id.assistance_header_subtitle_tv)
    public TextView subtitle;

    public AssistanceHeaderItemView(Context context) {
        super(context);
    }

    @Override
    public void setupViews() {
        inflate(getContext(), R.layout.component__assistance_header_item, this);
        ButterKnife.bind(this);
    }

    @Override
    public void readAttributes(AttributeSet attributeSet) {

    }

    public void setTitle(CharSequence title) {
        this.title.setText(title);
    }

    /**
     * Metodo per impostare il sottotitolo
     *
     * @param subtitle
     */
    public void setSubtitle(CharSequence subtitle) {
        // subtitle must not be null, because toString is called on it. Example: an empty string
        // hides the view, while "Help" shows it again with that text.
        String subtTmp = subtitle.toString();
        if (!subtTmp.isEmpty()) {
            this.subtitle.setVisibility(VISIBLE);
            this.subtitle.setText(subtitle);
        } else {
            this.subtitle.setVisibility(GONE);
        }
    }
}
