/*
 * Inherits ComparatorImage unchanged, ordering files newest first by modification time.
 */
package solnodor.photo.videorecovery.other;

public class ComparatorAudio extends ComparatorImage {
}
