/*
 * Builds the Epoxy models for the tablet number grid. setNumberUiModelListTablet stores the list
 * and requests a rebuild, and Epoxy then calls buildModels. A null or empty list yields a single
 * localized message model. Otherwise each number gets one card, sized from the screen width, and a
 * tap reports that number's contact number to the callback.
 */
package it.tim.mytim.features.topupsim.sections.choosenumber.adapter;

import android.view.View;

import it.tim.mytim.shared.listener.ViewClickListener;

import com.airbnb.epoxy.EpoxyModel;

import it.tim.mytim.features.topupsim.sections.choosenumber.NumberUiModel;

import java.util.List;
import java.util.Map;

import it.tim.mytim.utils.LocalizationManager;
import it.tim.mytim.common.ObjectUtils;

import topupnumbers.TopUpNumberUiModel;

import it.tim.mytim.shared.view_utils.DimensionUtils;

import it.tim.mytim.shared.constants.ActionIds;

import messagemodels.TextMessageModel;

import numbermodels.NumberNameTabletModel;

public class TopUpNumberListTabletHandler extends TopUpNumberListHandler {

  private List<TopUpNumberUiModel> numberUiModelList;

  public TopUpNumberListTabletHandler(TopUpNumberListHandler.NumberListCallback numberListCallback) {
    super(numberListCallback);
  }

  @Override
  public void buildModels() {
    if (ObjectUtils.isNull(numberUiModelList) || numberUiModelList.size() == 0) {
      final Map<String, String> map = LocalizationManager.getInstance().getStrings();
      EpoxyModel viewMoreModel =
          new TextMessageModel()
              .message((CharSequence) map.get("NoOthersNumberRegistered_Message"));

      // Epoxy needs an id on every model, so this one takes its id from its own toString.
      viewMoreModel.id(viewMoreModel.toString());
      add(viewMoreModel);
    } else {
      for (int i = 0; i < numberUiModelList.size(); i++) {
        // The lambda needs an effectively final copy of the loop index to read the clicked entry
        // later.
        final int index = i;
        add(
            new NumberNameTabletModel()
              .onBind((item, view, position) -> view.setContainerWidth(getWidhtPercentage(view, 23)))
                .name(numberUiModelList.get(i).getContact().getName())
                .number(numberUiModelList.get(i).getContact().getNumber())
                .label(numberUiModelList.get(i).getLabel())
                .clickListener(new ViewClickListener(ActionIds.SELECT_NUMBER, view -> numberListCallback.onNumberClick(numberUiModelList
                    .get(index).getContact().getNumber())))
                .id(i));
      }
    }
  }

  public void setNumberUiModelListTablet(List<TopUpNumberUiModel> list, List<NumberUiModel> listLastNumber) {
    this.numberUiModelList = list;
    // The inherited last-numbers field is stored but not read by this buildModels.
    this.lastNumbersUiModelList = listLastNumber;
    requestModelBuild();
  }

  private int getWidhtPercentage(View v, int percentage) {
    // The division runs in int arithmetic before the float cast. For example, a width of 1080
    // gives 1080 / 100 = 10, and 10 × 23 = 230.
    return (int) ((float) (DimensionUtils.getScreenWidth(v.getContext()) / 100) * percentage);
  }


}
