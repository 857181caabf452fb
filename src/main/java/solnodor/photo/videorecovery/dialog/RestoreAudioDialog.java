/*
 * Adds nothing to RestoreImageDialog; its constructor only passes the activity up.
 */
package solnodor.photo.videorecovery.dialog;

import android.app.Activity;

public class RestoreAudioDialog extends RestoreImageDialog {
    public RestoreAudioDialog(Activity activity) {
        super(activity);
    }
}
