/*
 * Binds the views of the single top-up screen into a TopUpSimSingleController, on top of the
 * payment-box fields bound by the superclass binding. The constructor calls super first, so the
 * inherited fields are set before this class looks up its own. unbind works in the reverse order:
 * it clears this class's fields and then delegates to super.unbind. A binding is used for one
 * bind/unbind cycle, since unbind drops the target reference.
 */
package it.tim.mytim.features.topupsim.sections.single;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.features.topupsim.customview.RightIconView;
import it.tim.mytim.shared.controller.WithAddPaymentBoxController_ViewBinding;
import it.tim.mytim.shared.view.TimToggleView;
import it.tim.mytim.shared.view.timbutton.TimButton;

import it.tim.mytim.shared.binding.ViewBinder;

public class TopUpSimSingleController_ViewBinding extends WithAddPaymentBoxController_ViewBinding {
    /**
     * Kept only so unbind can reach the controller; unbind sets it to null.
     */
    public TopUpSimSingleController target;

    public TopUpSimSingleController_ViewBinding(TopUpSimSingleController target, View source) {
        // Runs the superclass lookups against the same source view before any field below is
        // assigned.
        super(target, source);
        this.target = target;
        // Each field is looked up by id in source and typed by the class passed, so the layout
        // must contain a view of that type under each id.
        target.boxNumber = ViewBinder.findRequiredViewAsType(source, R.id.box_number, "field 'boxNumber'", RightIconView.class);
        target.txtAmount = ViewBinder.findRequiredViewAsType(source, R.id.txt_amount, "field 'txtAmount'", TextView.class);
        target.recyclerAmounts = ViewBinder.findRequiredViewAsType(source, R.id.recycler_amounts, "field 'recyclerAmounts'", RecyclerView.class);
        target.txtPromo = ViewBinder.findRequiredViewAsType(source, R.id.txt_promo, "field 'txtPromo'", TextView.class);
        target.boxPromo = ViewBinder.findRequiredViewAsType(source, R.id.box_promo, "field 'boxPromo'", RelativeLayout.class);
        target.txtTerms = ViewBinder.findRequiredViewAsType(source, R.id.txt_terms, "field 'txtTerms'", TextView.class);
        target.btnTopup = ViewBinder.findRequiredViewAsType(source, R.id.btn_topup, "field 'btnTopup'", TimButton.class);
        target.imgPromo = ViewBinder.findRequiredViewAsType(source, R.id.img_promo, "field 'imgPromo'", ImageView.class);
        // unbind() below clears these fields and then runs the superclass's version.
        target.root = ViewBinder.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
        target.timToggleView = ViewBinder.findRequiredViewAsType(source, R.id.timToggleView, "field 'timToggleView'", TimToggleView.class);
        target.topBannerTxtPromo = ViewBinder.findRequiredViewAsType(source, R.id.top_txt_promo, "field 'topBannerTxtPromo'", TextView.class);
        target.topBannerBoxPromo = ViewBinder.findRequiredViewAsType(source, R.id.top_box_promo, "field 'topBannerBoxPromo'", ConstraintLayout.class);
        target.rlPaymentMethodViewContainer = ViewBinder.findRequiredViewAsType(source, R.id.rl_paymentMethodViewContainer, "field 'rlPaymentMethodViewContainer'", RelativeLayout.class);
        target.topBannerLinkTxtPromo = ViewBinder.findRequiredViewAsType(source, R.id.top_txt_promo_link, "field 'topBannerLinkTxtPromo'", TextView.class);
        target.topBannerImg = ViewBinder.findRequiredViewAsType(source, R.id.top_banner_img, "field 'topBannerImg'", ImageView.class);
        // This id comes from the com.flyco.tablayout R class, not the app's R, so the view must
        // carry that library's id.
        target.container = ViewBinder.findRequiredViewAsType(source, com.flyco.tablayout.R.id.container, "field 'container'", NestedScrollView.class);
    }

    @Override
    public void unbind() {
        TopUpSimSingleController target = this.target;
        // Call unbind once per binding: after this line the field is null, and a second call fails
        // on the next line while dereferencing target.
        this.target = null;
        target.boxNumber = null;
        target.txtAmount = null;
        target.recyclerAmounts = null;
        target.txtPromo = null;
        target.boxPromo = null;
        target.txtTerms = null;
        target.btnTopup = null;
        target.imgPromo = null;
        target.root = null;
        target.timToggleView = null;
        target.topBannerTxtPromo = null;
        target.topBannerBoxPromo = null;
        target.rlPaymentMethodViewContainer = null;
        target.topBannerLinkTxtPromo = null;
        target.topBannerImg = null;
        target.container = null;
        // Runs last, so the payment-box fields are released only after this class's own fields.
        super.unbind();
    }
}
