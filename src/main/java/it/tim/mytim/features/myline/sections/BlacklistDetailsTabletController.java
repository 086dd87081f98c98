package it.tim.mytim.features.myline.sections;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import it.tim.mytim.R;
import it.tim.mytim.features.myline.MyLineTabletController;
import it.tim.mytim.features.myline.sections.blacklistdetail.BlackListDetailsController;
import it.tim.mytim.features.myline.sections.blacklistdetail.model.BlackListItem;
import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouUiModel;

import java.util.List;

/**
 * Tablet variant of the blacklist details screen. It adds a page title and hands the thank-you
 * step to the controller returned by getParentController() instead of handling it itself.
 */
public class BlacklistDetailsTabletController extends BlackListDetailsController {

    @BindView(R.id.tv_title_blacklist_my_line)
    public TextView titlePage;

    public BlacklistDetailsTabletController(Bundle args) {
        super(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // titlePage and details are used only after the superclass has built the view, so this
        // order has to stay.
        View superView = super.onCreateView(inflater, container);
        setupToolbar();

        titlePage.setText(details.getTitle());
        return superView;
    }

    @Override
    public void showBlackList(List<BlackListItem> blackListItems, String description, String toggleDescription) {
        super.showBlackList(blackListItems, description, toggleDescription);
        // The title becomes visible only once the item list has been shown.
        titlePage.setVisibility(View.VISIBLE);
    }

    @Override
    public void openThankYouScreen(DisableEditThankYouUiModel disableEditThankYouUiModel) {
        // This throws ClassCastException unless getParentController() returns a MyLineTabletController. super is
        // not called, so the base thank-you handling never runs here.
        MyLineTabletController parent = (MyLineTabletController) getParentController();
        parent.openThankYou(disableEditThankYouUiModel);
    }
}
