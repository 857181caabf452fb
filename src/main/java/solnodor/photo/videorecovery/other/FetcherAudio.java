/*
 * Inherits FetcherImage unchanged, including its static getStorageVolums lookup of storage roots.
 */
package solnodor.photo.videorecovery.other;

public class FetcherAudio extends FetcherImage {
}
