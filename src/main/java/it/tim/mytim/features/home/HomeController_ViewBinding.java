/*
 * Binds HomeController's shell views from the inflated layout: two bottom navigation bars, a
 * bottom sheets menu, the page and main containers, a popup layout with its background image, and
 * a close button. unbind later clears only the page container and then the controller reference.
 */
package it.tim.mytim.features.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.view.bottommenu.BottomSheetsMenu;

import it.tim.mytim.shared.binding.ViewBinder;

public class HomeController_ViewBinding implements Unbinder {
    public HomeController target;

    /**
     * The assignments go straight into HomeController's fields, so those fields must stay
     * accessible from this package.
     */
    public HomeController_ViewBinding(HomeController homeController, View view) {
        this.target = homeController;
        homeController.bottomNavigationView = ViewBinder.findRequiredViewAsType(view, R.id.bottom_navigation_view, "field 'bottomNavigationView'", BottomNavigationView.class);
        homeController.bottomNavigationViewRegNative = ViewBinder.findRequiredViewAsType(view, R.id.bottom_navigation_view_reg_native, "field 'bottomNavigationViewRegNative'", BottomNavigationView.class);
        homeController.bottomSheetsMenu = ViewBinder.findRequiredViewAsType(view, R.id.bottom_sheets_menu, "field 'bottomSheetsMenu'", BottomSheetsMenu.class);
        homeController.pageContainer = ViewBinder.findRequiredViewAsType(view, R.id.page_container, "field 'pageContainer'", FrameLayout.class);
        homeController.mainContainer = ViewBinder.findRequiredViewAsType(view, R.id.main_container, "field 'mainContainer'", ConstraintLayout.class);
        homeController.layPopup = ViewBinder.findRequiredViewAsType(view, R.id.lay_popup, "field 'layPopup'", ConstraintLayout.class);
        homeController.backgroundArea = ViewBinder.findRequiredViewAsType(view, R.id.backgroundArea, "field 'backgroundArea'", ImageView.class);
        homeController.btnClose = ViewBinder.findRequiredViewAsType(view, R.id.btn_close, "field 'btnClose'", ImageView.class);
    }

    /**
     * Clears the page container, the one field above that HomeController has, and the controller
     * reference.
     */
    @Override
    public void unbind() {
        // The target is read into a local first, so the null check and the field clear act on the
        // same controller.
        HomeController homeController = this.target;
        if (homeController != null) {
            homeController.pageContainer = null;
        }
        // Cleared last. A second unbind finds it null and changes nothing.
        this.target = null;
    }
}
