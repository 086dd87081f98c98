package org.fenberex.dialmyapp.plugins.mediacapture;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;

public class AutoFitTextureView extends TextureView {
    /**
     * Zero in either field means no ratio is enforced, and the view takes the full measured size
     * of its container.
     */
    public int aspectWidth = 0, aspectHeight = 0;

    public AutoFitTextureView(Context context) {
        this(context, null);
    }

    public AutoFitTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoFitTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        int w = width;
        int h = height;
        if (0 == aspectWidth || 0 == aspectHeight) {
            setMeasuredDimension(width, height);
        } else if (w < h * aspectWidth / aspectHeight) { // width is smaller than ideal width => set to full width of container
            setMeasuredDimension(w, w * aspectHeight / aspectWidth);
        } else { // else set to full height of container
            setMeasuredDimension(h * aspectWidth / aspectHeight, h);
        }
    }

    /**
     * Only the ratio between the values matters. Negative values are rejected, and a zero clears
     * the ratio.
     */
    public void setAspectRatio (int width, int height) {
        if (width < 0 || height < 0)
            throw new IllegalArgumentException("Size cannot be negative.");
        aspectWidth = width;
        aspectHeight = height;
        requestLayout();
    }
}
