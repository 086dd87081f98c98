/*
 * Epoxy controller that builds the widget configuration list from the line items and a
 * transparency value. The owner passes callbacks and an initial progress to the constructor, then
 * setLineItemUiModelList stores the lines and triggers a rebuild. buildModels picks one of three
 * layouts. A null or empty list gets a no-prepaid message. Several lines get a message, a title
 * and a line picker. A single line gets a short message. The last two layouts end with a
 * transparency title and a progress bar.
 */
package it.tim.mytim.features.prelogin.sections.widget.widgetpicker.adapter;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.features.prelogin.sections.widget.widgetpicker.LineItemUiModel;
import it.tim.mytim.features.prelogin.sections.widget.widgetpicker.customview.TimWidgetProgressBarView;
import it.tim.mytim.features.prelogin.sections.widget.widgetpicker.customview.TimWidgetProgressBarViewModel_;
import it.tim.mytim.features.topupsim.customview.SelectNumberView;
import it.tim.mytim.features.topupsim.customview.SelectNumberViewModel_;
import it.tim.mytim.shared.view.ScrollTextViewModel_;
import it.tim.mytim.utils.StringsManager;
import it.tim.mytim.utils.ValidationUtils;

import java.util.List;

public class WidgetLinePickerListHandler  extends EpoxyController {

    protected List<LineItemUiModel> lineItemUiModelList;
    protected SelectNumberView.LinePickerCallbacks linePickerCallbacks;
    protected TimWidgetProgressBarView.TimWidgetProgressBarViewListener progressChangeListener;
    /**
     * Read only in buildModels, when the progress bar model is created.
     */
    protected int progressBarValue;

    public WidgetLinePickerListHandler(SelectNumberView.LinePickerCallbacks linePickerCallbacks, TimWidgetProgressBarView.TimWidgetProgressBarViewListener progressChangeListener, int progressBarValue){
        this.linePickerCallbacks = linePickerCallbacks;
        this.progressChangeListener = progressChangeListener;
        this.progressBarValue = progressBarValue;
    }

    @Override
    public void buildModels(){
        // A null list shows the same no-prepaid message as an empty one, under the fixed id 200.
        if(ValidationUtils.isNull(lineItemUiModelList)){
            add(new ScrollTextViewModel_().setText(StringsManager.getInstance().getStringMap().get("Widget_Configuration_Message_No_PP_Android")).id(200));

        }else {
            if (!lineItemUiModelList.isEmpty()) {
                if (lineItemUiModelList.size() > 1) {
                    EpoxyModel messageModel = new ScrollTextViewModel_().setText(StringsManager.get("Widget_Configuration_Message_Android"));
                    messageModel.id(messageModel.toString()).addTo(this);
                    EpoxyModel selectLineTitleModel = new ScrollTextViewModel_().setTextAllCaps(StringsManager.get("Widget_Select_Line")).setPaddingTop(0).setTextStyle(R.style.Theme_App_MobileLineInfoView_Title);
                    selectLineTitleModel.id(selectLineTitleModel.toString()).addTo(this);
                    // The picker's id is the line count, so a change in count gives it a new id.
                    new SelectNumberViewModel_().setCallBack(linePickerCallbacks).setRadioGroup(lineItemUiModelList).id(lineItemUiModelList.size()).addTo(this);
                }
                // With one line no picker is added; only a message comes before the transparency
                // controls.
                if (lineItemUiModelList.size() == 1) {
                    EpoxyModel monoMessageModel = new ScrollTextViewModel_().setText(StringsManager.getInstance().getStringMap().get("Widget_Mono_Consistence_Message"));
                    monoMessageModel.id(monoMessageModel.toString()).addTo(this);
                }
                EpoxyModel transparencyTitleModel = new ScrollTextViewModel_().setTextAllCaps(StringsManager.get("Widget_transparency")).setPaddingTop(0).setTextStyle(R.style.Theme_App_MobileLineInfoView_Title);
                // Uses progressBarValue as of this build; the id below is this model's hashCode,
                // taken after progress and listener are set.
                EpoxyModel progressBarModel = new TimWidgetProgressBarViewModel_().setProgress(progressBarValue).setSeekBarChangeListener(progressChangeListener);
                transparencyTitleModel.id(transparencyTitleModel.toString()).addTo(this);
                progressBarModel.id(progressBarModel.hashCode()).addTo(this);
            }else{
                EpoxyModel noPrepaidModel = new ScrollTextViewModel_().setText(StringsManager.getInstance().getStringMap().get("Widget_Configuration_Message_No_PP_Android"));
                noPrepaidModel.id(noPrepaidModel.toString()).addTo(this);
            }
        }
    }

    public void setLineItemUiModelList(List<LineItemUiModel> lineItemUiModelList) {
        this.lineItemUiModelList = lineItemUiModelList;
        requestModelBuild();
    }

    public void setProgressBarValue(int progressBarValue) {
        // Unlike setLineItemUiModelList, this does not request a rebuild, so the new value shows
        // only at the next build.
        this.progressBarValue = progressBarValue;
    }
}
