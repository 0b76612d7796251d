/*
 * One type serves both as a single question-and-answer entry and as a container of five category
 * lists of further FAQ entries, so entries can nest inside a top-level FAQ. Storage.getData turns
 * one such list into a question-to-answer map.
 */
package com.alvania.nandi.map;

import java.io.Serializable;
import java.util.ArrayList;

public class FAQ implements Serializable{

    /**
     * que and ans are the pair that Storage.getData reads for each entry.
     */
    private String que;
    private String ans;

    public ArrayList<FAQ> getEligibiltyDocuments() {
        return eligibiltyDocuments;
    }

    public ArrayList<FAQ> getProductInformation() {
        return productInformation;
    }

    public ArrayList<FAQ> getFeePolicy() {
        return feePolicy;
    }



    public ArrayList<FAQ> getRulesRegulations() {
        return rulesRegulations;
    }

    public ArrayList<FAQ> getHelpSupport() {
        return helpSupport;
    }




    /**
     * Category lists stay null until set; getters hand back the stored list itself, so changes
     * made through it show up here.
     */
    private ArrayList<FAQ> eligibiltyDocuments;
    private ArrayList<FAQ> productInformation;
    private ArrayList<FAQ> feePolicy;

    private ArrayList<FAQ> rulesRegulations;

    public String getQue() {
        return que;
    }
    public String getAns() {
        return ans;
    }


    public void setQue(String que) {
        this.que = que;
    }
    public void setAns(String ans) {
        this.ans = ans;
    }

    private ArrayList<FAQ> helpSupport;

    public void setEligibiltyDocuments(ArrayList<FAQ> eligibiltyDocuments) {
        this.eligibiltyDocuments = eligibiltyDocuments;
    }
    public void setProductInformation(ArrayList<FAQ> productInformation) {
        this.productInformation = productInformation;
    }
    public void setFeePolicy(ArrayList<FAQ> feePolicy) {
        this.feePolicy = feePolicy;
    }
    public void setRulesRegulations(ArrayList<FAQ> rulesRegulations) {
        this.rulesRegulations = rulesRegulations;
    }



    public void setHelpSupport(ArrayList<FAQ> helpSupport) {
        this.helpSupport = helpSupport;
    }
}
