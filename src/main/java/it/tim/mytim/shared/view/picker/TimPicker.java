/*
 * Shows a dialog with a single wheel picker whose positions 0 to n-1 stand for the items of the
 * given list, each labelled by its String.valueOf text. The constructor inflates the layout, binds
 * np, fills the labels and forwards every wheel change to the listener set through setListener.
 * The listener only gets the new index, and callers map it back to items. create is the public way
 * to build one.
 */
package it.tim.mytim.shared.view.picker;

import android.app.Dialog;
import android.content.Context;

import com.shawnlin.numberpicker.NumberPicker;

import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;
import it.ixdevex.centodiciannove.R;

public class TimPicker<E> extends Dialog {

    @BindView(R.id.np)
    public NumberPicker np;

    public List<E> items;

    public OnItemSelectedListener listener;

    protected TimPicker() {
        super(null);
    }

    /**
     * A dialog with one wheel showing the items' text; the wheel position is the item's index.
     */
    protected TimPicker(Context context, List<E> items) {
        super(context);
        this.items = items;
        setContentView(R.layout.dialog__tim_picker);
        ButterKnife.bind(this);
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) {
            // A null item shows as the text "null".
            labels[i] = String.valueOf(items.get(i));
        }
        np.setMinValue(0);
        // For 3 items the wheel spans 0 to 2; an empty list gives the range 0 to 0 and no labels
        // are set, so the wheel shows a bare number.
        np.setMaxValue(Math.max(0, labels.length - 1));
        if (labels.length > 0) {
            np.setDisplayedValues(labels);
        }
        // The listener field is read when the value changes, not here, so setListener may be
        // called after construction.
        np.setOnValueChangedListener((picker, oldIndex, newIndex) -> {
            if (listener != null) {
                listener.onItemSelected(newIndex);
            }
        });
    }

    public static <E> TimPicker<E> create(Context context, List<E> items) {
        return new TimPicker<>(context, items);
    }

    /** Moves the wheel to index, without telling the listener. */
    public void select(int index) {
        np.setValue(index);
    }

    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }
}
