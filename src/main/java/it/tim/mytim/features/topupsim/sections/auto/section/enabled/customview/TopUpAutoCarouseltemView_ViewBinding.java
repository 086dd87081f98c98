/*
 * Binds and releases the six view fields of the carousel item view. The constructor looks up each
 * id in the source view, casts it to the field's type and writes it straight into the target.
 * unbind clears this binding's reference first and then nulls every field, so the item view holds
 * no views after it. A second unbind call throws because the target is already null. The quoted
 * text in each lookup names the field being bound.
 */
package it.tim.mytim.features.topupsim.sections.auto.section.enabled.customview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.flyco.tablayout.R;

import it.tim.mytim.shared.binding.ViewBinder;

public class TopUpAutoCarouseltemView_ViewBinding implements Unbinder {
    public TopUpAutoCarouseltemView target;

    public TopUpAutoCarouseltemView_ViewBinding(TopUpAutoCarouseltemView target, View source) {
        // The target is kept so that unbind can clear the same fields later.
        this.target = target;
        target.container = ViewBinder.findViewAsType(source, R.id.container, "field 'container'", CardView.class);
        target.topUpCarouselItemImage = ViewBinder.findViewAsType(source, it.ixdevex.centodiciannove.R.id.top_up_carousel_item_image, "field 'topUpCarouselItemImage'", ImageView.class);
        target.TopUpCarouselItemTitleTv = ViewBinder.findViewAsType(source, it.ixdevex.centodiciannove.R.id.top_up_carousel_item_title_tv, "field 'TopUpCarouselItemTitleTv'", TextView.class);
        target.getTopUpCarouselItemMessageTv = ViewBinder.findViewAsType(source, it.ixdevex.centodiciannove.R.id.top_up_carousel_item_message_tv, "field 'getTopUpCarouselItemMessageTv'", TextView.class);
        target.getTopUpCarouselItemShowMoreTv = ViewBinder.findViewAsType(source, it.ixdevex.centodiciannove.R.id.top_up_carousel_item_show_more_tv, "field 'getTopUpCarouselItemShowMoreTv'", TextView.class);
        target.topUpCarouselContainer = ViewBinder.findViewAsType(source, it.ixdevex.centodiciannove.R.id.top_up_carousel_container, "field 'topUpCarouselContainer'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local before the field is cleared, so the fields can still be
        // nulled after this binding drops its reference.
        TopUpAutoCarouseltemView target = this.target;
        if (target == null) {
            // This guard means unbind can run only once for each binding.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.container = null;
        target.topUpCarouselItemImage = null;
        target.TopUpCarouselItemTitleTv = null;
        target.getTopUpCarouselItemMessageTv = null;
        target.getTopUpCarouselItemShowMoreTv = null;
        target.topUpCarouselContainer = null;
    }
}
