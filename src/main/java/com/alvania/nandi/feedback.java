package com.alvania.nandi;

import com.alvania.nandi.utils.AppConstants;

/**
 * Shows the feedback page of the web site (AppConstants.feedback_url) in a WebView, as fleet does.
 */
public class feedback extends fleet {

    @Override
    protected int getTitleId() {
        return R.string.feedback_title;
    }

    @Override
    protected String getUrl() {
        return AppConstants.feedback_url;
    }
}
