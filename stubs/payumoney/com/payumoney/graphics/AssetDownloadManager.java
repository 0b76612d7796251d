// Stand-in for the PayUmoney payment SDK (billing): fetches the images of the payment screens.
// The stand-in's payment screen shows none, so there is nothing to fetch.
package com.payumoney.graphics;

import android.content.Context;

public class AssetDownloadManager {

    private static final AssetDownloadManager INSTANCE = new AssetDownloadManager();

    private AssetDownloadManager() {
    }

    public static AssetDownloadManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String flow) {
    }
}
