// Stand-in for the Play services client library: names a service that a GoogleApiClient is built
// with. The stand-in client serves every service it has, so this carries nothing.
package com.google.android.gms.common.api;

public class Api {
}
