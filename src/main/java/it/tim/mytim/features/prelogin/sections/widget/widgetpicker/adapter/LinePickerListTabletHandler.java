/*
 * Builds the Epoxy models for the tablet line picker from lineItemUiModelList, which is inherited
 * from WidgetLinePickerListHandler. A null list yields one bare text model. An empty list yields a
 * localized message followed by a header model. Otherwise each item becomes a clickable
 * LineItemModel row, and a click reports the row's position through
 * linePickerCallbacks.onLineSelected.
 */
package it.tim.mytim.features.prelogin.sections.widget.widgetpicker.adapter;

import it.tim.mytim.shared.listener.ViewClickListener;

import com.airbnb.epoxy.EpoxyModel;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.view.HorizontalFakeHeaderView;
import it.tim.mytim.shared.view.ScrollTextView;
import it.tim.mytim.shared.view.TimSeekBarView;

import models.HorizontalFakeHeaderViewModel;
import models.ScrollTextViewModel;

import it.tim.mytim.utils.LocalizationManager;
import it.tim.mytim.common.ObjectUtils;

import linepicker.LineItemModel;

public class LinePickerListTabletHandler extends WidgetLinePickerListHandler {

    public LinePickerListTabletHandler(LinePickerCallbacks linePickerCallbacks, TimSeekBarView.SeekBarChangeListener seekBarChangeListener, int seekBarProgress) {
        super(linePickerCallbacks, seekBarChangeListener, seekBarProgress);
    }

    @Override
    public void buildModels() {
        // This alias is captured by the row click lambdas below so they can reach the handler's
        // linePickerCallbacks field.
        LinePickerListTabletHandler linePickerListTabletHandler = this;
        // A missing list ends the build with a single text model and no rows.
        if (lineItemUiModelList == null) {
            EpoxyModel<ScrollTextView> emptyModel = new ScrollTextViewModel();
            emptyModel.id(emptyModel.toString());
            add(emptyModel);
            return;
        }
        if (lineItemUiModelList.isEmpty()) {
            // The message text is looked up in the localized strings map under
            // "Widget_No_Consistence_Message". It is added before the header model, so it sits
            // above it in the list.
            EpoxyModel messageModel = new ScrollTextViewModel()
                    .text((CharSequence) LocalizationManager.getInstance().getStrings().get("Widget_No_Consistence_Message"))
                    .textSize(R.dimen.text_16_pt)
                    .textStyle(R.style.text_regular)
                    .textColor(R.color.mine_shaft);
            messageModel.id(messageModel.toString()).addTo(this);

            EpoxyModel<HorizontalFakeHeaderView> headerModel = new HorizontalFakeHeaderViewModel();
            headerModel.id(headerModel.toString()).addTo(this);
        } else {
            for (int i = 0; i < lineItemUiModelList.size(); i++) {
                // The lambda can only capture an effectively final local, so the loop counter is
                // copied here. With three items, clicking the third row calls onLineSelected(2).
                final int finalI = i;
                // Each row's Epoxy id is its list index, so ids are unique within one build but
                // follow position rather than the line itself.
                new LineItemModel()
                        .line(lineItemUiModelList.get(i).getLine())
                        .type(lineItemUiModelList.get(i).getType())
                        .selected(lineItemUiModelList.get(i).isSelected())
                        .id(i)
                        .clickListener(new ViewClickListener(view -> {
                            linePickerListTabletHandler.linePickerCallbacks.onLineSelected(finalI);
                        }))
                        .addTo(this);
            }
        }
    }
}
