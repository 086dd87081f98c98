/*
 * Component whose only content is the component__loader_cell layout, inflated into itself in
 * setupViews. It reads no XML attributes and has only the single-Context constructor.
 */
package it.tim.mytim.shared.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.core.BaseComponent;

public class LoaderCellView extends BaseComponent {

    public LoaderCellView(@androidx.annotation.NonNull Context context) {
        super(context);
    }

    @Override
    public void setupViews() {
        View.inflate(getContext(), R.layout.component__loader_cell, this);
    }

    @Override
    public void readAttributes(@Nullable AttributeSet attrs) {

    }


}
