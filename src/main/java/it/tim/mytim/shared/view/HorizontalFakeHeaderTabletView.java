/*
 * A BaseComponent whose setupViews and readAttributes do nothing, so it adds no child views and
 * ignores XML attributes. Its three constructors only pass their arguments through to
 * BaseComponent.
 */
package it.tim.mytim.shared.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import it.tim.mytim.core.BaseComponent;

public class HorizontalFakeHeaderTabletView extends BaseComponent {

    public HorizontalFakeHeaderTabletView(@androidx.annotation.NonNull Context context) {
        super(context);
    }

    @Override
    public void setupViews() {
    }

    @Override
    public void readAttributes(@Nullable AttributeSet attrs) {
    }

    public HorizontalFakeHeaderTabletView(@androidx.annotation.NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalFakeHeaderTabletView(@androidx.annotation.NonNull Context context, @Nullable AttributeSet attrs, int attr) {
        super(context, attrs, attr);
    }

}
