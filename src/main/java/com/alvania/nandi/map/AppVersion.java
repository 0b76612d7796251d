/*
 * Serializable holder for app version data: version, apply-on-week, description, support and
 * message strings, plus two first-time flags, each with a plain getter and setter.
 */
package com.alvania.nandi.map;

import java.io.Serializable;

public class AppVersion implements Serializable
{
    private String appVersion;
    private String applyOnWeek;
    /**
     * description and appSupport share one declaration; like the other strings they stay null
     * until a setter runs.
     */
    private String description,appSupport;
    private String message;

    public boolean isFirstTime() {
        return isFirstTime;
    }

    public void setFirstTime(boolean firstTime) {
        isFirstTime = firstTime;
    }

    public boolean isFirstTimeInWeekDay() {
        return isFirstTimeInWeekDay;
    }

    public void setFirstTimeInWeekDay(boolean firstTimeInWeekDay) {
        isFirstTimeInWeekDay = firstTimeInWeekDay;
    }

    /**
     * The two flags are declared after their accessors but behave the same; both default to false
     * until set.
     */
    private boolean isFirstTime;
    private boolean isFirstTimeInWeekDay;

    public String getAppSupport() {
        return appSupport;
    }

    public void setAppSupport(String appSupport) {
        this.appSupport = appSupport;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getApplyOnWeek() {
        return applyOnWeek;
    }

    public void setApplyOnWeek(String applyOnWeek) {
        this.applyOnWeek = applyOnWeek;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getMessage() {
        return message;
    }
    public void setMessage(String message) {
        this.message = message;
    }
}
