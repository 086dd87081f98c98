/*
 * Shows the detail of one statement operation. newInstance stores the record and the operation as
 * Serializable values in the arguments, and getRecord and getOperation read them back from there
 * on each call. onCreateView finds every view and shows the operation's trimmed description as the
 * title unless the record hides it. It fills in the date and the credit before and after. It
 * handles four bonus rows: each row and its separator are hidden first and then shown by a show
 * helper when its condition holds. Finally it fills the costs list and shows the note when the
 * record has one. All amounts pass through formatAmount.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.controllocosti.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import it.ixdevex.centodiciannove.R;
import it.ixdevex.centodiciannove.application.data.bean.EstrattoContoCRDetail;
import it.ixdevex.centodiciannove.application.data.bean.EstrattoContoCRItem;
import it.ixdevex.centodiciannove.application.helpers.AppLogger;
import it.ixdevex.centodiciannove.application.helpers.LogCategory;
import it.ixdevex.centodiciannove.ui.fragment.CentodiciannoveBaseFragment;
import it.ixdevex.centodiciannove.ui.utils.DeviceUtils;
import it.ixdevex.centodiciannove.ui.utils.NoScrollableListView;
import it.ixdevex.centodiciannove.ui.view.adapter.EstrattoContoCRCostsAdapter;

/**
 * Fragment of "Estratto conto - Operation detail" page
 */
public class EstrattoContoCRDetailFragment extends CentodiciannoveBaseFragment {

	/**
	 * The key used by newInstance to store the record and by getRecord to read it back; the two
	 * must match.
	 */
	private static final String RECORD_CR_ARG = "recordCR";

	private static final String OPERATION_ARG = "operation";

	TextView titleText;

	ImageView blueSeparator;

	TextView dateTimeText;

	TextView creditPreText;

	ImageView creditPreSeparator;

	LinearLayout bonusPreLayout;

	TextView bonusPreText;

	ImageView creditEuroPreSeparator;

	RelativeLayout bonusEuroPreLayout;

	TextView bonusEuroPreLabel;

	TextView bonusEuroPreText;

	ListView costsList;

	TextView creditPostText;

	ImageView creditPostSeparator;

	LinearLayout bonusPostLayout;

	TextView bonusPostText;

	ImageView creditEuroPostSeparator;

	RelativeLayout bonusEuroPostLayout;

	TextView bonusEuroPostLabel;

	TextView bonusEuroPostText;

	TextView noteText;

	ImageView backHomeImage;

	/**
	 * Create a new instance of the fragment with the specified arguments
	 */
	public static EstrattoContoCRDetailFragment newInstance(EstrattoContoCRItem record, EstrattoContoCRDetail operation) {
		EstrattoContoCRDetailFragment fragment = new EstrattoContoCRDetailFragment();
		Bundle args = new Bundle();
		// Keeping the values in the arguments lets the getters read them after the system
		// recreates the fragment.
		args.putSerializable(RECORD_CR_ARG, record);
		args.putSerializable(OPERATION_ARG, operation);
		fragment.setArguments(args);
		return fragment;
	}

	public EstrattoContoCRItem getRecord() {
		// getArguments is non-null only when newInstance set it; an instance built any other way
		// throws here.
		return (EstrattoContoCRItem) getArguments().getSerializable(RECORD_CR_ARG);
	}

	public EstrattoContoCRDetail getOperation() {
		return (EstrattoContoCRDetail) getArguments().getSerializable(OPERATION_ARG);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		AppLogger.getInstance().log(LogCategory.LIFECYCLE, "EstrattoContoCRDetailFragment->onCreateView");
		if (container == null) {
			return null;
		}

		View view = inflater.inflate(R.layout.estratto_conto_record_cr_operation_detail_fragment, container, false);

		titleText = (TextView) view.findViewById(R.id.operationDetailTitle);
		blueSeparator = (ImageView) view.findViewById(R.id.blue_separator);
		dateTimeText = (TextView) view.findViewById(R.id.operation_date_time);
		creditPreText = (TextView) view.findViewById(R.id.operation_credit_pre);
		creditPreSeparator = (ImageView) view.findViewById(R.id.credit_pre_separator);
		bonusPreLayout = (LinearLayout) view.findViewById(R.id.bonus_pre);
		bonusPreText = (TextView) view.findViewById(R.id.operation_bonus_pre);
		creditEuroPreSeparator = (ImageView) view.findViewById(R.id.credit_euro_pre_separator);
		bonusEuroPreLayout = (RelativeLayout) view.findViewById(R.id.bonus_euro_pre);
		bonusEuroPreLabel = (TextView) view.findViewById(R.id.lblBonusEuroPre);
		bonusEuroPreText = (TextView) view.findViewById(R.id.operation_bonus_euro_pre);
		// The layout view must be a NoScrollableListView for this cast to succeed, although the
		// field is typed as a plain ListView.
		costsList = (NoScrollableListView) view.findViewById(R.id.estratto_conto_record_cr_detail_costs_list);
		creditPostText = (TextView) view.findViewById(R.id.operation_credit_post);
		creditPostSeparator = (ImageView) view.findViewById(R.id.credit_post_separator);
		bonusPostLayout = (LinearLayout) view.findViewById(R.id.bonus_post);
		bonusPostText = (TextView) view.findViewById(R.id.operation_bonus_post);
		creditEuroPostSeparator = (ImageView) view.findViewById(R.id.credit_euro_post_separator);
		bonusEuroPostLayout = (RelativeLayout) view.findViewById(R.id.bonus_euro_post);
		bonusEuroPostLabel = (TextView) view.findViewById(R.id.lblBonusEuroPost);
		bonusEuroPostText = (TextView) view.findViewById(R.id.operation_bonus_euro_post);
		noteText = (TextView) view.findViewById(R.id.operation_note);
		if (DeviceUtils.getInstance().isTablet(getActivity())) {
			backHomeImage = (ImageView) view.findViewById(R.id.tablet_go_back_home);
		}

		// Set operation detail title
		if (!getRecord().isTitleHidden()) {
			// The description is trimmed before display, so leading or trailing spaces from the
			// data do not shift the title. The separator follows the title's visibility in both
			// branches.
			titleText.setText(getOperation().getDescription().trim());
			titleText.setVisibility(View.VISIBLE);
			blueSeparator.setVisibility(View.VISIBLE);
		} else {
			titleText.setVisibility(View.GONE);
			blueSeparator.setVisibility(View.GONE);
		}

		// Set operation date and time
		dateTimeText.setText(getRecord().getDateTime());

		// Set credit pre
		creditPreText.setText(formatAmount(getRecord().getBalance().getCreditPre()));

		// Set credit post
		creditPostText.setText(formatAmount(getRecord().getBalance().getCreditPost()));

		// Set bonus pre
		creditPreSeparator.setVisibility(View.GONE);
		// Each bonus row starts hidden, and only its show helper makes it and its separator
		// visible.
		bonusPreLayout.setVisibility(View.GONE);
		// The check uses both the pre and post values, so a row whose own value is "0.00" still
		// shows while the other side is not zero. For example, bonusPre "0.00" with bonusPost
		// "1.50" passes, and the row shows "0,00" followed by the euro label. A value of "-1"
		// keeps the row hidden.
		if (hasAmount(getRecord().getBalance().getBonusPre(), getRecord().getBalance().getBonusPost())
				&& !"-1".equals(getRecord().getBalance().getBonusPre())) {
			showBonusPre();
		}

		// Set bonus euro pre
		creditEuroPreSeparator.setVisibility(View.GONE);
		bonusEuroPreLayout.setVisibility(View.GONE);
		// Unlike the plain bonus rows, the euro rows also require a non-null value. hasAmount and
		// "-1".equals both accept null, so only this last test excludes a null amount before
		// formatAmount is called.
		if (hasAmount(getRecord().getBalance().getBonusEuroPre(), getRecord().getBalance().getBonusEuroPost())
				&& !"-1".equals(getRecord().getBalance().getBonusEuroPre())
				&& getRecord().getBalance().getBonusEuroPre() != null) {
			showBonusEuroPre();
		}

		// Set bonus post
		creditPostSeparator.setVisibility(View.GONE);
		bonusPostLayout.setVisibility(View.GONE);
		// Uses the same pre/post pair as the bonus pre row, so the two rows differ only in their
		// own "-1" test.
		if (hasAmount(getRecord().getBalance().getBonusPre(), getRecord().getBalance().getBonusPost())
				&& !"-1".equals(getRecord().getBalance().getBonusPost())) {
			showBonusPost();
		}

		// Set bonus euro post
		creditEuroPostSeparator.setVisibility(View.GONE);
		bonusEuroPostLayout.setVisibility(View.GONE);
		if (hasAmount(getRecord().getBalance().getBonusEuroPre(), getRecord().getBalance().getBonusEuroPost())
				&& !"-1".equals(getRecord().getBalance().getBonusEuroPost())
				&& getRecord().getBalance().getBonusEuroPost() != null) {
			showBonusEuroPost();
		}

		// Set costs list
		EstrattoContoCRCostsAdapter adapter =
				new EstrattoContoCRCostsAdapter(getActivity(), R.layout.default_row_layout, getRecord().getBalance().getCosts());
		// The costs come from the record's balance, one row per cost, laid out with
		// default_row_layout.
		costsList.setAdapter(adapter);

		// The note view is only made visible here and its text is not set. Without a note it keeps
		// the visibility from the layout.
		if (getRecord().hasNote()) {
			noteText.setVisibility(View.VISIBLE);
		}

		if (DeviceUtils.getInstance().isTablet(getActivity())) {
			backHomeImage.setOnClickListener(new CrDetailBackHomeClickListener(this));
		}

		return view;
	}

	/**
	 * Returns false only when both strings equal "0.00" exactly. The comparison is on text, so
	 * values such as "0" or "0.0" count as amounts.
	 */
	private boolean hasAmount(String bonusPre, String bonusPost) {
		return !"0.00".equals(bonusPre)
				|| !"0.00".equals(bonusPost);
	}

	private void showBonusPre() {
		creditPreSeparator.setVisibility(View.VISIBLE);
		bonusPreLayout.setVisibility(View.VISIBLE);
		bonusPreText.setText(formatAmount(getRecord().getBalance().getBonusPre()));
	}

	private void showBonusPost() {
		creditPostSeparator.setVisibility(View.VISIBLE);
		bonusPostLayout.setVisibility(View.VISIBLE);
		bonusPostText.setText(formatAmount(getRecord().getBalance().getBonusPost()));
	}

	private void showBonusEuroPre() {
		creditEuroPreSeparator.setVisibility(View.VISIBLE);
		bonusEuroPreLayout.setVisibility(View.VISIBLE);
		bonusEuroPreText.setText(formatAmount(getRecord().getBalance().getBonusEuroPre()));
	}

	private void showBonusEuroPost() {
		creditEuroPostSeparator.setVisibility(View.VISIBLE);
		bonusEuroPostLayout.setVisibility(View.VISIBLE);
		bonusEuroPostText.setText(formatAmount(getRecord().getBalance().getBonusEuroPost()));
	}

	/**
	 * Format the given amount replacing "." with "," and appending the euro label
	 */
	private String formatAmount(String amount) {
		// String.replace changes every dot, so "12.50" becomes "12,50" and then gets a space and
		// the euro label. A null amount throws, and getActivity must be non-null, so this method
		// needs the fragment to be attached.
		amount = amount.replace(".", ",");
		return amount + " " + getActivity().getString(R.string.euro);
	}

}
