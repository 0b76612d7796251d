/*
 * Bundles payment settings: success and failure callback URLs, merchant key, id and salt, and a
 * debug flag, each read through an accessor on the single constant.
 */
package com.alvania.nandi.utils;

/**
 * Payment settings per environment. The merchant values are placeholders, to be replaced with the
 * merchant account's own.
 */
public enum AppEnvironment {

    /**
     * Arguments follow constructor order: success URL, failure URL, key, id, salt, then debug off.
     */
    PRODUCTION("https://carhire.example/api/success.php",
            "https://carhire.example/api/failure.php",
            "YOUR_MERCHANT_KEY", "YOUR_MERCHANT_ID", "YOUR_MERCHANT_SALT", false);

    private final String surl;
    private final String furl;
    private final String merchantKey;
    private final String merchantId;
    private final String salt;
    private final boolean debug;

    AppEnvironment(String surl, String furl, String merchantKey, String merchantId, String salt,
                   boolean debug) {
        this.surl = surl;
        this.furl = furl;
        this.merchantKey = merchantKey;
        this.merchantId = merchantId;
        this.salt = salt;
        this.debug = debug;
    }

    public String surl() {
        return surl;
    }

    public String furl() {
        return furl;
    }

    public boolean debug() {
        return debug;
    }

    public String merchant_Key() {
        return merchantKey;
    }

    public String merchant_ID() {
        return merchantId;
    }

    public String salt() {
        return salt;
    }
}
