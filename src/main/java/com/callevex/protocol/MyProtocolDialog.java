/*
 * Builds and shows an agreement dialog. Its agree button stores the agreement through
 * SharedInfoService and then calls sure. The decline button only calls oncancel and leaves the
 * stored flag unchanged.
 */
package com.callevex.protocol;

import android.app.Activity;
import android.app.AlertDialog;

import com.game.main.R;

/** The user agreement and privacy dialog: agree records the agreement, decline is left to the caller. */
public class MyProtocolDialog {

    private final Activity activity;
    /**
     * When true, dismissing with back or an outside tap calls neither sure nor oncancel.
     */
    private final boolean cancelable;
    private final dialogClick click;

    public MyProtocolDialog(Activity activity, boolean cancelable, dialogClick click) {
        this.activity = activity;
        this.cancelable = cancelable;
        this.click = click;
    }

    public void show() {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.protocol_title)
                .setMessage(R.string.protocol_text)
                .setCancelable(cancelable)
                .setPositiveButton(R.string.protocol_agree, (dialog, which) -> {
                    // Stored before sure runs, so code in sure already reads getIsAgreeProtocol as
                    // true.
                    SharedInfoService.getInstance(activity).setIsAgreeProtocol(true);
                    click.sure();
                })
                .setNegativeButton(R.string.protocol_disagree, (dialog, which) -> click.oncancel())
                .show();
    }

    public interface dialogClick {
        void sure();

        void oncancel();
    }
}
