/*
 * Shared constants describing identity keys: which raw keys count as identities, which hashed-key
 * names are recognized, and which alias and user-property name each key maps to. Interface fields
 * are implicitly public, static and final, so each map is built once when the interface is
 * initialized. Final fixes only the reference, and the anonymous map subclasses still accept puts
 * at runtime. IdentityUtils reads hashedKeyMethods to drop hashed keys from identity maps and
 * userPropertyNames to rename attributes.
 */
package app.identity;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Defines identity keys relationships
 */
public interface IdentityKeys {

    /**
     * List of identity keys for Email
     */
     List<String> emailKeys = Arrays.asList("email", "loginid");

    /**
     * List of identity keys for Phone Number
     */
     List<String> cellnoKeys = Arrays.asList("cellno", "cellno_cc", "cellno_e164");

    /**
     * Enumeration of identity keys
     */
     HashSet identityKeys = new HashSet<String>(Arrays.asList("email", "loginid", "cellno", "cellno_cc", "cellno_e164"));

    /**
     * Standard method types for hashed identities
     */
    Map<String, Map<String, String>> hashedKeyMethods = new HashMap<String, Map<String, String>>() {
        {
            // Keys follow the pattern identity, then algorithm, then case or cellno format.
            // IdentityUtils only tests containsKey here, so any key listed is skipped during
            // normalization whatever its value.
            put("email_sha256_lowercase", new EmailSha256LowercaseMethod());
            put("email_sha256_uppercase", new EmailSha256UppercaseMethod());
            put("email_md5_lowercase", new EmailMd5LowercaseMethod());
            put("email_md5_uppercase", new EmailMd5UppercaseMethod());
            put("email_sha1_lowercase", new EmailSha1LowercaseMethod());
            put("email_sha1_uppercase", new EmailSha1UppercaseMethod());
            put("cellno_without_country_code_sha256", new CellnoWithoutCountryCodeSha256Method());
            put("cellno_without_country_code_md5", new CellnoWithoutCountryCodeMd5Method());
            put("cellno_without_country_code_sha1", new CellnoWithoutCountryCodeSha1Method());
            put("cellno_with_country_code_sha256", new CellnoWithCountryCodeSha256Method());
            put("cellno_with_country_code_md5", new CellnoWithCountryCodeMd5Method());
            put("cellno_with_country_code_sha1", new CellnoWithCountryCodeSha1Method());
            put("cellno_e164_sha256", new CellnoE164Sha256Method());
            put("cellno_e164_md5", new CellnoE164Md5Method());
            put("cellno_e164_sha1", new CellnoE164Sha1Method());
            put("loginid_sha256_lowercase", new LoginidSha256LowercaseMethod());
            put("loginid_sha256_uppercase", new LoginidSha256UppercaseMethod());
            put("loginid_md5_lowercase", new LoginidMd5LowercaseMethod());
            put("loginid_md5_uppercase", new LoginidMd5UppercaseMethod());
            put("loginid_sha1_lowercase", new LoginidSha1LowercaseMethod());
            put("loginid_sha1_uppercase", new LoginidSha1UppercaseMethod());
        }
    };

    /**
     * Mapping between actual identities and identity aliases
     */
    Map<String, String> identityAliases = new LinkedHashMap<String, String>() {
        {
            // LinkedHashMap keeps this insertion order when iterated. Both cellno_cc and the
            // cellno_raw key produced by IdentityUtils.splitRawCellno resolve to
            // cellno_with_country_code.
            put("email", "email");
            put("cellno", "cellno_without_country_code");
            put("cellno_cc", "cellno_with_country_code");
            put("cellno_raw", "cellno_with_country_code");
            put("cellno_e164", "cellno_e164");

            // Alias names also map to themselves, so a key that is already an alias resolves
            // unchanged.
            put("cellno_without_country_code", "cellno_without_country_code");
            put("cellno_with_country_code", "cellno_with_country_code");
            put("loginid", "loginid");
        }
    };


    /**
     * Mapping for user properties names
     */
    Map<String, String> userPropertyNames = new HashMap<String, String>() {
        {
            // Several inputs share one property name: cellno_cc, cellno_raw and
            // cellno_with_country_code all become user_cellno_with_country_code. Because this is a
            // HashMap, when more than one is present the value that survives in
            // buildUserProperties depends on iteration order.
            put("email", "user_email");
            put("cellno", "user_cellno_without_country_code");
            put("cellno_cc", "user_cellno_with_country_code");
            put("cellno_raw", "user_cellno_with_country_code");
            put("cellno_e164", "user_cellno_e164");
            put("cellno_without_country_code", "user_cellno_without_country_code");
            put("cellno_with_country_code", "user_cellno_with_country_code");
            put("loginid", "user_loginid");
        }
    };
}
