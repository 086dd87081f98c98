/*
 * Tablet form of the disable-benefits controller, which shows the page title in a text view of its
 * own layout instead of relying on the inherited title handling.
 */
package it.tim.mytim.features.myline.sections.disablebenefits;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

public class DisabledBenefitsTabletController extends DisabledBenefitsController {
    @BindView(R.id.tv_title_disable_my_line)
    public TextView titlePage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // The inherited onCreateView inflates and binds the views, so setupViews runs only once
        // titlePage and the other fields exist.
        View view = super.onCreateView(inflater, container);
        setupViews();
        return view;
    }

    @Override
    public void setTitle(String title) {
        this.titlePage.setText(title);
    }
}
