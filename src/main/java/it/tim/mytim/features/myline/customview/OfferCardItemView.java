/*
 * Fills one offer card and controls how it looks. Most setters write straight to child views that
 * setupViews finds after inflating the layout, so all view fields stay null until setupViews has
 * run. setClienti5GPlus, setGigaProgress, setGigaUEProgress, setBundleType and setBundleTypeUE
 * only store values in fields. setProgressBar later reads those fields to pick the data icons and
 * to choose which pair of data bars to show, so it must run after those setters. setHighlighted
 * switches between a grey inactive look and an emphasised look, and setTextMinutes makes the whole
 * card speak to accessibility services as one button.
 */
package it.tim.mytim.features.myline.customview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;
import it.tim.domain.manager.AccessibilityManager;
import it.tim.domain.models.dashboard.Clienti5GPlusType;
import it.tim.mytim.core.BaseComponent;
import it.tim.mytim.extensions.CharSequenceExKt;
import it.tim.mytim.utils.ValidationUtils;

import org.koin.java.KoinJavaComponent;

/**
 * Card component showing an offer with its minutes, data and sms counters,
 * its layout is the component__offer_card_item_view resource file
 */
public class OfferCardItemView extends BaseComponent {

    public MaterialTextView txtTitle;
    public MaterialTextView txtSubtitle;
    public AppCompatImageView imgMinutes;
    public LinearProgressIndicator progressMinutes;
    public MaterialTextView txtMinutes;
    public ConstraintLayout layoutMinutesContainer;
    public AppCompatImageView imgData;
    public AppCompatImageView imgDataUE;
    /**
     * Plain data bar, shown outside C5GPLUS. progressGigaCounter is its C5GPLUS counterpart, and
     * setProgressBar makes exactly one of the two visible.
     */
    public ProgressBar progressData;
    public ProgressBar progressGigaCounter;
    public ProgressBar progressGigaUECounter;
    public ProgressBar progressDataUE;
    public MaterialTextView txtData;
    public MaterialTextView txtDataUE;
    public ConstraintLayout layoutGigaContainer;
    public ConstraintLayout layoutGigaUEContainer;
    public AppCompatImageView imgSms;
    public ProgressBar progressSms;
    public MaterialTextView txtSms;
    public ConstraintLayout layoutSmsContainer;
    public ConstraintLayout layoutOfferContainer;
    public ConstraintLayout layoutRechargeNotInUse;
    public MaterialTextView txtRechargeNotInUse;
    public MaterialCardView cardView;
    public AppCompatImageView imgArrow;
    public View bundleContainer;

    /**
     * Read only by setProgressBar. Any value other than C5GPLUS, null included, takes the
     * plain-bar branch.
     */
    public Clienti5GPlusType clienti5GPlusType = Clienti5GPlusType.NORMAL;
    /**
     * Stored only: these values reach a progress bar when setProgressBar runs, so setting them
     * alone changes nothing on screen.
     */
    public int gigaProgress = 0;
    public int gigaUEProgress = 0;
    /**
     * Matched case-insensitively against DATI and DATIESTERO in setProgressBar. Null or any other
     * value leaves the current icon unchanged.
     */
    public String bundleType = null;
    public String bundleTypeUE = null;

    public OfferCardItemView(Context context) {
        super(context);
    }

    public OfferCardItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public OfferCardItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setupViews() {
        // Inflates with this component as root, so the layout's views become its children. Each
        // findViewById below relies on an id in that layout; an id that is not found leaves its
        // field null.
        View v = View.inflate(getContext(), R.layout.component__offer_card_item_view, this);

        txtTitle = v.findViewById(R.id.txt_title_offer);
        txtSubtitle = v.findViewById(R.id.txt_subtitle_offer);
        imgMinutes = v.findViewById(R.id.img_minutes);
        progressMinutes = v.findViewById(R.id.progress_minutes);
        txtMinutes = v.findViewById(R.id.txt_minutes);
        layoutMinutesContainer = v.findViewById(R.id.relative_lay_minutes_container);
        imgData = v.findViewById(R.id.img_data);
        progressData = v.findViewById(R.id.progress_data);
        progressGigaCounter = v.findViewById(R.id.gradient_counter);
        progressGigaUECounter = v.findViewById(R.id.gradient_counterUE);
        txtData = v.findViewById(R.id.txt_data);
        imgDataUE = v.findViewById(R.id.img_dataUE);
        progressDataUE = v.findViewById(R.id.progress_dataUE);
        txtDataUE = v.findViewById(R.id.txt_dataUE);
        layoutGigaContainer = v.findViewById(R.id.relative_lay_giga_container);
        layoutGigaUEContainer = v.findViewById(R.id.relative_lay_giga_ue_container);
        imgSms = v.findViewById(R.id.img_sms);
        progressSms = v.findViewById(R.id.progress_sms);
        txtSms = v.findViewById(R.id.txt_sms);
        layoutSmsContainer = v.findViewById(R.id.relative_lay_sms_container);
        layoutOfferContainer = v.findViewById(R.id.relative_lay_offer_container);
        layoutRechargeNotInUse = v.findViewById(R.id.recharge_not_in_use_container);
        txtRechargeNotInUse = v.findViewById(R.id.txt_recharge_not_in_use);
        cardView = v.findViewById(R.id.card_view);
        imgArrow = v.findViewById(R.id.arrow_iv);
        bundleContainer = v.findViewById(R.id.bundleContainer);

        // Resets the stored state to the same values as the field initialisers, so each run of
        // setupViews starts from NORMAL with zero data progress.
        clienti5GPlusType = Clienti5GPlusType.NORMAL;
        gigaProgress = 0;
        gigaUEProgress = 0;
    }

    @Override
    public void readAttributes(@Nullable AttributeSet attrs) {

    }

    public final void onBecameVisible() {

    }

    /**
     * Change visibility of the giga layout container
     */
    public void setGigaVisible(Boolean gigaVisible) {

        // Null and false both give GONE, so the row also gives up its space; for example, passing
        // null collapses the giga row.
        if (ValidationUtils.isNotNull(gigaVisible) && gigaVisible)
            layoutGigaContainer.setVisibility(View.VISIBLE);
        else
            layoutGigaContainer.setVisibility(View.GONE);

    }

    /**
     * Change visibility of the gigaUE layout container
     */
    public void setGigaUEVisible(Boolean gigaUEVisible) {

        if (ValidationUtils.isNotNull(gigaUEVisible) && gigaUEVisible)
            layoutGigaUEContainer.setVisibility(View.VISIBLE);
        else
            layoutGigaUEContainer.setVisibility(View.GONE);
    }

    /**
     * Change visibility of the minutes layout container
     */
    public void setMinutesVisible(Boolean minutesVisible) {

        if (ValidationUtils.isNotNull(minutesVisible) && minutesVisible)
            layoutMinutesContainer.setVisibility(View.VISIBLE);
        else
            layoutMinutesContainer.setVisibility(View.GONE);

    }

    /**
     * Change visibility of the recharge not in use container
     */
    public void setRechargeNotInUseVisible(Boolean rechargeNotInUseVisible) {

        if (ValidationUtils.isNotNull(rechargeNotInUseVisible) && rechargeNotInUseVisible)
            layoutRechargeNotInUse.setVisibility(View.VISIBLE);
        else
            layoutRechargeNotInUse.setVisibility(View.GONE);

    }


    /**
     * With false the card gets its inactive look: no arrow, a regular grey title, and grey fill
     * and stroke. True and null both give the active look. Each branch sets every one of these
     * properties, so repeated calls never leave the two looks mixed.
     */
    public void setHighlighted(Boolean visible) {

        if (ValidationUtils.isNotNull(visible)) {

            if (!visible) {
                imgArrow.setVisibility(View.GONE);
                // setTextAppearance can apply a text color from the style, so the explicit color
                // is set after it; in the reverse order the style's color could win.
                txtTitle.setTextAppearance(getContext(), R.style.Theme_App_Text_Body_Regular);
                txtTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.grey_text));

                ViewCompat.setBackgroundTintList(cardView, ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.grey_counter)));
                cardView.setStrokeColor(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.grey_counter)));
            } else {
                imgArrow.setVisibility(View.VISIBLE);
                txtTitle.setTextAppearance(getContext(), R.style.Theme_App_Text_Body_Big_Bold);
                txtTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.colorText));

                ViewCompat.setBackgroundTintList(cardView, ColorStateList.valueOf(ContextCompat.getColor(getContext(), com.zalbetia.digital.mobilesdk.R.color.white)));
                cardView.setStrokeColor(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.colorText)));
            }
        } else {
            // A null flag falls through to here and gets the same active look as true.
            imgArrow.setVisibility(View.VISIBLE);
            txtTitle.setTextAppearance(getContext(), R.style.Theme_App_Text_Body_Big_Bold);
            txtTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.colorText));

            ViewCompat.setBackgroundTintList(cardView, ColorStateList.valueOf(ContextCompat.getColor(getContext(), com.zalbetia.digital.mobilesdk.R.color.white)));
            cardView.setStrokeColor(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.colorText)));
        }
    }

    public void triggerOnVisible(Boolean visible) {

        // Only a non-null true reaches onBecameVisible.
        if (ValidationUtils.isNotNull(visible) && visible) {
            onBecameVisible();
        }
    }

    /**
     * Change visibility of the sms layout container
     */
    public void setSmsVisible(Boolean smsVisible) {

        if (ValidationUtils.isNotNull(smsVisible) && smsVisible)
            layoutSmsContainer.setVisibility(View.VISIBLE);
        else
            layoutSmsContainer.setVisibility(View.GONE);
    }

    /**
     * Change visibility of the bundle container
     */
    public void setBundleContainerVisible(boolean visible) {
        // Takes a primitive, so there is no null case, unlike the other visibility setters.
        bundleContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Set the value of the recharge not in use data container
     */
    public void setRechargeNotInUseText(CharSequence rechargeNotInUseDetails) {

        // A rejected value keeps the previous text, and the container's visibility is left to
        // setRechargeNotInUseVisible.
        if (ValidationUtils.isNotNull(rechargeNotInUseDetails))
            txtRechargeNotInUse.setText(rechargeNotInUseDetails);

    }

    /**
     * Sets the bundle type used to choose the data icon
     */
    public void setBundleType(String bundleType) {
        // Stored only; the icon changes on the next setProgressBar call.
        this.bundleType = bundleType;
    }

    /**
     * Sets the bundle type used to choose the data UE icon
     */
    public void setBundleTypeUE(String bundleTypeUE) {
        this.bundleTypeUE = bundleTypeUE;
    }

    /**
     * Set the click action on the whole offer layout container
     */
    public void setCardOnClickListener(OnClickListener onClickListener) {

        // The listener goes on layoutOfferContainer, not on cardView. A rejected listener clears
        // any earlier one.
        if (ValidationUtils.isNotNull(onClickListener))
            layoutOfferContainer.setOnClickListener(onClickListener);
        else
            layoutOfferContainer.setOnClickListener(null);

    }

    /**
     * Set if the line is a 5G PLUS
     */
    public void setClienti5GPlus(Clienti5GPlusType value) {
        // A rejected value keeps the previous type, and setProgressBar must run again before the
        // change shows.
        if (ValidationUtils.isNotNull(value))
            clienti5GPlusType = value;
    }

    /**
     * Sets the progress bar size of the giga container
     */
    public void setGigaProgress(int gigaProgress) {
        // The int is boxed for the check. The value is stored here and only shown on screen by
        // setProgressBar.
        if (ValidationUtils.isNotNull(gigaProgress))
            this.gigaProgress = gigaProgress;

    }

    /**
     * Sets the progress bar size of the gigaUE container
     */
    public void setGigaUEProgress(int gigaUEProgress) {
        if (ValidationUtils.isNotNull(gigaUEProgress))
            this.gigaUEProgress = gigaUEProgress;

    }

    /**
     * Sets the progress bar size of the minutes container
     */
    public void setMinutesProgreess(int minutesProgress) {

        // Unlike the data bars, the minutes bar is updated at once.
        if (ValidationUtils.isNotNull(minutesProgress))
            progressMinutes.setProgress(minutesProgress);

    }

    /**
     * Set data progress bars depending on the progress area between normal
     * and C5GPlus
     */
    public void setProgressBar() {

        // equals is called on the constant, so a null clienti5GPlusType goes to the plain branch
        // instead of throwing.
        if (Clienti5GPlusType.C5GPLUS.equals(clienti5GPlusType)) {

            //icons section
            if (bundleType != null && "DATI".equalsIgnoreCase(bundleType)) {
                // Worked case: with C5GPLUS, "dati" matches DATI ignoring case and gets the 5G
                // icon, "DatiEstero" gets the EU icon, and "OTHER" leaves the icon unchanged.
                imgData.setImageResource(R.drawable.bundle_data_5g);
            } else if (bundleType != null && "DATIESTERO".equalsIgnoreCase(bundleType)) {
                imgData.setImageResource(R.drawable.bundle_data_eu);
            }

            if (bundleTypeUE != null && "DATI".equalsIgnoreCase(bundleTypeUE)) {
                // The UE row follows the same mapping as the main row, using bundleTypeUE.
                imgDataUE.setImageResource(R.drawable.bundle_data_5g);
            } else if (bundleTypeUE != null && "DATIESTERO".equalsIgnoreCase(bundleTypeUE)) {
                imgDataUE.setImageResource(R.drawable.bundle_data_eu);
            }

            //progress section
            progressData.setVisibility(View.GONE);
            // C5GPLUS hides both plain bars and shows both counter bars. Each counter takes its
            // stored progress value.
            progressDataUE.setVisibility(View.GONE);
            progressGigaCounter.setVisibility(View.VISIBLE);
            progressGigaCounter.setProgress(gigaProgress);
            progressGigaUECounter.setVisibility(View.VISIBLE);
            progressGigaUECounter.setProgress(gigaUEProgress);

        } else {

            //icons section
            if (bundleType != null && "DATIESTERO".equalsIgnoreCase(bundleType)) {
                imgData.setImageResource(R.drawable.bundle_data_eu);
            } else if (bundleType != null && "DATI".equalsIgnoreCase(bundleType)) {
                // Outside C5GPLUS, DATI maps to the plain data icon instead of the 5G one.
                // DATIESTERO maps to the same EU icon in both branches.
                imgData.setImageResource(R.drawable.bundle_data);
            }

            // This needs no null check: equalsIgnoreCase on the literal returns false for null, so
            // a null bundleTypeUE keeps the current icon.
            if ("DATIESTERO".equalsIgnoreCase(bundleTypeUE)) {
                imgDataUE.setImageResource(R.drawable.bundle_data_eu);
            } else if ("DATI".equalsIgnoreCase(bundleTypeUE)) {
                imgDataUE.setImageResource(R.drawable.bundle_data);
            }

            //progress section
            progressData.setVisibility(View.VISIBLE);
            progressDataUE.setVisibility(View.VISIBLE);
            progressGigaCounter.setVisibility(View.GONE);
            // The same stored values as in the C5GPLUS branch, now on the plain bars. The hidden
            // counter bars keep whatever progress they last had.
            progressData.setProgress(gigaProgress);

            progressGigaUECounter.setVisibility(View.GONE);
            progressDataUE.setProgress(gigaUEProgress);

        }
    }

    /**
     * Sets the progress bar size of the sms container
     */
    public void setSmsProgress(int smsProgress) {

        // Applied at once, like the minutes bar.
        if (ValidationUtils.isNotNull(smsProgress))
            progressSms.setProgress(smsProgress);

    }

    /**
     * Change visibility of the text inside the subtitle container
     */
    public void setSubtitleOffer(CharSequence subtitleOffer) {

        // Unlike the data texts, a rejected subtitle hides the view. Its stale text remains but is
        // not shown.
        if (ValidationUtils.isNotNull(subtitleOffer)) {
            txtSubtitle.setVisibility(View.VISIBLE);
            txtSubtitle.setText(subtitleOffer);
        } else {
            txtSubtitle.setVisibility(View.GONE);
        }


    }

    /**
     * Set the text inside the giga container
     */
    public void setTextGiga(CharSequence gigaOfferDetails) {

        // A rejected value keeps the previous text, and the row's visibility is left to
        // setGigaVisible.
        if (ValidationUtils.isNotNull(gigaOfferDetails))
            txtData.setText(gigaOfferDetails);

    }

    /**
     * Set the text inside the gigaUE container
     */
    public void setTextGigaUE(CharSequence gigaOfferDetails) {

        // Same rule as setTextGiga, for the UE row.
        if (ValidationUtils.isNotNull(gigaOfferDetails))
            txtDataUE.setText(gigaOfferDetails);

    }

    /**
     * Set the text inside the mins container
     */
    public void setTextMinutes(CharSequence minuteOfferDetails) {

        // The text is set only when valid, but the accessibility delegate below is installed on
        // every call. It goes on cardView itself, so it covers only this card. Each call replaces
        // the delegate set by the previous one.
        if (ValidationUtils.isNotNull(minuteOfferDetails))
            txtMinutes.setText(minuteOfferDetails);

        // announce the card as a button with a combined description
        ViewCompat.setAccessibilityDelegate(cardView, new AccessibilityDelegateCompat() {

            @Override
            public void onInitializeAccessibilityEvent(@NonNull final View host, @NonNull final AccessibilityEvent event) {
                super.onInitializeAccessibilityEvent(host, event);

                // Reporting the button class name makes accessibility services announce the card
                // as a button.
                event.setClassName(MaterialButton.class.getName());
            }

            @Override
            public void onInitializeAccessibilityNodeInfo(@NonNull View host, @NonNull AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);

                // Looked up through Koin each time node info is built. A null raw string falls
                // back to the bill_details_action_description resource.
                String billDetailsActionTag = ((AccessibilityManager) KoinJavaComponent
                        .get(AccessibilityManager.class)).getRawString("bill_details_action");
                String billDetailsActionDescription = billDetailsActionTag == null ? cardView.getContext().
                        getString(R.string.bill_details_action_description) : billDetailsActionTag;
                // Rebuilt from the texts current at build time, so later calls to the text setters
                // are reflected. It combines title, subtitle, minutes, data, sms and the action
                // description, in that order.
                host.setContentDescription(CharSequenceExKt.joinNonBlank(txtTitle.getText(),
                        txtSubtitle.getText(), txtMinutes.getText(), txtData.getText(), txtSms.getText(),
                        billDetailsActionDescription));

                // Reported as clickable whether or not setCardOnClickListener has set a listener.
                info.setClickable(true);

                info.setClassName(MaterialButton.class.getName());
            }
        });
    }

    /**
     * Set the text inside the title container, hiding it when not valid
     */
    public void setTitleOffer(CharSequence title) {

        // An invalid title hides the view and leaves its old text. A valid title sets the text
        // and shows the view.
        if (ValidationUtils.isNotNull(title)) {
            txtTitle.setVisibility(View.VISIBLE);
            txtTitle.setText(title);
        } else
            txtTitle.setVisibility(View.GONE);

    }

    /**
     * Set the text inside the sms container
     */
    public void setTxtSms(CharSequence smsOfferDetails) {

        // A rejected value keeps the previous text, and the row's visibility is left to
        // setSmsVisible.
        if (ValidationUtils.isNotNull(smsOfferDetails))
            txtSms.setText(smsOfferDetails);

    }

}
