// Stand-in for Facebook's Audience Network ad type, named by the listener's callbacks.
package com.facebook.ads;

/**
 * Empty here; the real Ad interface declares methods such as destroy().
 */
public interface Ad {
}
