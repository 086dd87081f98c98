/*
 * Tablet version of the widget line picker that adds a transparency seek bar and shows lines in a
 * two-column grid. onCreateView turns the stored transparency into seek bar progress, builds the
 * list handler with it and then runs the parent's setup. Afterwards it binds the extra views, sets
 * up the grid and seek bar, and asks the presenter for widget data. Line items reach the grid
 * through showLineItems. Releasing the seek bar saves the inverted value, and a percent label
 * follows the thumb.
 */
package it.tim.mytim.features.prelogin.sections.widget.widgetpicker;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import it.tim.mytim.shared.listener.ViewClickListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.tim.mytim.utils.DelayedRunner;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.features.prelogin.sections.widget.widgetpicker.adapter.LinePickerListTabletHandler;

import java.util.List;

import it.tim.mytim.utils.LocalizationManager;
import it.tim.mytim.utils.StringUtils;

public class WidgetLinePickerTabletController extends WidgetLinePickerController {

    @BindView(R.id.title_head)
    public TextView titleHeadTV;
    @BindView(R.id.rv_header)
    public TextView titleRV;
    @BindView(R.id.seekBar)
    public SeekBar seekBar;
    @BindView(R.id.tv_progress)
    public TextView progressTV;
    @BindView(R.id.seekBarHeader)
    public TextView seekBarTitle;

    public LinePickerListTabletHandler listHandler;

    public WidgetLinePickerTabletController(@Nullable Bundle args) {
        super(args);
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @NonNull ViewGroup container) {
        // The seek bar shows 100 minus the stored transparency
        final int progress = Integer.parseInt(uiModel.getWidgetTransparency() != null && !uiModel.getWidgetTransparency().equals("") ?
                String.valueOf(100 - Integer.parseInt(uiModel.getWidgetTransparency())) : "0");
        // The handler is created before super.onCreateView and setupRecyclerView, so it already
        // exists when its adapter is attached.
        listHandler = new LinePickerListTabletHandler(this, this, progress);
        View view = super.onCreateView(inflater, container);

        // Binds the tablet-only fields; the parent's fields are bound by the inherited binding.
        ButterKnife.bind(this, view);

        setNavigationIcon(R.drawable.ic_back);
        setNavigationClickListener(new ViewClickListener(v -> WidgetLinePickerTabletController.this.onBackPressed()));

        setupRecyclerView();
        setupSeekBar(progress);
        // Asked after the grid adapter is attached, so items delivered through showLineItems have
        // a handler to go to.
        presenter.loadWidgetData();
        setupTitles();

        return view;
    }

    @Override
    public void showLineItems(List<LineItemUiModel> lineItemUiModels) {
        super.showLineItems(lineItemUiModels);
        // Passes the same list on to the grid's handler after the parent's own handling.
        listHandler.setLineItemUiModelList(lineItemUiModels);
    }

    public void showProgress(final int progress) {
        seekBar.setProgress(progress);

        // Updates the label after an 80 ms delay
        new DelayedRunner().runDelayed(() -> applyProgressLater(progress), 80L);

    }

    private void applyProgressLater(int progress) {
        positionProgressLabel(progress);
    }

    public final void setupRecyclerView() {
        rvContent.setAdapter(listHandler.getAdapter());
        // Two columns per row, filled from the handler's adapter.
        rvContent.setLayoutManager(new GridLayoutManager(getActivity(), 2));
    }

    public final void setupSeekBar(final int progress) {
        showProgress(progress);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Saved only when the touch is released, as the inverse of progress: releasing at
                // 70 saves 30, matching the conversion in onCreateView.
                presenter.saveTransparency(100 - seekBar.getProgress());
                showProgress(seekBar.getProgress());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // While dragging, the label is moved at once without the delay used in
                // showProgress.
                WidgetLinePickerTabletController.refreshProgressLabel(WidgetLinePickerTabletController.this, progress);
            }
        });
    }

    public final void setupTitles() {
        titleHeadTV.setText(LocalizationManager.getString("Widget_Configuration_Message_Android"));
        titleRV.setText(LocalizationManager.getString("Widget_Select_Line"));
        seekBarTitle.setText(LocalizationManager.getString("Widget_transparency"));
    }

    /**
     * Static entry point used by the anonymous listener to reach the label update.
     */
    public static void refreshProgressLabel(WidgetLinePickerTabletController controller, int progress) {
        controller.positionProgressLabel(progress);
    }

    public final void positionProgressLabel(int progress) {
        // The label text is set before it is moved, so it always matches the progress used for its
        // position.
        progressTV.setText(StringUtils.formatPercent(progress));
        // The label's x is the seek bar's left edge plus its track start (left padding less the
        // thumb offset) plus the thumb's left bound. For example, 40 + 32 - 16 + 120 gives 176.
        Rect bounds = seekBar.getThumb().getBounds();
        progressTV.setX(seekBar.getLeft() + seekBar.getPaddingLeft() - seekBar.getThumbOffset() + bounds.left);
    }
}
