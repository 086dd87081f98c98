/*
 * Answers questions about the lines stored in the inherited session's consistences, giving an
 * empty list or false when there are none.
 */
package it.tim.mytim.features.profile.sections.account;

import it.tim.domain.models.common.ConsistenceLineUiModel;
import it.tim.mytim.features.profile.ProfileInteractor;
import it.tim.mytim.utils.ValidationUtils;

import java.util.ArrayList;
import java.util.List;

public class ProfileAccountInteractor extends ProfileInteractor {

    /**
     * Collects each line's raw number in session order. ProfileAccountPresenter lists these when
     * the account has no landline.
     */
    public List<String> getLineIdentifiers() {
        List<String> lineIdentifiers = new ArrayList<String>();
        if (ValidationUtils.isNotEmptyList(session.getConsistences()) && ValidationUtils.isNotEmptyList(session.getConsistences()) ) {
            for (ConsistenceLineUiModel consistenceLineItem : session.getConsistences()) {
                lineIdentifiers.add(consistenceLineItem.getLineNumberRaw());
            }
        }
        return lineIdentifiers;
    }

    /**
     * True when one of the session's lines is a landline.
     */
    public boolean hasLandline() {
        if (ValidationUtils.isNotEmptyList(session.getConsistences())) {
            for (ConsistenceLineUiModel consistence : session.getConsistences()) {
                if (consistence.hasLandline())
                    return true;
            }
        }
        return false;
    }

    public boolean hasMobileOrConvergentLine() {
        if (ValidationUtils.isNotEmptyList(session.getConsistences()) && ValidationUtils.isNotEmptyList(session.getConsistences()) ) {
            for (ConsistenceLineUiModel consistence : session.getConsistences()) {
                // Scope matching is exact and case-sensitive against "Mobile" and "Convergente",
                // and the loop stops at the first match.
                if (consistence.getScope().equals("Mobile") || consistence.getScope().equals("Convergente"))
                    return true;
            }
        }
        return false;
    }
}
