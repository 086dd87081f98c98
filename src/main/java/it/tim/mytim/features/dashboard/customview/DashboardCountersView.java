/*
 * Fills one row container, llContent, with dashboard counters: a circle chart per mobile aggregate
 * offer, a fixed-line chart per fixed-line offer icon, a profile view per detail item, or a single
 * block of offer text. setupMobileLine and setupFixedLine empty the row, store the offer list and
 * the charts they create in the public lists, and pick a layout by item count: one item gets the
 * spaced layout, two the compact one and three the plain one. applyPercentDefaults and
 * resetPercentages walk circleChartViews by index and read aggregateOffers at the same index, so
 * they depend on setupMobileLine having filled both lists together. llContent is only set once
 * setupViews has inflated the layout and bound it.
 */
package it.tim.mytim.features.dashboard.customview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.core.BaseComponent;
import it.tim.mytim.features.dashboard.network.models.response.BundleAggregateResponseModel;
import it.tim.mytim.features.dashboard.network.models.response.FixedLineOffersResponseModel;
import it.tim.mytim.shared.view.circle_chart_view.CircleChartFixedLineView;
import it.tim.mytim.shared.view.circle_chart_view.CircleChartView;

import java.util.ArrayList;
import java.util.List;

import it.tim.mytim.shared.view_utils.DimensionUtils;
import it.tim.mytim.shared.view_utils.TextViewUtils;

import it.tim.mytim.common.ObjectUtils;


public class DashboardCountersView extends BaseComponent {

    /**
     * Replaced wholesale by setupMobileLine; index i here matches index i of circleChartViews,
     * which applyPercentDefaults relies on.
     */
    public List<BundleAggregateResponseModel.AggregateoffersItem> aggregateOffers = new ArrayList<>();
    /**
     * Holds the caller's own list after setupFixedLine has trimmed it to at most three items; it
     * is the same object, not a copy.
     */
    public List<FixedLineOffersResponseModel.OfferIcon> fixedLineOffers = new ArrayList<>();

    /**
     * Charts in row order, appended by the addCircleViews methods and emptied only by
     * setupMobileLine; setupFixedLine and setupProfileViews remove the charts from the row but
     * leave this list as it is.
     */
    public List<CircleChartView> circleChartViews = new ArrayList<>();
    /**
     * Fixed-line charts in row order, appended by the addFixedLineViews methods and emptied only
     * by setupFixedLine.
     */
    public List<CircleChartFixedLineView> fixedLineChartViews = new ArrayList<>();

    /**
     * Every setup method empties this container before adding to it, so each call replaces the
     * whole row.
     */
    @BindView(R.id.ll_content)
    public LinearLayout llContent;

    public DashboardCountersView(Context context) {
        super(context);
    }

    public DashboardCountersView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void readAttributes(AttributeSet attrs) {

    }

    @Override
    public void setupViews() {
        // Inflation must come before binding, because ll_content only exists in the inflated
        // layout; until both have run llContent is null.
        inflate(getContext(), R.layout.component__dashboard_counters, this);
        ButterKnife.bind(this);
    }

    /**
     * Caps each offer's default percent at 100 before animating, so 130 animates to 100 and 45 to
     * 45; values below 0 pass unchanged. Each chart index must also exist in aggregateOffers, or
     * get throws IndexOutOfBoundsException.
     */
    public void applyPercentDefaults() {

        for (int i = 0; i < circleChartViews.size(); i++) {
            circleChartViews.get(i).animateToPercent(aggregateOffers.get(i).getPercentDefault() < 100 ? aggregateOffers.get(i).getPercentDefault() : 100);
        }
    }

    /**
     * Only the mobile charts are animated back to 0; the fixed-line charts keep their percent.
     */
    public void resetPercentages() {

        for (int i = 0; i < circleChartViews.size(); i++) {
            circleChartViews.get(i).animateToPercent(0);
        }
    }

    /**
     * The caption is the first label in both branches; unlimited items also get up to six lines
     * and the unlimited ring colour. Only a type equal to "TV", ignoring case, gets the service
     * listener; any other type, blank included, gets the my-line listener.
     */
    public CircleChartFixedLineView createFixedLineView(FixedLineOffersResponseModel.OfferIcon iconItem, View.OnClickListener goToMyLineClickListener, View.OnClickListener goToServiceClickListener) {

        CircleChartFixedLineView view = new CircleChartFixedLineView(getContext());

        if (iconItem.isUnlimitedDefault()) {
            view.setTvFirstValueMaxLines(6);
            view.setFirstLabelText(iconItem.getCaption());
            view.setUnlimitedCircleColor();
        } else {
            view.setFirstLabelText(iconItem.getCaption());
            view.setNormalCircleColor();
        }

        view.setIcon(ImageProvider.getChartIcon(getContext(), iconItem.getType()));
        view.setPercentValue(iconItem.getPercentDefault());
        view.setMinimumAlertLevel(iconItem.getMinPercentDefault());

        if (ObjectUtils.isNotBlank(iconItem.getType()) && iconItem.getType().equalsIgnoreCase("TV")) {
            view.setClickAction(goToServiceClickListener);
        } else {
            view.setClickAction(goToMyLineClickListener);
        }

        return view;
    }

    /**
     * The value is the first label in both branches; unlimited items hide the second value and
     * allow two lines. The second label is set either way, so a total of 50 with measure "GB"
     * gives "di 50", a line break, then "GB".
     */
    public CircleChartView createCircleView(BundleAggregateResponseModel.AggregateoffersItem item) {

        CircleChartView view = new CircleChartView(getContext());

        if (item.isUnlimitedDefault()) {
            view.setTvFirstValueMaxLines(2);
            view.setFirstLabelText(item.getValue());
            view.hideSecondValue();
            view.setUnlimitedCircleColor();
        } else {
            view.setFirstLabelText(item.getValue());
            view.setNormalCircleColor();
        }

        view.setSecondLabelText("di " + item.getTotal() + "\n" + item.getMeasure());

        // Mobile charts use the extended icon set, while fixed-line charts and profile views use
        // getChartIcon.
        view.setIcon(ImageProvider.getExtendedChartIcon(getContext(), item.getType()));
        view.setPercentValue(item.getPercentDefault());
        view.setMinimumAlertLevel(item.getMinPercentDefault());

        return view;
    }

    public ProfilesOfferView createProfileView(BundleAggregateResponseModel.DetailinfoItem item) {

        ProfilesOfferView view = new ProfilesOfferView(getContext());

        view.setIcon(ImageProvider.getChartIcon(getContext(), item.getType()));
        view.setText(item.getValue(), false);

        return view;
    }

    /**
     * Width 0 plus a weight lets LinearLayout share the row by weight. itemCount is the number of items in
     * the row. One item (0.44) between two 0.28 spacers gets 44% of the row. Two items (0.4 each)
     * between two 0.1 spacers get 40% each. Three or more items get equal shares.
     */
    public LinearLayout.LayoutParams buildItemParams(int itemCount) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.MATCH_PARENT);

        // Cases 3 and default give the same weight, so any count from three up is split evenly;
        // this method adds no spacers, and the callers choose the spacer weights that pair with
        // 0.44 and 0.4.
        switch (itemCount) {
            case 1:
                params.weight = 0.44f;
                break;
            case 2:
                params.weight = 0.4f;
                break;
            case 3:
                params.weight = 1f;
                break;
            default:
                params.weight = 1f;
                break;
        }

        return params;
    }

    /**
     * Used by setupFixedLine for a single item. Both spacers share one params object, so changing
     * it would change both.
     */
    public void addFixedLineViewsSpaced(List<FixedLineOffersResponseModel.OfferIcon> fixedLineBundles, View.OnClickListener goToMyLineClickListener, View.OnClickListener goToServiceClickListener) {
        LinearLayout.LayoutParams spaceParams = new LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.MATCH_PARENT);
        spaceParams.weight = 0.28f;

        Space leadingSpace = new Space(getContext());
        llContent.addView(leadingSpace, spaceParams);

        for (FixedLineOffersResponseModel.OfferIcon item : fixedLineBundles) {
            CircleChartFixedLineView circleChartFixedLineView = createFixedLineView(item, goToMyLineClickListener, goToServiceClickListener);
            // The ring width is given in dp and converted to pixels here; the caption is set to 12
            // for every item.
            circleChartFixedLineView.setCircleWidth(DimensionUtils.dpToPx(14));
            circleChartFixedLineView.setFirstTextSize(12.0f);

            // The list size, not the position, picks the weight, so every item in the row gets the
            // same share.
            llContent.addView(circleChartFixedLineView, buildItemParams(fixedLineBundles.size()));

            fixedLineChartViews.add(circleChartFixedLineView);
        }

        Space trailingSpace = new Space(getContext());
        llContent.addView(trailingSpace, spaceParams);
    }

    /**
     * Mobile counterpart of the spaced layout: limited items get a first text size of 18,
     * unlimited ones keep the size set in createCircleView, and every chart gets a second text
     * size of 19.
     */
    public void addCircleViewsSpaced(List<BundleAggregateResponseModel.AggregateoffersItem> bundles) {
        LinearLayout.LayoutParams spaceParams = new LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.MATCH_PARENT);
        spaceParams.weight = 0.28f;

        Space leadingSpace = new Space(getContext());
        llContent.addView(leadingSpace, spaceParams);

        for (BundleAggregateResponseModel.AggregateoffersItem item : bundles) {
            CircleChartView circleChartView = createCircleView(item);
            circleChartView.setCircleWidth(DimensionUtils.dpToPx(14));

            if (!item.isUnlimitedDefault()) {
                circleChartView.setFirstTextSize(18.0f);
            }

            circleChartView.setSeconTextSize(19.0f);

            llContent.addView(circleChartView, buildItemParams(bundles.size()));

            circleChartViews.add(circleChartView);
        }

        Space trailingSpace = new Space(getContext());
        llContent.addView(trailingSpace, spaceParams);
    }

    /**
     * No spacers and no ring width are set here; only unlimited captions are shrunk, to 10.
     */
    public void addFixedLineViewsPlain(List<FixedLineOffersResponseModel.OfferIcon> fixedLineBundles, View.OnClickListener goToMyLineClickListener, View.OnClickListener goToServiceClickListener) {

        for (FixedLineOffersResponseModel.OfferIcon item : fixedLineBundles) {
            CircleChartFixedLineView circleChartFixedLineView = createFixedLineView(item, goToMyLineClickListener, goToServiceClickListener);

            if (item.isUnlimitedDefault()) {
                circleChartFixedLineView.setFirstTextSize(10.0f);
            }

            llContent.addView(circleChartFixedLineView, buildItemParams(fixedLineBundles.size()));

            fixedLineChartViews.add(circleChartFixedLineView);
        }
    }

    /**
     * No spacers here; only unlimited values change size, to 14, and limited ones keep the chart's
     * default.
     */
    public void addCircleViewsPlain(List<BundleAggregateResponseModel.AggregateoffersItem> bundles) {

        for (BundleAggregateResponseModel.AggregateoffersItem item : bundles) {
            CircleChartView circleChartView = createCircleView(item);

            if (item.isUnlimitedDefault()) {
                circleChartView.setFirstTextSize(14.0f);
            }

            llContent.addView(circleChartView, buildItemParams(bundles.size()));

            circleChartViews.add(circleChartView);
        }
    }

    /**
     * Two-item layout: spacers of 0.1 on each side and 12 dp rings. Both branches set 10, so every
     * caption ends up the same size.
     */
    public void addFixedLineViewsCompact(List<FixedLineOffersResponseModel.OfferIcon> fixedLineBundles, View.OnClickListener goToMyLineClickListener, View.OnClickListener goToServiceClickListener) {
        LinearLayout.LayoutParams spaceParams = new LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.MATCH_PARENT);
        spaceParams.weight = 0.1f;

        Space leadingSpace = new Space(getContext());
        llContent.addView(leadingSpace, spaceParams);

        for (FixedLineOffersResponseModel.OfferIcon item : fixedLineBundles) {
            CircleChartFixedLineView circleChartFixedLineView = createFixedLineView(item, goToMyLineClickListener, goToServiceClickListener);
            circleChartFixedLineView.setCircleWidth(DimensionUtils.dpToPx(12));

            if (item.isUnlimitedDefault()) {
                circleChartFixedLineView.setFirstTextSize(10.0f);
            } else {
                circleChartFixedLineView.setFirstTextSize(10.0f);
            }

            llContent.addView(circleChartFixedLineView, buildItemParams(fixedLineBundles.size()));

            fixedLineChartViews.add(circleChartFixedLineView);
        }

        Space trailingSpace = new Space(getContext());
        llContent.addView(trailingSpace, spaceParams);
    }

    /**
     * Two-item mobile layout: 12 dp rings, first text 16 for unlimited and 18 for limited, and
     * second text 16 for all.
     */
    public void addCircleViewsCompact(List<BundleAggregateResponseModel.AggregateoffersItem> bundles) {
        LinearLayout.LayoutParams spaceParams = new LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.MATCH_PARENT);
        spaceParams.weight = 0.1f;

        Space leadingSpace = new Space(getContext());
        llContent.addView(leadingSpace, spaceParams);

        for (BundleAggregateResponseModel.AggregateoffersItem item : bundles) {
            CircleChartView circleChartView = createCircleView(item);
            circleChartView.setCircleWidth(DimensionUtils.dpToPx(12));

            if (item.isUnlimitedDefault()) {
                circleChartView.setFirstTextSize(16.0f);
            } else {
                circleChartView.setFirstTextSize(18.0f);
            }

            circleChartView.setSeconTextSize(16.0f);

            llContent.addView(circleChartView, buildItemParams(bundles.size()));
            circleChartViews.add(circleChartView);
        }

        Space trailingSpace = new Space(getContext());
        llContent.addView(trailingSpace, spaceParams);
    }

    public void setupFixedLine(List<FixedLineOffersResponseModel.OfferIcon> fixedLineBundles, View.OnClickListener goToMyLineClickListener, View.OnClickListener goToServiceClickListener) {
        llContent.removeAllViews();

        // Drop bundles past the third; layouts exist for up to three
        while (fixedLineBundles.size() > 3) {
            // Removes from the caller's own list, which is then kept as fixedLineOffers. Elements
            // are dropped until three remain, so the switch always gets a size it handles.
            fixedLineBundles.remove(3);
        }

        // Stored only after trimming, so fixedLineOffers never holds more than three items.
        fixedLineOffers = fixedLineBundles;
        fixedLineChartViews.clear();

        // After the trim only sizes 0 to 3 can occur; an empty list matches no case and leaves the
        // row empty.
        switch (fixedLineBundles.size()) {
            case 1:
                addFixedLineViewsSpaced(fixedLineBundles, goToMyLineClickListener, goToServiceClickListener);
                break;
            case 2:
                addFixedLineViewsCompact(fixedLineBundles, goToMyLineClickListener, goToServiceClickListener);
                break;
            case 3:
                addFixedLineViewsPlain(fixedLineBundles, goToMyLineClickListener, goToServiceClickListener);
                break;
        }
    }

    /**
     * Unlike setupFixedLine, nothing is trimmed here: with zero or more than three bundles no case
     * matches, so the row stays empty while aggregateOffers still holds the list. circleChartViews
     * is then empty, so applyPercentDefaults animates nothing.
     */
    public void setupMobileLine(List<BundleAggregateResponseModel.AggregateoffersItem> bundles) {
        llContent.removeAllViews();
        aggregateOffers = bundles;
        circleChartViews.clear();

        switch (bundles.size()) {
            case 1:
                addCircleViewsSpaced(bundles);
                break;
            case 2:
                addCircleViewsCompact(bundles);
                break;
            case 3:
                addCircleViewsPlain(bundles);
                break;
        }
    }

    /**
     * Accepts any number of items and adds no spacers, so one item gets weight 0.44, two get 0.4
     * each and three or more get 1 each. The chart lists are left untouched.
     */
    public void setupProfileViews(List<BundleAggregateResponseModel.DetailinfoItem> detailinfo) {
        llContent.removeAllViews();

        for (BundleAggregateResponseModel.DetailinfoItem item : detailinfo) {
            ProfilesOfferView view = createProfileView(item);

            llContent.addView(view, buildItemParams(detailinfo.size()));
        }
    }

    /**
     * The text is passed through TextViewUtils for styling, then coloured white, centred and cut
     * to four lines with a trailing ellipsis. The row is emptied only after the view is built, and
     * the text view then fills the full width at its own height.
     */
    public void setupWithOffer(String txtOffer) {
        TextView tvOffer = new TextView(getContext(), null, 0, R.style.white_roboto_regular);

        TextViewUtils.setStyledHtmlText(getContext(), tvOffer, txtOffer);
        tvOffer.setTextColor(ContextCompat.getColor(getContext(), android.R.color.white));
        tvOffer.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        tvOffer.setMaxLines(4);
        tvOffer.setEllipsize(TextUtils.TruncateAt.END);
        llContent.removeAllViews();
        llContent.addView(tvOffer, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
