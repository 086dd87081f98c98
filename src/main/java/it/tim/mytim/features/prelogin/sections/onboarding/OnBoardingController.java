/*
 * Drives the onboarding pager screen: a horizontally snapping list of pages, a dot indicator and
 * an enter button. The presenter is built from the "DATA" bundle extra. It supplies the page
 * count, the current page, the items through setItems and the button label. Swipes flow back to
 * the presenter as the current page. The enter click goes to the presenter, which can call
 * showTermsAndConditions. That pushes the terms screen and marks the presenter inactive.
 */
package it.tim.mytim.features.prelogin.sections.onboarding;

import android.animation.LayoutTransition;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;
import androidx.recyclerview.widget.PagerSnapHelper;

import it.tim.mytim.shared.listener.ViewClickListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bluelinelabs.conductor.RouterTransaction;
import com.rd.PageIndicatorView;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.features.prelogin.sections.onboarding.adapter.OnBoardingListHandler;
import it.tim.mytim.features.prelogin.sections.termsandcondition.TermsAndConditionController;
import it.tim.mytim.features.prelogin.sections.termsandcondition.TermsAndConditionUiModel;
import it.tim.mytim.shared.view.timbutton.TimButton;

import java.util.List;

import onboarding.OnBoardingPresenter;
import onboarding.OnBoardingPresenterImpl;
import onboarding.OnBoardingView;

import it.tim.mytim.core.BaseController;

import it.tim.mytim.common.changehandlers.TransitionOptions;

import it.tim.mytim.utils.BundleUtils;

@SuppressLint("NonConstantResourceId")
public class OnBoardingController extends BaseController<OnBoardingPresenter, OnBoardingUiModel> implements OnBoardingView {

    @BindView(R.id.root)
    public ConstraintLayout root;

    @BindView(R.id.recycler_pager)
    public RecyclerView rvPager;
    @BindView(R.id.indicator)
    public PageIndicatorView indicator;
    @BindView(R.id.btn_enter)
    public TimButton btnTimEnter;

    /**
     * Created in setupRecycler and shared with the scroll listener, which needs it to map the
     * snapped view to an index.
     */
    public LinearLayoutManager layoutManager;
    /**
     * Serves as the pager's adapter source; setItems replaces its list and triggers a rebuild.
     */
    public final OnBoardingListHandler listHandler = new OnBoardingListHandler();

    public OnBoardingController() {}

    public OnBoardingController(Bundle args) {
        super(args);
    }

    @Override
    public OnBoardingPresenter createPresenter(Bundle args) {
        // Restores the model from the "DATA" extra. When there are no args or the read gives
        // null, an empty model is used instead, so the presenter never receives null.
        if (args != null) {
            uiModel = BundleUtils.read(args, "DATA", OnBoardingUiModel.class);
        }
        if (uiModel == null) {
            uiModel = new OnBoardingUiModel();
        }
        return new OnBoardingPresenterImpl(this, uiModel);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflateLayout(inflater, container, R.layout.controller__on_boarding);
        // Fields must be bound before the setup calls below, which use rvPager, indicator and
        // btnTimEnter.
        ButterKnife.bind(this, view);
        // Reads page count and current page from the presenter, so the presenter must already
        // exist when the view is created.
        setupRecycler();
        setupEnterButton();
        presenter.start();
        // getLayoutTransition returns null unless the root has a transition set, for example by
        // animateLayoutChanges in its layout. Enabling CHANGING also animates size changes of
        // children, not only adds and removes.
        root.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
        return view;
    }

    @Override
    public void setButtonLabel(String text) {
        btnTimEnter.setText(text);
    }

    public final void setupEnterButton() {
        // The click goes through ViewClickListener instead of a plain lambda, with onButtonClick
        // as the callback.
        btnTimEnter.setOnClickListener(new ViewClickListener(this::onButtonClick));
    }

    private void onButtonClick(View view) {
        presenter.onEnterClicked();
    }

    @Override
    public void setItems(List<OnBoardingItemUiModel> itemList) {
        listHandler.setList(itemList);
    }

    public final void setupRecycler() {
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvPager.setLayoutManager(layoutManager);
        rvPager.setAdapter(listHandler.getAdapter());
        indicator.setCount(presenter.getPageCount());
        indicator.setSelection(presenter.getCurrentPage());

        // PagerSnapHelper settles the list on one page per swipe, making the snapped child the
        // visible page.
        final SnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(rvPager);
        rvPager.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Called on every scroll step. findSnapView gives null when it finds no child to
                // snap to, and the index is then left alone. After a swipe to the third page it
                // returns that item, so getPosition gives 2, and both the presenter and the
                // indicator move to 2.
                View view = snapHelper.findSnapView(layoutManager);
                if (view != null) {
                    int index = layoutManager.getPosition(view);
                    presenter.setCurrentPage(index);
                    indicator.setSelection(index);
                }
            }
        });
    }

    @Override
    public void showTermsAndConditions(TermsAndConditionUiModel domainUiModel) {
        //show terms conditions controller
        presenter.setActive(false);
        getRouter().pushController(RouterTransaction
                .with(new TermsAndConditionController(buildArgs(domainUiModel)))
                .pushChangeHandler(new TransitionOptions())
        );
    }
}
