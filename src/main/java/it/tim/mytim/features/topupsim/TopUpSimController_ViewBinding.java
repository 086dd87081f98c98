/*
 * Binds the tab strip and the lockable view pager of a TopUpSimController from the inflated
 * layout, after the parent binding has filled the toolbar fields. Each lookup is required, so a
 * layout that lacks either id, or holds the wrong view type there, fails while this object is
 * being built.
 */
package it.tim.mytim.features.topupsim;

import android.view.View;

import com.flyco.tablayout.CommonTabLayout;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.features.topupsim.customview.LockableViewPager;
import it.tim.mytim.shared.controller.ToolbarController_ViewBinding;

import butterknife.internal.Utils;

public class TopUpSimController_ViewBinding extends ToolbarController_ViewBinding {

    public TopUpSimController controller;

    public TopUpSimController_ViewBinding(TopUpSimController target, View source) {
        super(target, source);
        this.controller = target;
        target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", CommonTabLayout.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'",
                LockableViewPager.class);
    }

}
