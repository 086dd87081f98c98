/*
 * Shows a bottom overlay menu whose items sit in a five-column grid built by a
 * BottomMenuListHandler. showMenu must run first: it creates the handler and the MenuAnimator,
 * hooks the background tap to hideMenu, and measures the container height that toggleMenu and
 * hideMenu pass to the expand and collapse animations. The selected item is tracked in
 * selectedIndex, where 999 means none, and its active flag is kept in step with the handler's item
 * models. A tapped item is highlighted at once, and the SelectionListener then decides whether the
 * selection stands or is rolled back.
 */
package it.tim.mytim.shared.view.bottommenu;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.core.BaseComponent;

import java.util.List;

import it.tim.mytim.shared.listener.ViewClickListener;

import animations.MenuAnimator;

public class BottomSheetsMenu extends BaseComponent implements
        BottomMenuListHandler.MenuItemCallback {

    /** Selected item position in menu adapter */
    public int selectedIndex = 999;
    /**
     * This is null until showMenu runs, so clearSelection, setSelectedIndex and item taps need
     * showMenu first.
     */
    public BottomMenuListHandler menuListHandler;

    @BindView(R.id.bottom_sheets_menu_recyclerview)
    public RecyclerView bottomMenuRecyclerView;
    @BindView(R.id.overlay_menu_container)
    public ConstraintLayout overlayMenuContainer;
    @BindView(R.id.overlay_menu_background)
    public View overlayMenuBackground;

    public SelectionListener selectionListener;
    public MenuAnimator animator;
    public int containerHeight;




    /** Measuring menu height for correct animation */
    public static int measureHeight(View v) {
        // The screen width is the upper bound for the width and the height is unbounded, so the
        // returned value is the full height the content asks for.
        Display display = ((WindowManager) v.getContext().getSystemService(
                Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        v.measure(View.MeasureSpec.makeMeasureSpec(size.x, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        return v.getMeasuredHeight();
    }

    public BottomSheetsMenu(Context context) {
        super(context);
    }

    public BottomSheetsMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomSheetsMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void readAttributes(AttributeSet attrs) {

    }

  private void setUpProfileRecyclerView(List<BottomMenuItemUiModel> bottomMenuItemUiModelList) {

        bottomMenuRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));
        menuListHandler = new BottomMenuListHandler(bottomMenuItemUiModelList);
        menuListHandler.setMenuItemUiModelList(bottomMenuItemUiModelList);
        // Item taps come back to onMenuItemSelected on this view.
        menuListHandler.setBottomMenuItemCallbacks(this);
        bottomMenuRecyclerView.setAdapter(menuListHandler.getAdapter());
        menuListHandler.requestModelBuild();
        animator = new MenuAnimator();
    }

    @Override
    public void setupViews() {
        FrameLayout.inflate(getContext(), R.layout.component__bottom_sheet_dialog, this);

        ButterKnife.bind(this, this);
    }

    public interface SelectionListener {
      boolean onSelectionRequested(int position, String deepLink);
    }

    /** Sets the listener asked to handle the selected item */
    public void setListener(SelectionListener listener) {
        this.selectionListener = listener;
    }

    /** Shows the menu, or hides it if it is shown */
    public void toggleMenu() {
        if (animator.expanded) {
            // Both animations use 200 ms and run together for the container and the background.
            animator.collapse(overlayMenuContainer, containerHeight, false, 200, true);
            animator.fadeOut(overlayMenuBackground, 200);
        } else {
            animator.expand(overlayMenuContainer, containerHeight, true, 200, true);
            animator.fadeIn(overlayMenuBackground, 200);
        }
    }

    /**
     * Hides the menu
     */
    public void hideMenu() {
        if (animator.expanded) {
            animator.collapse(overlayMenuContainer, containerHeight, false, 200, true);
            animator.fadeOut(overlayMenuBackground, 200);
        }
    }

    /** Dismiss the selection, allowing the current selected item to be selected again */
    public void clearSelection() {
        // When nothing is selected this passes 999, which the handler ignores for any list shorter
        // than that.
        menuListHandler.updateStatusForItem(false, selectedIndex); // remove selection
        selectedIndex = 999; // dismiss selection
    }

    /**
     * Prepares the menu with the given items.
     */
    public void showMenu(List<BottomMenuItemUiModel> bottomMenuItemUiModelList) {
        setUpProfileRecyclerView(bottomMenuItemUiModelList);
        // Bind the click listener to the background view to hide the menu when user clicks it
        overlayMenuBackground.setOnClickListener(new ViewClickListener((View view) -> {
            onBackgroundClick(view);
        }));

        // measure the container height used by the animation
        containerHeight = measureHeight(overlayMenuContainer);
    }

    private void onBackgroundClick(View view){
        hideMenu();

    }

    /** Sets the item as selected in the menu adapter */
    public void setSelectedIndex(final int index) {
        // The new item is activated before the old one is cleared, and passing the current index
        // again leaves it active.
        menuListHandler.updateStatusForItem(true,index);
        if (selectedIndex != 999 && selectedIndex != index) {
            menuListHandler.updateStatusForItem(false,  selectedIndex);
        }
        selectedIndex = index;
    }

    @Override
    public void onMenuItemSelected(int clickedPosition, String deepLink) {
        // Tapping the selected item skips the highlight change. If the listener then refuses, that
        // item is turned off and back on, so it ends active.
        if(clickedPosition != selectedIndex) {
            if (selectedIndex != 999) {
                menuListHandler.updateStatusForItem(false, selectedIndex);
            }
            menuListHandler.updateStatusForItem(true,  clickedPosition);
        }
        // A false answer rolls the highlight back. For example, with item 2 selected and item 4
        // tapped, item 4 is turned on and then off, item 2 is turned off and then on again, and
        // selectedIndex stays 2. The listener must be set through setListener first.
        if (!selectionListener.onSelectionRequested(clickedPosition, deepLink)) {
            menuListHandler.updateStatusForItem(false, clickedPosition);

            if (selectedIndex != 999) {
                menuListHandler.updateStatusForItem(true,  selectedIndex);
            }
        } else {
            selectedIndex = clickedPosition;
        }
    }

    /** Returns true if the menu is shown */
    public boolean isMenuOpen() {
        return animator.expanded;
    }
}
