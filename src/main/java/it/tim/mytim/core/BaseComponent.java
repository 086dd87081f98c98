/*
 * Base FrameLayout for custom views: each constructor reads the XML attributes when it is given
 * them and then calls setupViews. Both hooks therefore run inside the superclass constructor,
 * before the subclass's own field initializers and constructor body.
 */
package it.tim.mytim.core;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class BaseComponent extends FrameLayout {

    public abstract void readAttributes(AttributeSet attrs);

    public abstract void setupViews();

    public BaseComponent(Context context) {
        super(context);

        setupViews();
    }

    public BaseComponent(Context context, AttributeSet attrs) {
        super(context, attrs);

        readAttributes(attrs);
        setupViews();
    }

    public BaseComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        readAttributes(attrs);
        setupViews();
    }
}
