/*
 * Tablet accordion that holds the other bills. Tapping the title expands or collapses the detail
 * container with a transition, while setOpen sets the same state without animation.
 * setOtherBillsRecyclerViewTablet fills the nested list through a fresh MyBillsListTabletHandler
 * in mode 1. It also stores the callback that expansion notifies.
 */
package it.tim.mytim.features.bills.customview;

import androidx.transition.Scene;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.SnapHelper;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import it.tim.mytim.shared.listener.ViewClickListener;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.features.bills.adapter.MyBillsListHandler;
import it.tim.mytim.features.bills.adapter.MyBillsListTabletHandler;

import java.util.List;

import it.tim.mytim.features.bills.section.mybills.MyBillsTabTabletUiModel;

public class BillsAccordionItemTabletView extends BillsAccordionItemView {
  public it.tim.mytim.features.bills.adapter.MyBillsListTabletHandler billsListHandler;
  /**
   * Assigned only in setOtherBillsRecyclerViewTablet, so that call must come before the title is
   * tapped to expand.
   */
  public MyBillsListHandler.MyBillsCallback callback;

  public BillsAccordionItemTabletView(Context context) {
    super(context);
  }

  public BillsAccordionItemTabletView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public BillsAccordionItemTabletView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public void setupListeners() {
    txtAccordionTitle.setOnClickListener(new ViewClickListener(this::onTitleClicked));
  }

  private void onTitleClicked(View v) {
    toggleDetails();
  }

  private void toggleDetails() {
    // Open or closed is read from the detail container's visibility, so a prior setOpen call
    // decides which branch runs.
    if (viewAccordionDetailContainer.getVisibility() == GONE) {
      setDivider(false);
      viewAccordionDetailContainer.setVisibility(VISIBLE);
      txtAccordionTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_chevron_top, 0);
      // The delayed transition is rooted two levels above the container. Only expanding notifies
      // the callback; collapsing does not.
      ViewGroup container = (ViewGroup) viewAccordionDetailContainer.getParent().getParent();

      TransitionManager.beginDelayedTransition(container);
      callback.onOtherBillsExpanded();

    } else {
      setDivider(true);
      viewAccordionDetailContainer.setVisibility(GONE);
      txtAccordionTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_chevron_bottom, 0);
      AutoTransition autoTransition = new AutoTransition();
      // Collapsing animates by entering a new scene rooted at this view's parent, using an
      // AutoTransition.
      Scene scene = new Scene((ViewGroup) getParent());
      TransitionManager.go(scene, autoTransition);

    }
  }

  /**
   * Sets the same divider, visibility and chevron as toggleDetails, but with no animation and no
   * callback.
   */
  public void setOpen(boolean open) {
    if (open) {
      setDivider(false);
      viewAccordionDetailContainer.setVisibility(VISIBLE);
      txtAccordionTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_chevron_top, 0);
    } else {
      setDivider(true);
      viewAccordionDetailContainer.setVisibility(GONE);
      txtAccordionTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_chevron_bottom, 0);
    }
  }

  public void setOtherBillsRecyclerViewTablet(List<MyBillsTabTabletUiModel> myBillsTabUiModel, MyBillsListTabletHandler.MyBillsTabletCallback callback) {

    this.callback = callback;
    SnapHelper snapHelper = new androidx.recyclerview.widget.PagerSnapHelper();
    billsListHandler = new MyBillsListTabletHandler(callback);
    recyclerView.setAdapter(billsListHandler.getAdapter());
    // PagerSnapHelper refuses to attach while another fling listener is set. Clearing it first
    // lets this method run again on a reused view.
    recyclerView.setOnFlingListener(null);
    snapHelper.attachToRecyclerView(recyclerView);
    // The nested handler keeps the list passed in, so selection flags it sets change the caller's
    // items as well.
    billsListHandler.populateOtherBillsListTablet(myBillsTabUiModel, 1);


  }
}
