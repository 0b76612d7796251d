/*
 * Four server endpoint strings, kept as non-final public static fields, so any code can read them
 * or reassign them at run time.
 */
package com.alvania.nandi.Database;

public class AppConfig {
    // Server endpoints
    public static String URL_LOGIN = "https://carrental.example/api/login.php?";
    public static String URL_SIGNUP= "https://carrental.example/api/registration.php";
    public static String URL_FORGOT_PASSWORD= "https://carrental.example/api/forgotpass.php";
    public static String URL_COUPON= "https://carrental.example/api/state.php";

}
