/*
 * Wraps static ZalbetiaDigital SDK calls behind one lazily created shared instance. Screens send
 * state parameters through sendStateParameters, which adds the login flag, keeps only allowlisted
 * names and may add a paid-invoice flag before pushing the whole map to the SDK. Other methods set
 * single custom parameters for feedback and deactivated offers. showForm turns the SDK's
 * callback-based form display into an RxJava Completable, and the register methods install SDK
 * listeners that call the base handler and log each event.
 */
package it.tim.mytim.shared.utils;

import com.zalbetia.digital.mobilesdk.MDFeedbackListener;
import com.zalbetia.digital.mobilesdk.MDFeedbackListenerData;
import com.zalbetia.digital.mobilesdk.MDExternalError;
import com.zalbetia.digital.mobilesdk.MDFormListener;
import com.zalbetia.digital.mobilesdk.MDFormListenerData;
import com.zalbetia.digital.mobilesdk.MDInterceptListener;
import com.zalbetia.digital.mobilesdk.MDInterceptListenerData;
import com.zalbetia.digital.mobilesdk.MDResultCallback;
import com.zalbetia.digital.mobilesdk.ZalbetiaDigital;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;

import it.tim.domain.exceptions.NetworkException;
import it.tim.domain.models.ErrorResponse;
import it.tim.mytim.core.UserManagerHelper;
import it.tim.mytim.utils.StringsManager;
import it.tim.mytim.utils.ValidationUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

/**
 * Wraps ZalbetiaDigital calls for custom parameters, forms and listener registration, shared
 * through the single instance from getInstance.
 */
public class ZalbetiaManager {
    /**
     * Created on the first getInstance call and reused after that; the field is public, so other
     * code can also read or replace it directly.
     */
    public static ZalbetiaManager instance;
    /**
     * Allowlist used by sendStateParameters, with names matched case-sensitively. Because it is a
     * mutable list built per instance, adding a name to it widens what gets forwarded.
     */
    public final List<String> allowedParameters = defaultParameterNames();

    private ZalbetiaManager() {
    }

    public static ZalbetiaManager getInstance() {
        if (instance == null) {
            instance = new ZalbetiaManager();
        }

        return instance;
    }

    /**
     * Builds a fresh list of the nine parameter names on each call, so a caller can change its
     * copy without affecting any other.
     */
    public static List<String> defaultParameterNames() {
        List<String> list = new ArrayList<>();
        list.add("appVersion");
        list.add("networkConnection");
        list.add("section");
        list.add("sessionID");
        list.add("offerName");
        list.add("paymentMethod");
        list.add("amountEuro");
        list.add("telecomnID");
        list.add("tipolinea");
        return list;
    }

    public void init() {
    }

    public void enableFeedback() {
        ZalbetiaDigital.setCustomParameter("canShowFeedback", true);
    }

    /**
     * Writes the same canShowFeedback parameter as enableFeedback but with false, so whichever of
     * the two runs last decides its value.
     */
    public void blockIntercept() {
        ZalbetiaDigital.setCustomParameter("canShowFeedback", false);
    }

    /**
     * Sets offertaDisattivata only when the id appears in the comma-separated list from the
     * offerte_disattivazione_zalbetia string. Matching ignores case but not surrounding spaces, so
     * in an entry written as 'a, b' the id b does not match. Null or empty ids do nothing, and an
     * error such as a null list string is logged at verbose level instead of being thrown.
     */
    public void markOfferDeactivated(String offerId) {
        if (ValidationUtils.isNullOrEmpty(offerId)) {
            return;
        }

        try {
            String offers = StringsManager.get("offerte_disattivazione_zalbetia");
            String[] offersIds = offers.split(",");
            for (String id : offersIds) {
                if (id.equalsIgnoreCase(offerId)) {
                    ZalbetiaDigital.setCustomParameter("offertaDisattivata", offerId);
                    return;
                }
            }
        } catch (Exception e) {
            Timber.tag("ZalbetiaManager").v(e);
        }
    }

    /**
     * Both arguments must be non-null. For example, status Home with {section=home, foo=x} sends
     * {login=..., section=home}. login is always added and is false if reading the user fails,
     * while unknown keys such as foo are dropped.
     */
    public void sendStateParameters(String statusName, Map<String, String> stateParameters) {
        HashMap<String, Object> formattedParameters = new HashMap<>();
        boolean isUserLogged;
        try {
            isUserLogged = UserManagerHelper.getUser().isAuthenticated();
        } catch (Exception e) {
            isUserLogged = false;
            Timber.tag("ZalbetiaManager").v(e);
        }

        formattedParameters.put("login", isUserLogged);

        //Imposto i parametri custom, verificando la validità di ognuno
        for (Map.Entry<String, String> entry : stateParameters.entrySet()) {
            if (allowedParameters.contains(entry.getKey())) {
                if (entry.getKey().equalsIgnoreCase("appVersion")) {
                    formattedParameters.put(entry.getKey(), formatAppVersion(entry.getValue()));
                } else {
                    formattedParameters.put(entry.getKey(), entry.getValue());
                }
            }
        }

        //Se ho lo stato successivo al pagamento, e sono riuscito, setto anche il parametro fattura pagata
        if (statusName.equalsIgnoreCase("Paga fattura")) {
            // esito is read from the raw map even though it is not in the allowlist, so it never
            // reaches the SDK itself. With status Paga fattura, a paymentMethod key and esito
            // equal to Esito OK in any case, fatturaPagata is added as true.
            if (stateParameters.containsKey("paymentMethod") && stateParameters.containsKey("esito")) {
                String esito = stateParameters.get("esito");
                if (ValidationUtils.isNotNull(esito)) {
                    if (esito.equalsIgnoreCase("Esito OK")) {
                        formattedParameters.put("fatturaPagata", true);
                    }
                }
            }
        }

        // All collected values are sent in this single call, so nothing reaches the SDK if an
        // exception is thrown earlier in the method.
        ZalbetiaDigital.setCustomParameters(formattedParameters);
    }

    /**
     * Returns the application version unchanged
     *
     * @param version
     * @return String
     */
    public final String formatAppVersion(String version) {
        return version;
    }

    /**
     * Passes the map to the SDK as it is, without the allowlist or the login flag that
     * sendStateParameters applies.
     */
    public void setCustomParameters(HashMap<String, Object> params) {
        ZalbetiaDigital.setCustomParameters(params);
    }

    public Completable showForm(String formCode) {
        // Completable.create defers the display until subscription, so each subscriber triggers
        // its own showForm call and nothing happens before subscribing.
        return Completable.create(emitter -> showFormWithEmitter(formCode, emitter));
    }

    public final void showFormWithEmitter(String formCode, CompletableEmitter emitter) throws Exception {
        ZalbetiaDigital.showForm(formCode, new MDResultCallback() {
            @Override
            public void onError(MDExternalError mdExternalError) {
                // The SDK error's message is only logged. Subscribers always receive a generic
                // NetworkException, and nothing is emitted once the subscriber has disposed.
                if (ValidationUtils.isNotNull(mdExternalError) && ValidationUtils.isNotEmptyString(mdExternalError.getMessage())) {
                    Timber.tag("ZalbetiaManager").w(mdExternalError.getMessage());
                }
                if (!emitter.isDisposed()) {
                    emitter.onError(new NetworkException(ErrorResponse.generic()));
                }
            }

            @Override
            public void onSuccess() {
                Timber.tag("ZalbetiaManager").e("ShowForm success");
                if (!emitter.isDisposed()) {
                    // Completion is signalled only when the SDK reports success and the emitter is
                    // still live.
                    emitter.onComplete();
                }
            }
        });
    }

    public void registerFeedbackListener() {
        // The listener calls the SDK base handler first and then logs the payload, timestamp and
        // correlation id; it takes no other action on feedback.
        ZalbetiaDigital.setFeedbackListener(new MDFeedbackListener() {
            @Override
            public void onFeedbackSubmitted(MDFeedbackListenerData feedbackData) {
                super.onFeedbackSubmitted(feedbackData);
                Timber.tag("ZalbetiaManager").e("onFeedbackSubmitted: " +
                        feedbackData.getFeedbackPayload() + ", " +
                        feedbackData.getTimestamp() + ", " +
                        feedbackData.getFeedbackClientCorrelationId());
            }
        });
    }

    public void registerFormListener() {
        // Each form callback forwards to the SDK base handler before logging the event's
        // timestamp, engagement id and trigger type. Displayed and link-selected forms also log
        // locale details, and link-selected forms log the blocked flag.
        ZalbetiaDigital.setFormListener(new MDFormListener() {
            @Override
            public void onFormClosed(MDFormListenerData formData) {
                super.onFormClosed(formData);
                Timber.tag("ZalbetiaManager").e("Form closed: %s, %s, %s", formData.getTimestamp(), formData.getEngagementId(), formData.getFormTriggerType().name());
            }

            @Override
            public void onFormDisplayed(MDFormListenerData formData) {
                super.onFormDisplayed(formData);
                Timber.tag("ZalbetiaManager").e("Form displayed: %s, %s, %s, %s, %s", formData.getTimestamp(), formData.getEngagementId(), formData.getFormLocaleDisplay(), formData.getFormLocaleSet(), formData.getFormTriggerType().name());
            }

            @Override
            public void onFormLinkSelected(MDFormListenerData formData) {
                super.onFormLinkSelected(formData);
                Timber.tag("ZalbetiaManager").e("Form link selected:  %s, %s, %s, %s, %s", formData.getTimestamp(), formData.getEngagementId(), formData.getFormLocaleDisplay(), formData.isBlocked(), formData.getFormTriggerType().name());
            }

            @Override
            public void onFormSubmitted(MDFormListenerData formData) {
                super.onFormSubmitted(formData);
                Timber.tag("ZalbetiaManager").e("Form submitted: %s, %s, %s", formData.getTimestamp(), formData.getEngagementId(), formData.getFormTriggerType().name());
            }

            @Override
            public void onFormDismissed(MDFormListenerData formData) {
                super.onFormDismissed(formData);
                Timber.tag("ZalbetiaManager").e("Form dismissed: %s, %s, %s", formData.getTimestamp(), formData.getEngagementId(), formData.getFormTriggerType().name());
            }

            @Override
            public void onFormThankYouPrompt(MDFormListenerData formData) {
                super.onFormThankYouPrompt(formData);
                Timber.tag("ZalbetiaManager").e("Form thank-you prompt: %s, %s, %s", formData.getTimestamp(), formData.getEngagementId(), formData.getFormTriggerType().name());
            }
        });
    }

    public void registerInterceptListener() {
        // Each intercept callback forwards to the SDK base handler and logs the timestamp and
        // engagement id. All callbacks except closed and in-app review also log the engagement
        // type, and deferred ones log the reason as well.
        ZalbetiaDigital.setInterceptListener(new MDInterceptListener() {
            @Override
            public void onInterceptDisplayed(MDInterceptListenerData interceptData) {
                super.onInterceptDisplayed(interceptData);
                Timber.tag("ZalbetiaManager").e("Intercept displayed: %s, %s, %s", interceptData.getTimestamp(), interceptData.getEngagementId(), interceptData.getEngagementType().name());
            }

            @Override
            public void onInterceptAccepted(MDInterceptListenerData interceptData) {
                super.onInterceptAccepted(interceptData);
                Timber.tag("ZalbetiaManager").e("Intercept accepted: %s, %s, %s", interceptData.getTimestamp(), interceptData.getEngagementId(), interceptData.getEngagementType().name());
            }

            @Override
            public void onInterceptDeclined(MDInterceptListenerData interceptData) {
                super.onInterceptDeclined(interceptData);
                Timber.tag("ZalbetiaManager").e("Intercept declined: %s, %s, %s", interceptData.getTimestamp(), interceptData.getEngagementId(), interceptData.getEngagementType().name());
            }

            @Override
            public void onInterceptDeferred(MDInterceptListenerData interceptData) {
                super.onInterceptDeferred(interceptData);
                Timber.tag("ZalbetiaManager").e("Intercept deferred: %s, %s, %s, %s", interceptData.getTimestamp(), interceptData.getEngagementId(), interceptData.getReason(), interceptData.getEngagementType().name());
            }

            @Override
            public void onInterceptClosed(MDInterceptListenerData interceptData) {
                super.onInterceptClosed(interceptData);
                Timber.tag("ZalbetiaManager").e("Intercept closed: %s, %s", interceptData.getTimestamp(), interceptData.getEngagementId());
            }

            @Override
            public void onInterceptTriggerInAppReview(MDInterceptListenerData interceptData) {
                super.onInterceptTriggerInAppReview(interceptData);
                Timber.tag("ZalbetiaManager").e("Intercept trigger In-App review: %s, %s", interceptData.getTimestamp(), interceptData.getEngagementId());
            }
        });
    }
}
