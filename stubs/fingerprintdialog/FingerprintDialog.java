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
            if (session.first()) mCallback.onError();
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
                    if (session.first()) mCallback.onCancel();
                })
                .setOnCancelListener(d -> {
                    signal.cancel();
                    if (session.first()) mCallback.onCancel();
                })
                .create();
        dialog.show();
        try {
            manager.authenticate(null, signal, 0, new FingerprintManager.AuthenticationCallback() {
                @Override
                public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                    dialog.dismiss();
                    if (session.first()) mCallback.onAuthenticated();
                }

                @Override
                public void onAuthenticationError(int errorCode, CharSequence errString) {
                    // Also reached after our own cancel; first() then ignores it.
                    dialog.dismiss();
                    if (session.first()) mCallback.onError();
                }
            }, null);
        } catch (SecurityException e) {
            dialog.dismiss();
            if (session.first()) mCallback.onError();
        }
    }

    /** One shown dialog: reports its first outcome only. */
    private static final class Session {
        private final FingerprintCallback mCallback;
        private boolean mFinished;

        Session(FingerprintCallback callback) {
            mCallback = callback;
        }

        /** True for the first outcome, when there is a callback to tell it to. */
        boolean first() {
            boolean first = !mFinished && mCallback != null;
            mFinished = true;
            return first;
        }
    }

    private static FingerprintManager manager(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return null;
        }
        return (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
    }
}
