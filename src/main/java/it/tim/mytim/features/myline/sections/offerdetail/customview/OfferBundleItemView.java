/*
 * Shows one bundle row of an offer detail: a title with its icon, an optional label with its own
 * icon, a description, an abroad link and a progress indicator. Each setter shows or hides its own
 * views based on the value it gets. The views they touch are only assigned in setupViews, so every
 * setter must run after it. The clienti5GPlus, bundleType and progressValue setters store values
 * that only setProgressBar reads, so setProgressBar must come after them to show the right
 * indicator and progress.
 */
package it.tim.mytim.features.myline.sections.offerdetail.customview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Group;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;
import it.tim.domain.models.dashboard.Clienti5GPlusType;
import it.tim.mytim.core.BaseComponent;
import it.tim.mytim.features.dashboard.customview.ImageProvider;
import it.tim.mytim.utils.StringsManager;
import it.tim.mytim.utils.ValidationUtils;

import java.util.Map;

public class OfferBundleItemView extends BaseComponent {

	public AppCompatImageView titleIconView;
	public AppCompatImageView labelIconView;

	public MaterialTextView descriptionView;
	public MaterialTextView titleView;
	public MaterialTextView labelView;
	public MaterialTextView linkView;

	public LinearProgressIndicator minutesProgress;
	public ProgressBar gradientCounter;

	public Group titleGroup;

	/**
	 * With the NORMAL default, setProgressBar shows the plain minutes indicator until a C5GPLUS
	 * type is set.
	 */
	public Clienti5GPlusType clienti5GPlus = Clienti5GPlusType.NORMAL;
	public int progressValue = 0;

	public String bundleType = null;
	/**
	 * Read once per instance when it is constructed; updateAbroadLink takes the link text from
	 * this map.
	 */
	public  Map<String , String> strings = StringsManager.getInstance().getStringMap();


	public OfferBundleItemView(Context context) {
		super(context);
	}

	public OfferBundleItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public OfferBundleItemView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public void setupViews() {
		Context context = getContext();

		// Inflating with this component as root attaches the layout's children to it, so the
		// lookups below find them through v.
		View v = View.inflate(context, R.layout.component__offer_bundle_item_view, this);

		minutesProgress = v.findViewById(R.id.progress_minutes);
		gradientCounter = v.findViewById(R.id.gradient_counter);

		titleGroup = v.findViewById(R.id.title_group);
		descriptionView = v.findViewById(R.id.tv_description);
		titleIconView = v.findViewById(R.id.img_title);
		titleView = v.findViewById(R.id.tv_title);


		// Restores the defaults, so after another setupViews call the row shows the plain
		// indicator with zero stored progress until new values are set.
		clienti5GPlus = Clienti5GPlusType.NORMAL;
		progressValue = 0;

		labelIconView = v.findViewById(R.id.img_label);
		labelView = v.findViewById(R.id.tv_label);
		linkView = v.findViewById(R.id.tv_link);

	}

	@Override
	public void readAttributes(AttributeSet attrs) {
	}


	public void updateAbroadLink(String bundleType) {
		// The constant is the receiver, so a null bundleType is safe and hides the link, the same
		// as any other code.
		if ("DATIESTERO".equalsIgnoreCase(bundleType)) {

			String linkText = strings.get("Mobile_Bundle_Abroad_Link_Message");
			linkView.setText(linkText);
			linkView.setVisibility(VISIBLE);
			} else {
			linkView.setVisibility(GONE);
		}

	}

	public void setBundleType(String bundleType) {
		// Only stored here; the title icon changes only when setProgressBar runs and finds C5GPLUS
		// with "DATI".
		this.bundleType = bundleType;
	}
	public void setClienti5GPlus(Clienti5GPlusType clienti5GPlus) {
		// Null is ignored, so the view keeps its previous type rather than going back to NORMAL.
		if (clienti5GPlus != null) {
			this.clienti5GPlus = clienti5GPlus;
		}
	}

	public void setDescription(CharSequence description) {
		if (ValidationUtils.isNotNull(description)) {
			descriptionView.setText(description);
			descriptionView.setVisibility(VISIBLE);
		} else {
			descriptionView.setVisibility(GONE);
		}
	}

	public void setLabelBundle(CharSequence labelText) {
		// An empty label is also hidden, while setDescription shows any non-null text, even empty
		// text.
		if (ValidationUtils.isNotNull(labelText) && !TextUtils.isEmpty(labelText)) {
			// The title text is blanked whenever a label is shown; the title group's visibility
			// stays as it was.
			titleView.setText("");
			labelView.setText(labelText);
			labelView.setVisibility(VISIBLE);
		} else {
			labelView.setVisibility(GONE);
		}
	}

	public void setLabelIcon(String icon) {
		if (ValidationUtils.isNotNull(icon)) {
			// For these two codes the title icon is cleared, and the label icon is still set
			// below.
			if ("VOCEESTEROIN".equalsIgnoreCase(icon) || "VOCEESTEROOUT".equalsIgnoreCase(icon)) {
				titleIconView.setImageDrawable(null);
			}
			labelIconView.setImageDrawable(ImageProvider.getExtendedChartIcon(getContext(), icon));
			labelIconView.setVisibility(VISIBLE);
		} else
			labelIconView.setVisibility(GONE);
	}

	public void setOfferteEsteroMethodListener(OnClickListener listener) {
		// A null listener is ignored, so any listener already on the link stays attached.
		if(ValidationUtils.isNotNull(listener)){
			linkView.setOnClickListener(listener);
		}
	}

	public void setProgressBar() {
		// C5GPLUS shows the gradient counter; any other type, including the NORMAL default, shows
		// the minutes indicator.
		if (Clienti5GPlusType.C5GPLUS.equals(clienti5GPlus)) {
			if("DATI".equalsIgnoreCase(bundleType)){
				titleIconView.setImageResource(R.drawable.bundle_data_5g);
			}
			minutesProgress.setVisibility(View.GONE);
			gradientCounter.setVisibility(View.VISIBLE);
			gradientCounter.setProgress(progressValue);

		} else {
			minutesProgress.setVisibility(View.VISIBLE);
			gradientCounter.setVisibility(View.GONE);
			gradientCounter.setProgress(progressValue);
		}
	}
	public void setProgressValue(int value) {
		// Both bars take the value at different times: setProgressValue(40) sets the minutes bar
		// to 40 at once, and the gradient counter gets 40 only when setProgressBar runs.
		if(ValidationUtils.isNotNull(value)){
			progressValue = value;
		}
		minutesProgress.setProgress(value);
	}

	public void setTitle(CharSequence title) {
		// A null title hides the whole group, including the title icon.
		if (ValidationUtils.isNotNull(title)) {
			titleView.setText(title);
			titleGroup.setVisibility(VISIBLE);
		} else {
			titleGroup.setVisibility(GONE);
		}
	}

	public void setTitleIcon(String icon) {
		if (icon != null && !icon.isEmpty()) {
			// The icon code also acts as the bundle type for the link: "DATIESTERO" shows it and
			// any other non-empty code hides it. A null or empty icon leaves the link as it was.
			updateAbroadLink(icon);
			titleIconView.setImageDrawable(ImageProvider.getExtendedChartIcon(getContext(), icon));
			titleGroup.setVisibility(VISIBLE);
		} else {
			titleGroup.setVisibility(GONE);
		}
	}

}
