package app.identity;

import java.util.HashMap;

/**
 * How a hashed identity was made: which identity it hashes, the MessageDigest algorithm and, for e-mail and
 * login ids, the letter case of the text before hashing.
 */
public class HashedKeyMethod extends HashMap<String, String> {

    HashedKeyMethod(String identity, String algorithm, String letterCase) {
        put("identity", identity);
        put("algorithm", algorithm);
        if (letterCase != null) {
            put("case", letterCase);
        }
    }
}

final class EmailSha256LowercaseMethod extends HashedKeyMethod {
    EmailSha256LowercaseMethod() {
        super("email", "SHA-256", "lowercase");
    }
}

final class EmailSha256UppercaseMethod extends HashedKeyMethod {
    EmailSha256UppercaseMethod() {
        super("email", "SHA-256", "uppercase");
    }
}

final class EmailMd5LowercaseMethod extends HashedKeyMethod {
    EmailMd5LowercaseMethod() {
        super("email", "MD5", "lowercase");
    }
}

final class EmailMd5UppercaseMethod extends HashedKeyMethod {
    EmailMd5UppercaseMethod() {
        super("email", "MD5", "uppercase");
    }
}

final class EmailSha1LowercaseMethod extends HashedKeyMethod {
    EmailSha1LowercaseMethod() {
        super("email", "SHA-1", "lowercase");
    }
}

final class EmailSha1UppercaseMethod extends HashedKeyMethod {
    EmailSha1UppercaseMethod() {
        super("email", "SHA-1", "uppercase");
    }
}

final class CellnoWithoutCountryCodeSha256Method extends HashedKeyMethod {
    CellnoWithoutCountryCodeSha256Method() {
        super("cellno_without_country_code", "SHA-256", null);
    }
}

final class CellnoWithoutCountryCodeMd5Method extends HashedKeyMethod {
    CellnoWithoutCountryCodeMd5Method() {
        super("cellno_without_country_code", "MD5", null);
    }
}

final class CellnoWithoutCountryCodeSha1Method extends HashedKeyMethod {
    CellnoWithoutCountryCodeSha1Method() {
        super("cellno_without_country_code", "SHA-1", null);
    }
}

final class CellnoWithCountryCodeSha256Method extends HashedKeyMethod {
    CellnoWithCountryCodeSha256Method() {
        super("cellno_with_country_code", "SHA-256", null);
    }
}

final class CellnoWithCountryCodeMd5Method extends HashedKeyMethod {
    CellnoWithCountryCodeMd5Method() {
        super("cellno_with_country_code", "MD5", null);
    }
}

final class CellnoWithCountryCodeSha1Method extends HashedKeyMethod {
    CellnoWithCountryCodeSha1Method() {
        super("cellno_with_country_code", "SHA-1", null);
    }
}

final class CellnoE164Sha256Method extends HashedKeyMethod {
    CellnoE164Sha256Method() {
        super("cellno_e164", "SHA-256", null);
    }
}

final class CellnoE164Md5Method extends HashedKeyMethod {
    CellnoE164Md5Method() {
        super("cellno_e164", "MD5", null);
    }
}

final class CellnoE164Sha1Method extends HashedKeyMethod {
    CellnoE164Sha1Method() {
        super("cellno_e164", "SHA-1", null);
    }
}

final class LoginidSha256LowercaseMethod extends HashedKeyMethod {
    LoginidSha256LowercaseMethod() {
        super("loginid", "SHA-256", "lowercase");
    }
}

final class LoginidSha256UppercaseMethod extends HashedKeyMethod {
    LoginidSha256UppercaseMethod() {
        super("loginid", "SHA-256", "uppercase");
    }
}

final class LoginidMd5LowercaseMethod extends HashedKeyMethod {
    LoginidMd5LowercaseMethod() {
        super("loginid", "MD5", "lowercase");
    }
}

final class LoginidMd5UppercaseMethod extends HashedKeyMethod {
    LoginidMd5UppercaseMethod() {
        super("loginid", "MD5", "uppercase");
    }
}

final class LoginidSha1LowercaseMethod extends HashedKeyMethod {
    LoginidSha1LowercaseMethod() {
        super("loginid", "SHA-1", "lowercase");
    }
}

final class LoginidSha1UppercaseMethod extends HashedKeyMethod {
    LoginidSha1UppercaseMethod() {
        super("loginid", "SHA-1", "uppercase");
    }
}
