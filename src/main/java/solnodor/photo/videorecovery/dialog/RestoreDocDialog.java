/*
 * Adds nothing to RestoreImageDialog; its constructor only passes the activity up.
 */
package solnodor.photo.videorecovery.dialog;

import android.app.Activity;

public class RestoreDocDialog extends RestoreImageDialog {
    public RestoreDocDialog(Activity activity) {
        super(activity);
    }
}
