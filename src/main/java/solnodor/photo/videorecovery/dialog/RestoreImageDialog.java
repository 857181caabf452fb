package solnodor.photo.videorecovery.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import solnodor.photo.videorecovery.R;

/**
 * Tells that the selected files were restored; OK closes it and finishes the restoring screen
 * with RESULT_OK, so the folder screen that opened it closes as well.
 */
public class RestoreImageDialog extends Dialog {
    /**
     * The restoring screen; OK sets its result and finishes it.
     */
    Activity activity;

    public RestoreImageDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.restore_dialog);
        findViewById(R.id.btn_ok).setOnClickListener(new OkClickListener());
    }

    class OkClickListener implements View.OnClickListener {
        public void onClick(View v) {
            dismiss();
            // The result must be set before finish, or the opener receives RESULT_CANCELED.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }
}
