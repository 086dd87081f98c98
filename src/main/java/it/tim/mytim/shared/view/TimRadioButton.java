/*
 * Radio button that, in each constructor, sets a ViewClickListener whose debounced callback only
 * writes a debug log line.
 */
package it.tim.mytim.shared.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.AppCompatRadioButton;

import it.tim.mytim.shared.listener.ViewClickListener;

public class TimRadioButton extends AppCompatRadioButton {

    public TimRadioButton(Context context) {
        super(context);

        setupClickListener(context);
    }

    public TimRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        setupClickListener(context);
    }

    public TimRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setupClickListener(context);
    }

    public final void setupClickListener(Context context){
        // Toggling still happens in the button's own click handling before the listener runs; any
        // click listener set later replaces this one and drops the log.
        setOnClickListener(new ViewClickListener(new ViewClickListener.OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                Log.d("onDebounceListener", "CLICKED");
            }
        }));
    }

}
