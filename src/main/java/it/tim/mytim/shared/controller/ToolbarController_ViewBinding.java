package it.tim.mytim.shared.controller;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.view.TimToolbarView;

import u2.c_2;

/**
 * Fills toolbar and llTopContainer from their ids under source. Subclasses call this first.
 */
public class ToolbarController_ViewBinding implements Unbinder {
    public ToolbarController target;

    public ToolbarController_ViewBinding(ToolbarController target, View source) {
        this.target = target;

        target.toolbar = c_2.e(source, R.id.toolbar, "field 'toolbar'", TimToolbarView.class);
        target.llTopContainer = c_2.e(source, R.id.ll_top_container, "field 'llTopContainer'", LinearLayout.class);
    }
}
