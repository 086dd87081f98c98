/*
 * Accordion row whose header opens and closes a paged horizontal list of further bills. setupViews
 * inflates the layout and caches its views, setTitleAccordion and setOtherBillsRecyclerView fill
 * them, and setupAccessibility then wires the header click and a button-like accessibility
 * delegate that reads the title already set. Each toggle, whether from a tap or from an
 * accessibility expand or collapse action, goes through toggleWithAnimation. That method logs a
 * tracking event, rotates the arrow, and switches the list's visibility when the rotation ends.
 * The list's visibility is the only open/closed state, and both the toggle and the accessibility
 * node read it.
 */
package it.tim.mytim.features.bills.customview;

import android.animation.Animator;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;
import it.tim.domain.models.line.bills.BillType;
import it.tim.domain.models.line.bills.MyBillsTabUiModel;
import it.tim.mytim.core.BaseComponent;
import it.tim.mytim.features.bills.adapter.MyBillsListHandler;
import it.tim.mytim.shared.listener.DebouncedOnClickListener;
import it.tim.mytim.shared.utils.TrackingManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillsAccordionItemView extends BaseComponent {

    /**
     * These view references stay null until setupViews assigns them, so every other method here
     * needs setupViews to have run first.
     */
    public AppCompatImageView arrowView;
    public MaterialTextView titleView;
    public RecyclerView otherBillsRecyclerView;
    public MyBillsListHandler otherBillsListHandler;
    public View headerView;
    /**
     * Kept so the callback given to setOtherBillsRecyclerView stays reachable from the view; the
     * list handler receives the same instance.
     */
    public MyBillsListHandler.TabCallback tabCallback;

    public BillsAccordionItemView(Context context) {
        super(context);
    }

    public BillsAccordionItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BillsAccordionItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void readAttributes(AttributeSet attributeSet) {

    }

    @Override
    public void setupViews() {
        // Inflates with this view as the attached root, so root is this component and the lookups
        // below search its new children.
        View root = inflate(getContext(), R.layout.component__accordion_bills_item_view, this);
        arrowView = root.findViewById(R.id.iv_arrow);
        titleView = root.findViewById(R.id.tv_item_title);
        otherBillsRecyclerView = root.findViewById(R.id.recycler);
        headerView = root.findViewById(R.id.header);
    }

    public void setupAccessibility() {
        // setOnClickListener replaces any earlier header listener, so calling this again on every
        // bind does not stack handlers.
        headerView.setOnClickListener(new DebouncedOnClickListener(this::onHeaderClick));
        // The description is taken from the title text present at call time; a title set later is
        // not reflected until this method runs again.
        headerView.setContentDescription(titleView.getText());

        // set as a button
        ViewCompat.setAccessibilityDelegate(headerView, new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
                super.onInitializeAccessibilityEvent(host, event);
                event.setClassName(MaterialButton.class.getName());
            }

            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setClickable(true);
                info.setClassName(MaterialButton.class.getName());
                info.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK);
                // Offers only the action that matches the current state: collapse while the list
                // is VISIBLE, expand when it is INVISIBLE or GONE.
                if (otherBillsRecyclerView.getVisibility() == VISIBLE) {
                    info.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_COLLAPSE);
                } else {
                    info.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_EXPAND);
                }
            }

            @Override
            public boolean performAccessibilityAction(View host, int action, Bundle args) {
                // Both actions call the same toggle, so the direction comes from the list's
                // current visibility, not from which action arrived. Other actions, including
                // ACTION_CLICK, fall through to the default handling, which for a click runs the
                // header's click listener.
                if (action == AccessibilityNodeInfoCompat.ACTION_COLLAPSE
                        || action == AccessibilityNodeInfoCompat.ACTION_EXPAND) {
                    toggleFromAccessibility(BillsAccordionItemView.this);
                    return true;
                } else {
                    return super.performAccessibilityAction(host, action, args);
                }
            }
        });
    }

    public final void onHeaderClick(View v) {
        toggleWithAnimation();
    }

    public static void toggleFromAccessibility(BillsAccordionItemView billsAccordionItemView) {
        billsAccordionItemView.toggleWithAnimation();
    }

    public final void toggleWithAnimation() {
        // Tracking runs on every toggle, collapsing as well as expanding, before the animation
        // starts.
        trackAccordionClick();
        // Only INVISIBLE counts as closed; a list that is VISIBLE or GONE takes the collapse
        // branch, which leaves it INVISIBLE.
        if (otherBillsRecyclerView.getVisibility() == View.INVISIBLE) {

            // Expanding turns the arrow to 180 degrees over 100 ms, and the list is shown only in
            // onAnimationEnd, so until then the check above still reads the closed state.
            arrowView
                    .animate()
                    .setDuration(100)
                    .rotation(180f)
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            otherBillsRecyclerView.setVisibility(View.VISIBLE);

                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    })
                    .start();
        } else {
            // Collapsing mirrors the expand path: the arrow goes back to 0 degrees, and the list
            // becomes INVISIBLE when the rotation ends, which keeps its layout space.
            arrowView.animate()
                    .setDuration(100)
                    .rotation(0f)
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            otherBillsRecyclerView.setVisibility(View.INVISIBLE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    })
                    .start();

        }

    }

    public final void trackAccordionClick() {
        // Each call builds a fresh map holding only the button-name entry sent with the
        // ClickButton action on the bills screen.
        Map<String, String> infosMap = new HashMap<>();
        infosMap.put("buttonName", "Altre fatture e note di credito");
        TrackingManager.dispatchAction("ClickButton", "Fatture", infosMap);
    }

    public void setOtherBillsRecyclerView(List<MyBillsTabUiModel.BillDetails> otherBills, MyBillsListHandler.TabCallback tabCallback) {
        this.tabCallback = tabCallback;
        // A PagerSnapHelper makes the list settle on one item at a time after a fling.
        final SnapHelper snapHelper = new PagerSnapHelper();
        // A new handler, and its adapter, replace any earlier ones, so repeated calls rebuild the
        // list from scratch.
        otherBillsListHandler = new MyBillsListHandler(tabCallback);
        otherBillsRecyclerView.setAdapter(otherBillsListHandler.getAdapter());
        // Clearing the fling listener is required because attachToRecyclerView throws
        // IllegalStateException when the RecyclerView already has one, which is the case once an
        // earlier call attached its own snap helper.
        otherBillsRecyclerView.setOnFlingListener(null);
        snapHelper.attachToRecyclerView(otherBillsRecyclerView);
        // Filled last, after the adapter and snapping are in place, with every item tagged as
        // BillType.OTHER_BILLS.
        otherBillsListHandler.populateOtherBillsList(otherBills, BillType.OTHER_BILLS);
    }

    public void setTitleAccordion(CharSequence titleAccordion) {
        titleView.setText(titleAccordion);
    }

}
