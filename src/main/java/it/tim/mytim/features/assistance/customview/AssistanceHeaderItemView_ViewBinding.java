/*
 * Assigns the title and subtitle fields of an AssistanceHeaderItemView from the views with the
 * matching assistance_header ids under root; unbind only clears target.
 */
package it.tim.mytim.features.assistance.customview;

import android.view.View;
import android.widget.TextView;

import it.tim.mytim.shared.binding.ViewBinder;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;

public class AssistanceHeaderItemView_ViewBinding implements Unbinder {
    public AssistanceHeaderItemView target;

    public AssistanceHeaderItemView_ViewBinding(AssistanceHeaderItemView assistanceHeader, View root) {
        this.target = assistanceHeader;

        assistanceHeader.title = ViewBinder.findRequiredViewAsType(root, R.id.assistance_header_title_tv, "field 'title'", TextView.class);
        assistanceHeader.subtitle = ViewBinder.findRequiredViewAsType(root, R.id.assistance_header_subtitle_tv, "field 'subtitle'", TextView.class);
    }

    @Override
    public void unbind() {
        target = null;
    }
}
