// Stand-in for the PayUmoney payment SDK (billing): the version of the checkout flow in use.
package com.payumoney.core.utils;

public class SdkHelper {

    public static String pnpVersion;
}
