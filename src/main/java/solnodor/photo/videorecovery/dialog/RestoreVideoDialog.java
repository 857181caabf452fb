/*
 * Adds nothing to RestoreImageDialog; its constructor only passes the activity up.
 */
package solnodor.photo.videorecovery.dialog;

import android.app.Activity;

public class RestoreVideoDialog extends RestoreImageDialog {
    public RestoreVideoDialog(Activity activity) {
        super(activity);
    }
}
