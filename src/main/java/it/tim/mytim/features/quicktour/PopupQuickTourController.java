/*
 * Shows a quick-tour bubble over the host activity and aims its arrow and a highlight card at a
 * view found in that activity's own layout. The five-argument constructor stores the activity,
 * parent view, home controller and listener. onCreateView inflates and binds the layout, reads the
 * phone flag and the static screen metrics, then starts the presenter. initView finds the anchor
 * for the model's section, binds texts, colors and click handlers, then turns the anchor's pixel
 * position into ConstraintSet biases. Each tap handler pops this controller from its router and
 * then reports to the listener when one is set.
 */
package it.tim.mytim.features.quicktour;

import android.app.Activity;
import android.graphics.Insets;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowMetrics;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.navigation.NavigationBarView;

import it.tim.mytim.shared.view_utils.ColorResolver;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.features.dashboard.customview.DashboardLinesItemView;
import it.tim.mytim.features.home.HomeController;
import it.tim.mytim.shared.view.timbutton.TimButton;

import it.tim.mytim.core.BaseController;

import it.tim.mytim.shared.view_utils.TextViewUtils;

import it.tim.mytim.utils.PopupUtils;
import it.tim.mytim.common.ObjectUtils;

import popup.PopupQuickTourPresenter;
import popup.PopupQuickTourPresenterImpl;
import popup.PopupQuickTourView;
import screen.ScreenUtils;
import it.tim.mytim.utils.BundleUtils;

public class PopupQuickTourController
        extends BaseController<PopupQuickTourPresenter, PopupQuickTourUiModel>
        implements PopupQuickTourView {

    /**
     * Receives dismiss and call-to-action callbacks; it stays null with the bundle-only
     * constructor, so most call sites check it first.
     */
    public PopupActionListener clickListener;
    public HomeController homeController;
    /**
     * Used only as the parent for inflation, so layout params resolve against it; the popup is not
     * attached to it.
     */
    public View container;
    /**
     * Set by initView from findAnchorView; layoutPopup returns early while it is null.
     */
    public View anchorView;
    public Activity activity;
    /**
     * Read from R.bool.is_phone; on non-phones layoutPopup moves the whole bubble with the arrow
     * and uses different margins.
     */
    public boolean isPhone;
    public View popupView;
    /**
     * These three statics are shared by every instance and filled by initScreenMetrics; on API 30+
     * only windowMetrics and windowInsets are set, below it only displayMetrics, so the getters
     * must not run before initScreenMetrics.
     */
    public static DisplayMetrics displayMetrics;
    public static WindowMetrics windowMetrics;
    public static Insets windowInsets;

    @BindView(R.id.root_layout)
    public LinearLayout root;

    @BindView(R.id.arrow_triangle_top)
    public ImageView arrowTriangleUp;

    @BindView(R.id.arrow_triangle_down)
    public ImageView arrowTriangleDown;

    @BindView(R.id.image_popup_qt)
    public ImageView imagePopup;

    @BindView(R.id.tv_title_popup_quicktour_v1)
    public TextView tvTitleV1;

    @BindView(R.id.tv_descr_popup_qt)
    public TextView tvDescr;

    @BindView(R.id.main_container_popup)
    public ConstraintLayout mainContainer;

    @BindView(R.id.inner_container_popup)
    public ConstraintLayout innerContainer;

    @BindView(R.id.container_popup)
    public ConstraintLayout containerPopup;

    @BindView(R.id.anchor_view_card_line)
    public CardView anchorViewCardLine;

    @BindView(R.id.anchor_view_card_img)
    public CardView anchorViewCardImg;

    @BindView(R.id.anchor_view_img)
    public AppCompatImageView anchorViewImg;

    @BindView(R.id.linear_layout_number)
    public LinearLayout linearLayoutNumber;

    @BindView(R.id.line_tv_popup)
    public TextView lineTvPopup;

    @BindView(R.id.line_user_name_popup_tv)
    public TextView usernameTvPopup;

    @BindView(R.id.view_space_bottom_bar)
    public View viewSpaceBottomBar;

    @BindView(R.id.accept_btn)
    public TimButton acceptBtn;

    @BindView(R.id.img_close)
    public ImageView imageClose;

    /**
     * Leaves activity, container, homeController and clickListener null; onCreateView dereferences
     * activity, which only the five-argument constructor sets.
     */
    public PopupQuickTourController(Bundle args) {
        super(args);
    }

    public PopupQuickTourController(Bundle args, Activity activity, View v, HomeController homeController, PopupActionListener clickListener) {
        super(args);
        container = v;
        this.clickListener = clickListener;
        this.activity = activity;
        this.homeController = homeController;
    }

    @Override
    public PopupQuickTourPresenter createPresenter(Bundle args) {
        // Reads the model under key "DATA"; with no bundle or no entry it falls back to an empty
        // model, so uiModel is non-null from here on.
        if (args != null) uiModel = BundleUtils.get(args, "DATA", PopupQuickTourUiModel.class);
        if (uiModel == null) uiModel = new PopupQuickTourUiModel();
        return new PopupQuickTourPresenterImpl(this, uiModel);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // Uses the stored field this.container, not the parameter of the same name, as the
        // inflation parent, and inflates through the activity rather than the supplied inflater.
        popupView = LayoutInflater.from(activity).inflate(R.layout.popup_layout, (ViewGroup) this.container, false);
        ButterKnife.bind(this, popupView);
        isPhone = activity.getResources().getBoolean(R.bool.is_phone);
        initScreenMetrics(activity);
        // Runs last so the bound views, the phone flag and the screen metrics are ready before the
        // presenter starts.
        presenter.start();
        return popupView;
    }

    /**
     * Converts pixel positions into ConstraintSet biases (fractions of the free space) by dividing
     * by the window size. For an anchor at x=500 that is 100 px wide in a 1080 px window, with an
     * 8 dp offset of 22 px: center 550, minus 22 for non-chat sections, gives 528/1080 ≈ 0.49 for
     * both arrows.
     */
    public final void layoutPopup() {
        if (ObjectUtils.isNull(anchorView)) return;
        int[] location = new int[2];
        // Window coordinates here, whereas positionAnchorCard uses screen coordinates.
        anchorView.getLocationInWindow(location);
        int x = location[0];
        int y = location[1];

        int manualErrorXPxValue = (int) -PopupUtils.dpToPx(8.0F, activity);
        // The chat section shifts the arrow right by the same amount that every other section
        // shifts it left.
        int manualErrorXPxValueChat = uiModel.getPopupSection().equals(PopupQuickTourUiModel.PopupSection.CHAT_ANGIE) ? (int) PopupUtils.dpToPx(8.0F, activity) : manualErrorXPxValue;

        double statusBarHeight = ScreenUtils.getStatusBarHeight(activity);
        double windowWidth = getScreenWidth();
        double windowHeight = getScreenHeight();
        // Half the anchor width in pixels, so the next line yields the anchor's horizontal center.
        double popupBubbleRelativeWidthPercent = anchorView.getWidth() / 2.0;
        double popupBubbleRelativeWidthXToCenter = x + popupBubbleRelativeWidthPercent;

        double horizontalBias = (popupBubbleRelativeWidthXToCenter + manualErrorXPxValueChat) / windowWidth;

        ConstraintSet psGraphics = new ConstraintSet();
        psGraphics.clone(innerContainer);

        // SHOP centers the arrows, TIM_PARTY on a phone pins them near the right edge, and every
        // other section keeps the computed bias.
        switch (uiModel.getPopupSection()) {
            case SHOP:
                horizontalBias = 0.5;
                break;
            case TIM_PARTY:
                if (isPhone) {
                    horizontalBias = 0.94f;
                }
                break;
        }

        psGraphics.setHorizontalBias(arrowTriangleUp.getId(), (float) horizontalBias);
        psGraphics.setHorizontalBias(arrowTriangleDown.getId(), (float) horizontalBias);

        // On phones only the arrows move; elsewhere the bubble container follows the same bias.
        if (!isPhone) psGraphics.setHorizontalBias(containerPopup.getId(), (float) horizontalBias);

        // Overrides the line above for this section, pinning the bubble to the left edge on
        // non-phones.
        if (uiModel.getPopupSection().equals(PopupQuickTourUiModel.PopupSection.LINE_MANAGEMENT) && !isPhone) {
            psGraphics.setHorizontalBias(containerPopup.getId(), 0);
        }

        // vertical position distance between popup and top screen
        double verticalBias = (PopupUtils.dpToPx(80.0F, activity) + (double) y) / windowHeight;

        // arrow gravity 1: the arrow points up towards the anchor
        if (verticalBias < 0.9f && uiModel.getArrowGravity() == 1) {
            // Example: anchor y=600, 80 dp as 220 px, height 2000 gives 0.41; with gravity 1 it
            // becomes 0.47.
            verticalBias += 0.06f;
        }

        if (uiModel.getPopupSection() == PopupQuickTourUiModel.PopupSection.ADD_NAME) {
            // Added regardless of gravity or device, after the gravity adjustment.
            verticalBias += 0.22f;
        }

        ConstraintSet verticalGraphics = new ConstraintSet();
        verticalGraphics.clone(mainContainer);
        // Prepared now but applied only at the later applyTo, after the section switch may replace
        // it with 1; innerContainer's own set is applied immediately below.
        verticalGraphics.setVerticalBias(innerContainer.getId(), (float) verticalBias);
        psGraphics.applyTo(innerContainer);

        // margin is the vertical offset and horizontalMargin the horizontal offset of the line
        // highlight card placed at the end.
        double margin = PopupUtils.dpToPx(6.0F, activity);
        double horizontalMargin = 0;

        switch (uiModel.getPopupSection()) {
            case CHAT_ANGIE:
            case DOMICILIATION:
            case TIM_PARTY:
            case TOPUP: {
                viewSpaceBottomBar.setVisibility(View.VISIBLE);
                // Bottom-bar sections discard the computed bias, push the bubble to the bottom and
                // show the spacer view.
                verticalGraphics.setVerticalBias(innerContainer.getId(), 1);
                break;
            }
            case ADD_NAME: {
                if (!isPhone) {
                    horizontalMargin = PopupUtils.dpToPx(4.0F, activity);
                    margin = PopupUtils.dpToPx(10.0F, activity);
                }
                break;
            }
            case SHOP: {
                horizontalMargin = PopupUtils.dpToPx(14.0F, activity);
                viewSpaceBottomBar.setVisibility(View.VISIBLE);
                verticalGraphics.setVerticalBias(innerContainer.getId(), 1);
                break;
            }
        }
        verticalGraphics.applyTo(mainContainer);

        ConstraintSet bubbleArrowGraphics = new ConstraintSet();
        // Cloned after the vertical set was applied, so the inner container's bias survives this
        // second apply.
        bubbleArrowGraphics.clone(mainContainer);

        bubbleArrowGraphics.setHorizontalBias(anchorViewCardLine.getId(), (float) ((x + horizontalMargin) / windowWidth));
        // Example: y=600, status bar 66 px, margin 16 px, height 2000 gives (600-66+16)/2000 =
        // 0.275.
        bubbleArrowGraphics.setVerticalBias(anchorViewCardLine.getId(), (float) ((y - statusBarHeight + margin) / windowHeight));
        bubbleArrowGraphics.applyTo(mainContainer);
    }

    /**
     * Places the image highlight card over v with the same bias arithmetic as layoutPopup but from
     * screen coordinates; only ADD_NAME adds offsets, which differ between phone and non-phone,
     * and all other sections use zero.
     */
    public final void positionAnchorCard(View v){
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        double statusBarHeight = ScreenUtils.getStatusBarHeight(activity);
        double windowWidth = getScreenWidth();
        double windowHeight = getScreenHeight();

        double marginX = 0;
        double marginY = 0;
        switch (uiModel.getPopupSection()){
            case ADD_NAME:{
                if(isPhone){
                    marginX = PopupUtils.dpToPx(30.0F, activity);
                    marginY = PopupUtils.dpToPx(8.0F, activity);
                } else {
                    marginX = PopupUtils.dpToPx(12.0F, activity);
                    marginY = PopupUtils.dpToPx(12.0F, activity);
                }
                break;
            }
        }

        double anchorViewX = x + marginX;

        double anchorViewY = y - statusBarHeight + marginY;
        double horizontalBias = anchorViewX / windowWidth;
        double verticalBias = anchorViewY / windowHeight;

        ConstraintSet cardGraphics = new ConstraintSet();
        cardGraphics.clone(mainContainer);
        cardGraphics.setHorizontalBias(anchorViewCardImg.getId(), (float) horizontalBias);
        cardGraphics.setVerticalBias(anchorViewCardImg.getId(), (float) verticalBias);
        cardGraphics.applyTo(mainContainer);
    }

    public final View findNavigationItemView(int position) {
        // Returns null when there is no home controller or it has no navigation bar.
        if (ObjectUtils.isNull(homeController)) return null;
        NavigationBarView navigationBarView = homeController.getNavigationBarView();
        if (ObjectUtils.isNotNull(navigationBarView)) {
            // Looks the item up by its menu item id in the activity, so the bar's item view must
            // carry that id; position is a fixed menu index chosen by findAnchorView.
            return activity.findViewById(navigationBarView.getMenu().getItem(position).getItemId());
        } else {
            return null;
        }
    }

    /**
     * Maps the section to a view in the host layout and returns null when none is found or the
     * section has no case. For ADD_NAME it also writes colors into uiModel and positions the image
     * card, so it must run before bindUi reads those colors.
     */
    public View findAnchorView(final PopupQuickTourUiModel.PopupSection popupSection, final Activity activity) {
        View anchorView = null;
        switch (popupSection) {
            case LINE_MANAGEMENT:
                anchorView = activity.findViewById(R.id.line_tv);
                break;
            case ADD_NAME:
                RecyclerView linesListView = activity.findViewById(R.id.lines_list_rv);
                if (ObjectUtils.isNotNull(linesListView) && linesListView.getChildCount() > 0) {
                    // Casts the first visible child, so the list's children must be
                    // DashboardLinesItemView.
                    DashboardLinesItemView firstLineItem = (DashboardLinesItemView) linesListView.getChildAt(0);
                    anchorView = firstLineItem.findViewById(R.id.tv_edit_user_name);
                    // A highlighted first item gets a primary background with white text;
                    // otherwise only the text color changes and the background stays as the model
                    // had it.
                    if(firstLineItem.isHighlighted()){
                        uiModel.setBackgroundColorView(R.color.colorPrimary);
                        uiModel.setTextCardViewColor(com.zalbetia.digital.mobilesdk.R.color.white);
                    } else {
                        uiModel.setTextCardViewColor(R.color.colorPrimary);
                    }

                    ImageView editIcon = firstLineItem.findViewById(R.id.edit_item_iv);
                    positionAnchorCard(editIcon);

                }
                break;
            case TIM_PARTY:
                // The sections map to fixed bottom-bar menu positions: 4 here, 3 for chat, 1 for
                // top-up and domiciliation, 2 for shop.
                anchorView = findNavigationItemView(4);
                break;
            case CHAT_ANGIE:
                anchorView = findNavigationItemView(3);
                break;
            case TOPUP:
            case DOMICILIATION:
                anchorView = findNavigationItemView(1);
                break;
            case SHOP:
                anchorView = findNavigationItemView(2);
                break;
            default:
                break;
        }
        return anchorView;
    }

    @Override
    public void initView() {
        // Order matters: the anchor lookup sets colors that bindUi applies and the field
        // layoutPopup needs, and the layout request comes after all constraint changes.
        anchorView = findAnchorView(uiModel.getPopupSection(), activity);
        bindUi();
        layoutPopup();
        requestLayoutOnUiThread();
    }

    public final void bindUi() {
        updateArrowDirection();
        bindTitle();
        bindImage();
        bindDescription();
        updateAcceptButton();
        applyBackgroundColor();
        applyTextColor();
        bindSectionContent();
        bindClickListeners();
    }

    public final void bindDescription() {
        // A null description keeps whatever the layout already shows.
        if (ObjectUtils.isNotNull(uiModel.getDescription()))
            TextViewUtils.setStyledHtmlText(activity, tvDescr, uiModel.getDescription());
    }

    public final void bindTitle() {
        if (ObjectUtils.isNotNull(uiModel.getTitle())) tvTitleV1.setText(uiModel.getTitle());
    }

    public final void updateArrowDirection() {
        // arrow gravity 2: the arrow points down towards the anchor
        if (uiModel.getArrowGravity() == 2) {
            arrowTriangleDown.setVisibility(View.VISIBLE);
            arrowTriangleUp.setVisibility(View.GONE);
        } else {
            // Any gravity other than 2, including an unset 0, shows the upward arrow.
            arrowTriangleDown.setVisibility(View.GONE);
            arrowTriangleUp.setVisibility(View.VISIBLE);
        }
    }

    public final void bindImage() {
        // 0 means no image, and the image view is then removed from layout.
        if (uiModel.getImageRes() != 0) imagePopup.setImageResource(uiModel.getImageRes());
        else imagePopup.setVisibility(View.GONE);
    }

    public final void bindClickListeners() {
        viewSpaceBottomBar.setOnClickListener(this::onBottomBarClick);
        imageClose.setOnClickListener(this::onCloseClick);
        mainContainer.setOnClickListener(this::onContainerClick);
        // Every handler pops this controller before calling the listener, so the listener runs
        // after the popup has left the router.
        acceptBtn.setOnClickListener(this::onAcceptClick);
    }

    public final void updateAcceptButton() {
        // Null or empty text hides the button entirely.
        if (ObjectUtils.isNotEmpty(uiModel.getCtaBtnText())) {
            acceptBtn.setText(uiModel.getCtaBtnText());
            acceptBtn.setVisibility(View.VISIBLE);
        } else {
            acceptBtn.setVisibility(View.GONE);
        }
    }

    public final void applyBackgroundColor(){
        // 0 means unset; both highlight cards always share one background color.
        if(uiModel.getBackgroundColorView() != 0){
            anchorViewCardLine.setCardBackgroundColor(ColorResolver.getColor(activity, uiModel.getBackgroundColorView()));
            anchorViewCardImg.setCardBackgroundColor(ColorResolver.getColor(activity, uiModel.getBackgroundColorView()));
        }
    }

    public final void applyTextColor() {
        if (uiModel.getTextCardViewColor()!=0){
            usernameTvPopup.setTextColor(ColorResolver.getColor(activity, uiModel.getTextCardViewColor()));
            // MULTIPLY tints the image by the text color.
            anchorViewImg.setColorFilter(ColorResolver.getColor(activity, uiModel.getTextCardViewColor()), PorterDuff.Mode.MULTIPLY);
        }
    }

    /**
     * Copies data from the host screen into the popup's highlight card: the line label for
     * LINE_MANAGEMENT, or the first list item's user name for ADD_NAME; other sections leave the
     * card as laid out.
     */
    public final void bindSectionContent() {
        switch (uiModel.getPopupSection()) {
            case LINE_MANAGEMENT:
                TextView lineLabel = activity.findViewById(R.id.line_tv);
                if (ObjectUtils.isNotNull(lineLabel) && ObjectUtils.isNotNull(lineTvPopup) && ObjectUtils.isNotEmpty(lineLabel.getText().toString())) {
                    anchorViewCardLine.setVisibility(View.VISIBLE);
                    linearLayoutNumber.setVisibility(View.VISIBLE);
                    lineTvPopup.setText(lineLabel.getText().toString());
                }
                break;
            case ADD_NAME:
                RecyclerView linesListView = activity.findViewById(R.id.lines_list_rv);
                if (ObjectUtils.isNotNull(linesListView) && linesListView.getChildCount() > 0) {
                    DashboardLinesItemView firstLineItem = (DashboardLinesItemView) linesListView.getChildAt(0);
                    TextView firstLineUserNameTv = firstLineItem.findViewById(R.id.tv_edit_user_name);
                    // Falls back to the hint when the user name field is empty, so the card shows
                    // the placeholder text.
                    CharSequence charSequence = ObjectUtils.isNotEmpty(firstLineUserNameTv.getText().toString()) ? firstLineUserNameTv.getText() : firstLineUserNameTv.getHint();
                    String lineUserName = charSequence.toString();
                    anchorViewCardLine.setVisibility(View.VISIBLE);
                    usernameTvPopup.setVisibility(View.VISIBLE);
                    usernameTvPopup.setText(lineUserName);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Posts the root layout request to the UI thread; it does nothing when no activity was
     * supplied.
     */
    public void requestLayoutOnUiThread() {
        if (ObjectUtils.isNotNull(activity)) {
            activity.runOnUiThread(() -> requestRootLayout());
        }
    }

    private void requestRootLayout() {
        root.requestLayout();
    }

    /**
     * onDismiss is reported for close, back, outside and bottom-bar taps and for any CTA type
     * except NEXT; onCtaClick only for a NEXT CTA.
     */
    public interface PopupActionListener {
        void onDismiss();
        void onCtaClick();
    }

    @Override
    public boolean handleBack() {
        // Notifies the listener before the base class handles back.
        if (ObjectUtils.isNotNull(clickListener)) clickListener.onDismiss();
        return super.handleBack();
    }

    /**
     * Only pops this controller from its router; the presenter is not called here.
     */
    public final void notifyPresenter() {
        getRouter().popController(this);
    }

    private void onBottomBarClick(View v){
        notifyPresenter();
        if(ObjectUtils.isNotNull(clickListener)) clickListener.onDismiss();
    }

    private void onCloseClick(View v){
        notifyPresenter();
        if (ObjectUtils.isNotNull(clickListener)) clickListener.onDismiss();
    }

    private void onContainerClick(View v){
        notifyPresenter();
        clickListener.onDismiss();
    }

    private void onAcceptClick(View v){
        notifyPresenter();
        // With a listener, a NEXT CTA reports onCtaClick and every other type reports onDismiss;
        // the popup is popped in both cases.
        if (ObjectUtils.isNotNull(clickListener) && uiModel.getPopupCtaType().equals(PopupQuickTourUiModel.PopupCtaType.NEXT)) {
            clickListener.onCtaClick();
        } else {
            if (ObjectUtils.isNotNull(clickListener)) clickListener.onDismiss();
        }
    }

    public static void initScreenMetrics(Activity activity){
        if (Build.VERSION.SDK_INT >= 30) {
            // On API 30+ the size comes from WindowMetrics minus system bar insets, counted even
            // while the bars are hidden.
            windowMetrics = activity.getWindowManager().getCurrentWindowMetrics();
            windowInsets = windowMetrics.getWindowInsets().getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());
        } else {
            displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        }
    }

    public static int getScreenHeight() {
        if (Build.VERSION.SDK_INT >= 30) {
            // Example: bounds height 2400 with top inset 80 and bottom 48 gives 2272 px.
            return windowMetrics.getBounds().height() - windowInsets.bottom - windowInsets.top;
        } else {
            // Below API 30 the bars are not subtracted; heightPixels is returned as reported.
            return displayMetrics.heightPixels;
        }
    }

    public static int getScreenWidth() {
        if (Build.VERSION.SDK_INT >= 30) {
            return windowMetrics.getBounds().width() - windowInsets.left - windowInsets.right;
        } else {
            return displayMetrics.widthPixels;
        }
    }
}
