/*
 * Binds this page's title and close icon from the inflated view, after the parent binding has set
 * its own fields.
 */
package it.tim.mytim.features.myline.sections.typ;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouTabletController_ViewBinding;

public class UnsubscribeOfferThankYouPage_ViewBinding extends DisableEditThankYouTabletController_ViewBinding {

    public UnsubscribeOfferThankYouPage page;

    public UnsubscribeOfferThankYouPage_ViewBinding(UnsubscribeOfferThankYouPage page, View source) {
        // The parent binding fills the inherited fields first.
        super(page, source);

        this.page = page;
        // findRequiredViewAsType throws when the id is missing or the view has another type; the
        // field description is used in the message.
        page.title_typ = Utils.findRequiredViewAsType(source, R.id.title_typ, "field 'title_typ'", TextView.class);
        page.closeIv = Utils.findRequiredViewAsType(source, R.id.icon_close, "field 'closeIv'", ImageView.class);
    }

}
