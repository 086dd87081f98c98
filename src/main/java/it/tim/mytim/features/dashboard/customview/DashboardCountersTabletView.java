/*
 * Lays out dashboard counters for tablets as a row of weighted children in llContent: a leading
 * Space, then the circle or profile views with Spaces between them, then a trailing Space. Each
 * add method picks edge and item weights by item count. The edge gaps shrink from the spaced
 * variant (0.427) to compact (0.314) to plain (0.221), and only compact and plain put spacers
 * between items. Circle views are built by the create methods, styled with tablet sizes, added to
 * llContent and recorded in the inherited circleChartViews or fixedLineChartViews lists.
 */
package it.tim.mytim.features.dashboard.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;

import components.OfferIconProvider;

import it.tim.mytim.shared.view_utils.DimensionUtils;

import it.tim.mytim.features.dashboard.network.models.response.BundleAggregateResponseModel;
import it.tim.mytim.features.dashboard.network.models.response.FixedLineOffersResponseModel;
import it.tim.mytim.shared.view.circle_chart_view.CircleChartFixedLineTabletView;
import it.tim.mytim.shared.view.circle_chart_view.CircleChartTabletView;

import java.util.List;

import it.tim.mytim.common.ObjectUtils;

public class DashboardCountersTabletView extends DashboardCountersView {

    public DashboardCountersTabletView(Context context) {
        super(context);
    }

    /**
     * Item weight by count is 0.132 for three, 0.141 for two and 0.146 otherwise. Width is 0, so
     * the weight sets each child's share relative to the sum of all weights in the row.
     */
    @Override
    public LinearLayout.LayoutParams buildItemParams(int itemCount) {
        LinearLayout.LayoutParams LLParams = new LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.MATCH_PARENT
        );

        switch (itemCount) {

            case 4: {
                LLParams.weight = 0.146f;
                break;
            }

            case 3: {
                LLParams.weight = 0.132f;
                break;
            }

            case 2: {
                LLParams.weight = 0.141f;
                break;
            }

            case 1: {
                LLParams.weight = 0.146f;
                break;
            }

            default: {
                LLParams.weight = 0.146f;

            }
            break;
        }
        return LLParams;
    }

    @Override
    public void addFixedLineViewsSpaced(List<FixedLineOffersResponseModel.OfferIcon> fixedLineBundles, View.OnClickListener goToMyLineClickListener, View.OnClickListener goToServiceClickListener) {

        LinearLayout.LayoutParams LLParams = new LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        // In the spaced layout, wide 0.427 gaps sit at both ends with no spacer between items.
        // With two items the weights are 0.427 + 0.141 + 0.141 + 0.427, so each circle gets about
        // 12 percent of the row.
        LLParams.weight = 0.427f;
        Space leadingSpace = new Space(getContext());
        // The same params object is reused for the trailing Space, so both ends get equal gaps.
        llContent.addView(leadingSpace, LLParams);

        for (FixedLineOffersResponseModel.OfferIcon iconItem : fixedLineBundles) {

            // Circle width is 14 dp and first text size 12, and the 28 dp icon size is converted
            // to pixels here before the call.
            addFixedLineCircle(iconItem, fixedLineBundles.size(), 14, 12, DimensionUtils.dpToPx(28), goToMyLineClickListener, goToServiceClickListener);
        }

        Space trailingSpace = new Space(getContext());
        llContent.addView(trailingSpace, LLParams);
    }

    @Override
    public void addCircleViewsSpaced(List<BundleAggregateResponseModel.AggregateoffersItem> bundles) {

        LinearLayout.LayoutParams LLParams = new LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        LLParams.weight = 0.427f;
        Space leadingSpace = new Space(getContext());
        llContent.addView(leadingSpace, LLParams);

        for (BundleAggregateResponseModel.AggregateoffersItem item : bundles) {

            // Aggregate circles get 14 dp rings, text sizes 28 and 20, and a 28 dp icon.
            addAggregateCircle(item, bundles.size(), 14, 28, 20, DimensionUtils.dpToPx(28));
        }

        Space trailingSpace = new Space(getContext());
        llContent.addView(trailingSpace, LLParams);
    }

    @Override
    public void addFixedLineViewsPlain(List<FixedLineOffersResponseModel.OfferIcon> fixedLineBundles, View.OnClickListener goToMyLineClickListener, View.OnClickListener goToServiceClickListener) {

        LinearLayout.LayoutParams LLParams = new LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        // In the plain layout, 0.221 edges are used with spacers between items. With three items,
        // 0.221*2 + 0.132*3 + 0.081*2 adds up to exactly 1.
        LLParams.weight = 0.221f;
        Space leadingSpace = new Space(getContext());
        llContent.addView(leadingSpace, LLParams);

        for (int i = 0; i < fixedLineBundles.size(); i++) {

            addFixedLineCircle(fixedLineBundles.get(i), fixedLineBundles.size(), 14, 12, DimensionUtils.dpToPx(26), goToMyLineClickListener, goToServiceClickListener);

            // A spacer goes only between neighbours, so n items get n - 1 spacers.
            if (i != fixedLineBundles.size() - 1) {
                addSpacer(fixedLineBundles.size());
            }
        }

        Space trailingSpace = new Space(getContext());
        llContent.addView(trailingSpace, LLParams);
    }

    @Override
    public void addCircleViewsPlain(List<BundleAggregateResponseModel.AggregateoffersItem> bundles) {

        LinearLayout.LayoutParams LLParams = new LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        LLParams.weight = 0.221f;
        Space leadingSpace = new Space(getContext());
        llContent.addView(leadingSpace, LLParams);

        for (int i = 0; i < bundles.size(); i++) {

            // Text sizes 26 and 16 and a 26 dp icon are smaller than in the spaced variant.
            addAggregateCircle(bundles.get(i), bundles.size(), 14, 26, 16, DimensionUtils.dpToPx(26));

            if (i != bundles.size() - 1) {
                addSpacer(bundles.size());
            }
        }

        Space trailingSpace = new Space(getContext());
        llContent.addView(trailingSpace, LLParams);
    }

    @Override
    public void addFixedLineViewsCompact(List<FixedLineOffersResponseModel.OfferIcon> fixedLineBundles, View.OnClickListener goToMyLineClickListener, View.OnClickListener goToServiceClickListener) {

        LinearLayout.LayoutParams LLParams = new LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        // In the compact layout, 0.314 edges are used. With two items, 0.314*2 + 0.141*2 + 0.090
        // also sums to 1.
        LLParams.weight = 0.314f;
        Space leadingSpace = new Space(getContext());
        llContent.addView(leadingSpace, LLParams);

        for (int i = 0; i < fixedLineBundles.size(); i++) {

            addFixedLineCircle(fixedLineBundles.get(i), fixedLineBundles.size(), 14, 12, DimensionUtils.dpToPx(27), goToMyLineClickListener, goToServiceClickListener);

            if (i != fixedLineBundles.size() - 1) {
                addSpacer(fixedLineBundles.size());
            }
        }

        Space trailingSpace = new Space(getContext());
        llContent.addView(trailingSpace, LLParams);
    }

    @Override
    public void addCircleViewsCompact(List<BundleAggregateResponseModel.AggregateoffersItem> bundles) {

        LinearLayout.LayoutParams LLParams = new LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        LLParams.weight = 0.314f;
        Space leadingSpace = new Space(getContext());
        llContent.addView(leadingSpace, LLParams);

        for (int i = 0; i < bundles.size(); i++) {

            // Sizes fall between the plain and spaced variants, with texts 27 and 17 and a 27 dp
            // icon.
            addAggregateCircle(bundles.get(i), bundles.size(), 14, 27, 17, DimensionUtils.dpToPx(27));

            if (i != bundles.size() - 1) {
                addSpacer(bundles.size());
            }
        }

        Space trailingSpace = new Space(getContext());
        llContent.addView(trailingSpace, LLParams);
    }

    /**
     * Only circleWith is converted from dp here. widthIcon must already be in pixels,
     * firstTextSize is passed on as is, and the item weight comes from buildItemParams with the
     * full list size.
     */
    public final void addFixedLineCircle(FixedLineOffersResponseModel.OfferIcon iconItem, int size, int circleWith, int firstTextSize,
                                    int widthIcon, View.OnClickListener goToMyLineClickListener, View.OnClickListener goToServiceClickListener) {

        CircleChartFixedLineTabletView circleChartView = createFixedLineView(iconItem, goToMyLineClickListener, goToServiceClickListener);
        circleChartView.setCircleWidth(DimensionUtils.dpToPx(circleWith));
        circleChartView.setFirstTextSize(firstTextSize);
        circleChartView.setDimensionIcon(widthIcon);

        llContent.addView(
                circleChartView,
                buildItemParams(size)
        );

        fixedLineChartViews.add(circleChartView);
    }

    public final void addAggregateCircle(BundleAggregateResponseModel.AggregateoffersItem item, int size, int circleWith, int firstTextSize,
                                    int secondTextSize, int widthIcon) {

        CircleChartTabletView circleChartView = createCircleView(item);

        circleChartView.setCircleWidth(DimensionUtils.dpToPx(circleWith));

        // Unlimited offers always use first text size 20 and ignore the argument.
        if (!item.isUnlimitedDefault()) {
            circleChartView.setFirstTextSize(firstTextSize);
        } else {
            circleChartView.setFirstTextSize((float) 20);
        }

        circleChartView.setSeconTextSize(secondTextSize);
        circleChartView.setDimensionIcon(widthIcon);

        llContent.addView(
                circleChartView,
                buildItemParams(size)
        );

        circleChartViews.add(circleChartView);

    }

    /**
     * Spacer weight is 0.081 for three items, 0.090 for two and 0.146 for any other count.
     */
    public final void addSpacer(int size) {

        LinearLayout.LayoutParams LLParams = new LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.MATCH_PARENT
        );

        switch (size) {

            case 3: {
                LLParams.weight = 0.081f;
                break;
            }
            case 2: {
                LLParams.weight = 0.090f;
                break;
            }
            default: {
                LLParams.weight = 0.146f;
            }
            break;
        }

        Space space = new Space(getContext());
        llContent.addView(space, LLParams);

    }


    /**
     * size is not read, so every separator gets weight 0.090.
     */
    public final void addSeparator(int size) {
        LinearLayout.LayoutParams LLParams = new LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        LLParams.weight = 0.090f;
        Space separator = new Space(getContext());
        llContent.addView(separator, LLParams);
    }


    @Override
    public void setupProfileViews(List<BundleAggregateResponseModel.DetailinfoItem> detailinfo) {

        // Clears the row first so it holds only the profile views added below.
        llContent.removeAllViews();
        // Edge weight depends on the profile count and is shared by the leading and trailing
        // Space.
        LinearLayout.LayoutParams LLPLayoutParams = createProfileParams(detailinfo.size());
        Space leadingSpace = new Space(getContext());
        llContent.addView(leadingSpace, LLPLayoutParams);

        for (int i = 0; i < detailinfo.size(); i++) {

            ProfilesOfferView profileView = createProfileView(detailinfo.get(i));
            // Each profile view takes weight 0.150. With two profiles, 0.304*2 + 0.150*2 + 0.090
            // comes to 0.998.
            LinearLayout.LayoutParams SeparatorLP = createSeparatorParams(detailinfo.size());
            llContent.addView(profileView, SeparatorLP);

            if(i != detailinfo.size() - 1) {
                addSeparator(detailinfo.size());
            }
        }

        Space trailingSpace = new Space(getContext());
        llContent.addView(trailingSpace, LLPLayoutParams);
    }

    @Override
    public CircleChartFixedLineTabletView createFixedLineView(FixedLineOffersResponseModel.OfferIcon iconItem, View.OnClickListener goToMyLineClickListener, View.OnClickListener goToServiceClickListener) {

        CircleChartFixedLineTabletView circleChartView = new CircleChartFixedLineTabletView(getContext());
        // Allows up to six lines for the caption.
        circleChartView.setTvFirstValueMaxLines(6);

        // Both branches show the caption, and only the ring colour differs.
        if (iconItem.isUnlimitedDefault()) {
            circleChartView.setFirstLabelText(iconItem.getCaption());
            circleChartView.setUnlimitedCircleColor();
        } else {
            circleChartView.setFirstLabelText(iconItem.getCaption());
            circleChartView.setNormalCircleColor();
        }

        circleChartView.setIcon(
                OfferIconProvider.getFixedLineIcon(
                        getContext(),
                        iconItem.getType()
                )
        );
        circleChartView.setPercentValue(iconItem.getPercentDefault());
        circleChartView.setMinimumAlertLevel(iconItem.getMinPercentDefault());

        /**SET CLICK LISTENER*/
        if (ObjectUtils.hasText(iconItem.getType()) && iconItem.getType().equalsIgnoreCase("TV")) {

            // Reached only when the type is TV in any letter case. A null, blank or other type
            // falls to the my-line listener because of the hasText check.
            circleChartView.setClickAction(goToServiceClickListener);
        } else {

            circleChartView.setClickAction(
                    goToMyLineClickListener
            );
        }
        return circleChartView;
    }


    @Override
    public CircleChartTabletView createCircleView(BundleAggregateResponseModel.AggregateoffersItem item) {

        CircleChartTabletView circleChartView = new CircleChartTabletView(getContext());

        // Unlimited items show the value on up to two lines and hide the second value.
        if (item.isUnlimitedDefault()) {
            circleChartView.setTvFirstValueMaxLines(2);
            circleChartView.setFirstLabelText(item.getValue());
            circleChartView.hideSecondValue(); //only one line
            circleChartView.setUnlimitedCircleColor();

        } else {
            circleChartView.setFirstLabelText(item.getValue());
            circleChartView.setNormalCircleColor();
        }

        // The second label, made of "di" plus the total and then the measure on a new line, is set
        // in both cases, even after hideSecondValue.
        circleChartView.setSecondLabelText("di " + item.getTotal() + "\n" + item.getMeasure());

        circleChartView.setIcon(
                OfferIconProvider.getAggregateIcon(
                        getContext(),
                        item.getType()
                )
        );
        circleChartView.setPercentValue(item.getPercentDefault());
        circleChartView.setMinimumAlertLevel(item.getMinPercentDefault());

        return circleChartView;
    }

    /**
     * size is not read, so each profile view gets weight 0.150.
     */
    public LinearLayout.LayoutParams createSeparatorParams(int size) {

        LinearLayout.LayoutParams slP = new LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        slP.weight = 0.150f;
        return slP;

    }

    public final LinearLayout.LayoutParams createProfileParams(int size) {
        LinearLayout.LayoutParams LLPLayoutParams = new LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        // Profile edge weight is 0.386 for one profile, 0.304 for two, and 0.224 for three or
        // more.
        switch (size) {
            case 1: {
                LLPLayoutParams.weight = 0.386f;
                break;
            }

            case 2: {
                LLPLayoutParams.weight = 0.304f;
                break;
            }

            case 3: {
                LLPLayoutParams.weight = 0.224f;
                break;
            }

            default: {
                LLPLayoutParams.weight = 0.224f;

            }
            break;
        }
        return LLPLayoutParams;
    }

    public DashboardCountersTabletView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

}
