/*
 * Holds one coupon as four server strings with plain getters and setters. Nothing is validated, so
 * offerDate is text rather than a parsed date. A field left unset stays null.
 */
package com.alvania.nandi.adapter;

/**
 * One coupon from the coupon list: code, valid date, short description and terms.
 */
public class OfferData {

    private String offerCode;
    private String offerDate;
    private String offerDescrp;
    private String offerterms;

    public String getOfferCode() {
        return offerCode;
    }

    public void setOfferCode(String offerCode) {
        this.offerCode = offerCode;
    }

    public String getOfferDate() {
        return offerDate;
    }

    public void setOfferDate(String offerDate) {
        this.offerDate = offerDate;
    }

    public String getOfferDescrp() {
        return offerDescrp;
    }

    public void setOfferDescrp(String offerDescrp) {
        this.offerDescrp = offerDescrp;
    }

    public String getOfferterms() {
        return offerterms;
    }

    public void setOfferterms(String offerterms) {
        this.offerterms = offerterms;
    }
}
