package it.tim.mytim.features.movements.customview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.core.BaseComponent;

/**
 * The three period tabs above the movements list (7 days, 30 days, previous month). Tapping a tab
 * selects it, moves the selector under it and reports its index (0, 1 or 2) to the listener.
 */
public class FilterView extends BaseComponent {

    /**
     * Receives the index of the tab the user tapped.
     */
    public interface FilterListener {
        void onFilterSelected(Integer selectedIndex);
    }

    public View selectorView;
    public TextView tvFirst;
    public TextView tvSecond;
    public TextView tvThird;
    public ConstraintLayout clContent;

    private FilterListener listener;
    private boolean clickEnabled = true;
    private int selectedIndex = 0;

    public FilterView(Context context) {
        super(context);
    }

    public FilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void readAttributes(AttributeSet attrs) {
    }

    @Override
    public void setupViews() {
        View root = inflate(getContext(), R.layout.component__filter_view, this);
        new FilterView_ViewBinding(this, root);
        TextView[] tabs = {tvFirst, tvSecond, tvThird};
        for (int i = 0; i < tabs.length; i++) {
            final int index = i;
            tabs[i].setOnClickListener(v -> onTabClicked(index));
        }
        setSelectedIndex(selectedIndex, false);
    }

    public void setListener(FilterListener listener) {
        this.listener = listener;
    }

    /**
     * While disabled, taps are ignored, so the period cannot change during a reload.
     */
    public void setClickEnabled(boolean clickEnabled) {
        this.clickEnabled = clickEnabled;
    }

    /**
     * Selects the tab at index; the listener is told only when notify is true.
     */
    public void setSelectedIndex(int index, boolean notify) {
        selectedIndex = index;
        TextView[] tabs = {tvFirst, tvSecond, tvThird};
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTypeface(null, i == index ? Typeface.BOLD : Typeface.NORMAL);
            tabs[i].setSelected(i == index);
        }
        if (index >= 0 && index < tabs.length) {
            final TextView selected = tabs[index];
            // Placed after layout, when the tab has its position and width.
            selectorView.post(() -> {
                selectorView.setX(selected.getX());
                selectorView.getLayoutParams().width = selected.getWidth();
                selectorView.requestLayout();
            });
        }
        if (notify && listener != null) {
            listener.onFilterSelected(index);
        }
    }

    private void onTabClicked(int index) {
        if (clickEnabled && index != selectedIndex) {
            setSelectedIndex(index, true);
        }
    }
}
