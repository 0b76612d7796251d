// Stand-in for the Play services client library: the outcome of a failed connection. The stand-in
// client never fails to connect, so the app only names this type.
package com.google.android.gms.common;

public class ConnectionResult {
}
