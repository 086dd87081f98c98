/*
 * A tablet variant of the line selector controller. After the base view is built, it binds its
 * extra title, switches to tablet mode and fills the title from localized strings.
 */
package it.tim.mytim.features.profile.lineselector;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.tim.mytim.utils.LocalizationManager;

public class LineSelectorTabletController extends LineSelectorController {
    @BindView
    public TextView screenTitle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = super.onCreateView(inflater, container);
        // The view is bound here after super has inflated it, so screenTitle is set before the
        // setText call below uses it.
        ButterKnife.bind(this, view);
        setupTabletMode();
        // The title text is looked up by the Profile_Manage_Profiling key.
        screenTitle.setText(LocalizationManager.localize("Profile_Manage_Profiling"));
        return view;
    }

    public LineSelectorTabletController(Bundle args) {
        super(args);
    }
}
