// Stand-in for the fingerprint-dialog library LoginActivity used (a minified library that no
// registry serves): an AlertDialog over android.hardware.fingerprint.FingerprintManager.
package fingerprintdialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;

@SuppressWarnings("deprecation")
public class FingerprintDialog {

    private static final String MESSAGE = "Apoya el dedo en el sensor de huellas.";

    private final Context mContext;
    private String mTitle;
    private String mNegativeText;
    private DialogInterface.OnClickListener mNegativeListener;
    private FingerprintCallback mCallback;

    public FingerprintDialog(Context context) {
        mContext = context;
    }

    /** True when the device has fingerprint hardware and at least one enrolled fingerprint. */
    public static boolean isAvailable(Context context) {
        FingerprintManager manager = manager(context);
        try {
            return manager != null && manager.isHardwareDetected() && manager.hasEnrolledFingerprints();
        } catch (SecurityException e) {
            return false;
        }
    }

    public FingerprintDialog title(String title) {
        mTitle = title;
        return this;
    }

    /** The button that leaves the dialog; the listener (may be null) runs before onCancel(). */
    public FingerprintDialog negativeButton(String text, DialogInterface.OnClickListener listener) {
        mNegativeText = text;
        mNegativeListener = listener;
        return this;
    }

    public FingerprintDialog callback(FingerprintCallback callback) {
        mCallback = callback;
        return this;
    }

    /**
     * Shows the dialog and starts listening for a fingerprint. Success dismisses it and calls
     * onAuthenticated(); an error dismisses it and calls onError(); the negative button or back
     * stops listening and calls onCancel(). A device without fingerprint support gets onError() and
     * no dialog. Must be called on the main thread.
     */
    public void show() {
        final Session session = new Session(mCallback);
        final FingerprintManager manager = manager(mContext);
        if (manager == null) {
            session.finish(Outcome.ERROR);
            return;
        }
        final CancellationSignal signal = new CancellationSignal();
        final AlertDialog dialog = new AlertDialog.Builder(mContext)
                .setTitle(mTitle)
                .setMessage(MESSAGE)
                .setNegativeButton(mNegativeText, (d, which) -> {
                    signal.cancel();
                    if (mNegativeListener != null) {
                        mNegativeListener.onClick(d, which);
                    }
                    session.finish(Outcome.CANCEL);
                })
                .setOnCancelListener(d -> {
                    signal.cancel();
                    session.finish(Outcome.CANCEL);
                })
                .create();
        dialog.show();
        try {
            manager.authenticate(null, signal, 0, new FingerprintManager.AuthenticationCallback() {
                @Override
                public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                    dialog.dismiss();
                    session.finish(Outcome.AUTHENTICATED);
                }

                @Override
                public void onAuthenticationError(int errorCode, CharSequence errString) {
                    // Also reached after our own cancel; finish() then ignores it.
                    dialog.dismiss();
                    session.finish(Outcome.ERROR);
                }
            }, null);
        } catch (SecurityException e) {
            dialog.dismiss();
            session.finish(Outcome.ERROR);
        }
    }

    private enum Outcome { AUTHENTICATED, ERROR, CANCEL }

    /** One shown dialog: reports its first outcome only. */
    private static final class Session {
        private final FingerprintCallback mCallback;
        private boolean mFinished;

        Session(FingerprintCallback callback) {
            mCallback = callback;
        }

        void finish(Outcome outcome) {
            if (mFinished) {
                return;
            }
            mFinished = true;
            if (mCallback == null) {
                return;
            }
            switch (outcome) {
                case AUTHENTICATED:
                    mCallback.onAuthenticated();
                    break;
                case ERROR:
                    mCallback.onError();
                    break;
                default:
                    mCallback.onCancel();
                    break;
            }
        }
    }

    private static FingerprintManager manager(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return null;
        }
        return (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
    }
}
