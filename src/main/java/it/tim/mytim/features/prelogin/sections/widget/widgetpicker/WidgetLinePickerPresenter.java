/*
 * Drives the widget configuration screen: it loads the user's lines, keeps only prepaid ones,
 * preselects one, and saves the chosen line with a transparency value for a widget id.
 * requestLines maps the loaded lines into LineItemUiModel entries and passes them to onLinesLoaded
 * on the main thread. onLinesLoaded stores them in lineItems and selectedLine. selectLine and
 * updateProgress change that state from the view, and confirmSelection reads it. Lines must
 * therefore be loaded before selectLine or confirmSelection is called.
 */
package it.tim.mytim.features.prelogin.sections.widget.widgetpicker;

import io.reactivex.Observable;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import it.tim.domain.models.common.ConsistenceLineUiModel;
import it.tim.mytim.core.BasePresenter;
import it.tim.mytim.utils.ValidationUtils;

import java.util.List;

import timber.log.Timber;

public class WidgetLinePickerPresenter extends BasePresenter<WidgetLinePickerContract.View, WidgetLinePickerUiModel> implements WidgetLinePickerContract.Presenter {
    public final WidgetLinePickerInteractor interactor = new WidgetLinePickerInteractor();
    public static final String TAG56 = WidgetLinePickerPresenter.class.getSimpleName();
    /**
     * Last value passed to updateProgress, saved as the widget opacity by confirmSelection; it
     * stays 0 if never updated.
     */
    public int transparency;

    public List<LineItemUiModel> lineItems;
    public LineItemUiModel selectedLine;

    public WidgetLinePickerPresenter(WidgetLinePickerContract.View view, WidgetLinePickerUiModel model) {
        super(view, model);
    }

    public static boolean isPrepaid(final ConsistenceLineUiModel consistenceLine) throws Exception {
        // Only a type exactly equal to PP passes; a null type is rejected rather than throwing.
        return "PP".equals(consistenceLine.getType());
    }

    public static LineItemUiModel toLineItem(final ConsistenceLineUiModel consistenceLine) throws Exception {
        // Keeps only the raw number; the second value is empty and the item starts unselected.
        return new LineItemUiModel(consistenceLine.getLineNumberRaw(), "", false);
    }

    public static SingleSource<List<LineItemUiModel>> createLineItems(List<ConsistenceLineUiModel> consistenceLines) throws Exception {
        // Filters, then maps each line, and collects the result as one list, which is empty when
        // no line is prepaid.
        return Observable.fromIterable(consistenceLines)
                .filter(WidgetLinePickerPresenter::isPrepaid)
                .map(WidgetLinePickerPresenter::toLineItem)
                .toList();
    }

    public final void onLinesLoaded(final List<LineItemUiModel> lineItems) throws Exception {
        if(ValidationUtils.isNotNull(lineItems) && !lineItems.isEmpty()) {
            this.lineItems = lineItems;
            // With no stored phone number, whether null or empty, the first line is selected.
            if(!(ValidationUtils.isNotNull(model.getAppWidgetPhoneNumber())) || model.getAppWidgetPhoneNumber().equals("")) {
                lineItems.get(0).setSelected(true);
                selectedLine = lineItems.get(0);
            }else {
                boolean check = false;
                // Marks every line whose number matches the stored one; if several match, the last
                // one becomes selectedLine.
                for (int i = 0; i < this.lineItems.size(); i++) {
                    if (this.lineItems.get(i).getLine().equals(model.getAppWidgetPhoneNumber())) {
                        this.lineItems.get(i).setSelected(true);
                        selectedLine = this.lineItems.get(i);
                        check = true;
                    }
                }
                // Falls back to the first line when no item matches the stored number.
                if (!check) {
                    this.lineItems.get(0).setSelected(true);
                    selectedLine = this.lineItems.get(0);
                }
            }
            view.showLineItems(lineItems);
        } else {
            // A null or empty list clears the list on the view.
            view.resetLineList();
        }
    }


    public final void onConfigSaved() throws Exception {
        view.returnWidgetResult(model.getAppWidgetId());
    }

    @Override
    public  void updateProgress(int value){
        transparency = value;
        Timber.tag(TAG56).e("Widget transparency set %s", value);
    }
    @Override
    public void requestLines(){
        // A loading failure is treated like an empty result and resets the list.
        disposables.add(interactor.getConsistenceLinesSingle()
                        .flatMap(WidgetLinePickerPresenter::createLineItems)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onLinesLoaded, throwable -> view.resetLineList())
        );
    }

    @Override
    public void confirmSelection(){
        // Saves the line before the opacity, both under the same widget id. The chain ends in
        // onConfigSaved, or in logError, which only logs.
        disposables.add(interactor.saveWidgetConfigurationAsync(model.getAppWidgetId(), selectedLine.getLine())
                        .observeOn(Schedulers.computation())
                        .andThen(interactor.saveWidgetOpacityAsync(model.getAppWidgetId(), transparency))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onConfigSaved, WidgetLinePickerPresenter::logError)
        );
    }
    @Override
    public void selectLine(int indexLine) {
        // Clears every flag first so only the chosen item stays selected; indexLine must lie
        // within lineItems.
        for(int i = 0; i<lineItems.size(); i++ ){
            lineItems.get(i).setSelected(false);
        }
        lineItems.get(indexLine).setSelected(true);
        selectedLine = lineItems.get(indexLine);
    }

    public static void ignoreError(final Throwable throwable) throws Exception {
        // Do nothing
    }

    public static void logError(final Throwable throwable) throws Exception {
        Timber.tag(TAG56).v(throwable);
    }


}
