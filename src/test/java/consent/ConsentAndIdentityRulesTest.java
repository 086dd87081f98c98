package consent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import app.identity.IdentityUtils;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConsentAndIdentityRulesTest {

    private SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("tcf", Context.MODE_PRIVATE);
    }

    private Map<String, Object> dispatch(ConsentManager manager) {
        Map<String, Object> result = new HashMap<>();
        manager.dispatchConsentStatus(data -> result.putAll((Map<String, Object>) data));
        return result;
    }

    // --- consent string reading

    @Test
    public void purposeIsRefusedWhenItsCharacterIsZeroOrPastTheEnd() {
        ConsentManager manager = new ConsentManager(prefs());
        assertTrue(manager.hasConsentForPurposes(Arrays.asList(1, 3), "101"));
        assertFalse(manager.hasConsentForPurposes(Arrays.asList(1, 2), "101"));
        assertFalse(manager.hasConsentForPurposes(Arrays.asList(4), "101"));
    }

    @Test
    public void outsideGdprEveryFlagIsFalse() {
        prefs().edit().clear().putInt("IABTCF_PolicyVersion", 2).putInt("IABTCF_gdprApplies", 0).commit();
        Map<String, Object> result = dispatch(new ConsentManager(prefs()));
        assertEquals(false, result.get("gdprApplies"));
        assertEquals(false, result.get("track"));
        assertEquals(false, result.get("identify"));
    }

    @Test
    public void missingVendorConsentBlocksTrackingWhenVendorCheckIsOn() {
        prefs().edit().clear().putInt("IABTCF_PolicyVersion", 2).putInt("IABTCF_gdprApplies", 1)
                .putString("IABTCF_TCString", "tc").putString("IABTCF_PurposeConsents", "1111111111")
                .putString("IABTCF_VendorConsents", "0").commit();
        ConsentManager manager = new ConsentManager(prefs());
        manager.options = new com.zeotap.collect.Options();
        manager.options.purposesForTracking = Arrays.asList(1);
        manager.options.checkZeotapVendorConsent = true;
        Map<String, Object> result = dispatch(manager);
        assertEquals(true, result.get("gdprApplies"));
        assertEquals("tc", result.get("consentString"));
        assertEquals(false, result.get("track"));
        assertEquals(false, result.get("vendorConsent"));
    }

    @Test
    public void withNoPurposesSetTrackingTakesEitherDefaultListAndIdentifyingItsOwn() {
        // purposes 1 and 8 given: the second default tracking list (1, 8) is met, identifying (1, 3) is not
        prefs().edit().clear().putInt("IABTCF_PolicyVersion", 2).putInt("IABTCF_gdprApplies", 1)
                .putString("IABTCF_TCString", "tc").putString("IABTCF_PurposeConsents", "1000000100").commit();
        ConsentManager manager = new ConsentManager(prefs());
        manager.options = new com.zeotap.collect.Options();
        Map<String, Object> result = dispatch(manager);
        assertEquals(true, result.get("track"));
        assertEquals(false, result.get("identify"));
    }

    @Test
    public void statusIsReportedAgainOnlyWhenAConsentValueChanges() {
        prefs().edit().clear().putInt("IABTCF_PolicyVersion", 2).putInt("IABTCF_gdprApplies", 1)
                .putString("IABTCF_TCString", "tc").putString("IABTCF_PurposeConsents", "0").commit();
        ConsentManager manager = new ConsentManager(prefs());
        manager.options = new com.zeotap.collect.Options();
        java.util.List<Object> reports = new java.util.ArrayList<>();
        manager.registerConsentListener(reports::add);
        assertEquals(1, reports.size());

        prefs().edit().putString("other_key", "x").commit();
        assertEquals(1, reports.size());
        prefs().edit().putString("IABTCF_PurposeConsents", "1000000100").commit();
        assertEquals(2, reports.size());
        assertEquals(true, ((Map<String, Object>) reports.get(1)).get("track"));
    }

    // --- identity keys

    @Test
    public void cellnoWithSpaceIsSplitAndHashedIdentitiesAreDropped() {
        Map<String, Object> in = new HashMap<>();
        in.put("cellno", "+39 333-1234567");
        in.put("email_sha256_lowercase", "abc");
        Map<String, Object> out = IdentityUtils.normalizeIdentities(in);
        assertEquals("+393331234567", out.get("cellno_e164"));
        assertEquals("3331234567", out.get("cellno"));
        assertEquals("393331234567", out.get("cellno_cc"));
        assertFalse(out.containsKey("email_sha256_lowercase"));
    }

    @Test
    public void rawCellnoPrefersTheValueWithASpace() {
        Map<String, Object> in = new HashMap<>();
        in.put("cellno", "3331234567");
        in.put("cellno_cc", "39 3331234567");
        in.put("email", "a@b.it");
        Map<String, Object> out = IdentityUtils.splitRawCellno(in);
        assertEquals("39 3331234567", out.get("cellno_raw"));
        assertFalse(out.containsKey("cellno"));
        assertEquals("a@b.it", out.get("email"));
    }

    @Test
    public void storageKeyAndHashFollowTheirFormats() {
        assertEquals("zpstorage_YWI=identity", IdentityUtils.identityStorageKey("ab"));
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad",
                IdentityUtils.hash("abc", "SHA-256"));
    }
}
