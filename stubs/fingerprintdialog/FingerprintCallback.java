// Stand-in for the fingerprint-dialog library's callback (a minified library that no registry
// serves): exactly one of these is called per shown dialog.
package fingerprintdialog;

public interface FingerprintCallback {

    /** A fingerprint was recognised. */
    void onAuthenticated();

    /** Authentication stopped with an error (e.g. too many attempts, sensor unavailable). */
    void onError();

    /** The user left the dialog (negative button or back). */
    void onCancel();
}
