package it.tim.mytim.shared.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.core.BaseComponent;

import it.tim.mytim.utils.DelayedRunner;

import it.tim.mytim.common.ObjectUtils;
import it.tim.mytim.utils.StringUtils;

/**
 * Seek bar with a value label that follows the thumb. Once a listener is set, the label text and
 * position update on every progress change.
 */
public class TimSeekBarView extends BaseComponent {
    /**
     * Only repositions the label of the given view, so that view must already be bound.
     */
    public static void updateProgressLabel(TimSeekBarView view, int progress) {
        view.positionProgressLabel(progress);
    }

    @BindView(R.id.tv_progress)
    public TextView progressTV;
    @BindView(R.id.seekBar)
    public SeekBar seekBar;

    public SeekBarChangeListener listener;
    public final int maxProgress = 30;

    public TimSeekBarView(Context context) {
        super(context);
    }

    public TimSeekBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimSeekBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Shows the progress value and moves the label to the thumb's horizontal position.
    public final void positionProgressLabel(int progress) {
        this.progressTV.setText(StringUtils.formatNumber(progress));
        // Thumb bounds are relative to the seek bar's track, which starts at its left padding less
        // the thumb offset, so those and the bar's left offset are added to get the label's X in the
        // parent. The label's left edge lines up with the thumb's left edge.
        Rect bounds = this.seekBar.getThumb().getBounds();
        this.progressTV.setX(this.seekBar.getLeft() + this.seekBar.getPaddingLeft() - this.seekBar.getThumbOffset() + bounds.left);
    }

    private void refreshProgressLabel(int progress) {
        this.positionProgressLabel(progress);
    }

    @Override
    public void readAttributes(AttributeSet attrs) {
    }

    @Override
    public void setupViews() {
        FrameLayout.inflate(this.getContext(), R.layout.component__seekbar_view, this);
        ButterKnife.bind(this);
    }

    public void setProgress(int progress) {
        this.seekBar.setProgress(progress);
        // The label is placed after a short delay so the thumb bounds reflect the new progress.
        new DelayedRunner().runDelayed(() -> TimSeekBarView.this.refreshProgressLabel(progress), 80L);
    }

    /**
     * A null listener is ignored and leaves any earlier one installed. Because of this check, the
     * commit callback never sees a null listener.
     */
    public void setSeekBarChangeListener(final SeekBarChangeListener listener) {
        if (ObjectUtils.isNotNull(listener)) {
            this.listener = listener;
            this.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                // Runs for programmatic changes too, since fromUser is ignored. setProgress can
                // therefore place the label here as well as after the delay.
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    updateProgressLabel(TimSeekBarView.this, progress);
                }

                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                // The listener is told only when the touch ends, not on each step.
                public void onStopTrackingTouch(SeekBar seekBar) {
                    TimSeekBarView.this.listener.onProgressCommitted(seekBar.getProgress());
                }
            });
        }
    }

    public interface SeekBarChangeListener {
        void onProgressCommitted(int progress);
    }
}
