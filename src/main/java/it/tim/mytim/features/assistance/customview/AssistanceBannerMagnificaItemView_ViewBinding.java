/*
 * Assigns the title, subtitle, card and container fields of an AssistanceBannerMagnificaItemView
 * from views found by id under root, with ViewBinder checking each one's type. unbind only clears
 * target.
 */
package it.tim.mytim.features.assistance.customview;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import it.tim.mytim.shared.binding.ViewBinder;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;

public class AssistanceBannerMagnificaItemView_ViewBinding implements Unbinder {
    public AssistanceBannerMagnificaItemView target;

    public AssistanceBannerMagnificaItemView_ViewBinding(AssistanceBannerMagnificaItemView assistanceBannerMagnifica, View root) {
        this.target = assistanceBannerMagnifica;

        assistanceBannerMagnifica.title = ViewBinder.findRequiredViewAsType(root, R.id.assistance_banner_magnifica_title_tv, "field 'title'", TextView.class);
        assistanceBannerMagnifica.subtitle = ViewBinder.findRequiredViewAsType(root, R.id.assistance_banner_magnifica_subtitle_tv, "field 'subtitle'", TextView.class);
        assistanceBannerMagnifica.layout = ViewBinder.findRequiredViewAsType(root, R.id.assistance_banner_magnifica_layout, "field 'layout'", CardView.class);
        // container is looked up by the id named container, and it is the view whose background
        // setBackground replaces.
        assistanceBannerMagnifica.container = ViewBinder.findRequiredViewAsType(root, com.flyco.tablayout.R.id.container, "field 'container'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        // Only the reference held here is cleared; the view's own fields keep their views.
        target = null;
    }
}
