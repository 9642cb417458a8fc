/* Stand-in for Google Play services, which is not served here: the result of a failed connection. */
package com.google.android.gms.common;

/**
 * Empty here; the real class carries an error code and resolution.
 */
public class ConnectionResult {
}
