// Stand-in for Facebook's Audience Network ad error, named by the listener's onError callback.
package com.facebook.ads;

/**
 * Empty here; the real AdError carries getErrorCode() and getErrorMessage().
 */
public class AdError {
}
