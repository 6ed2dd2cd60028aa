/*
 * Networking helpers that build the metrics payload for a tracker event and create a trust manager
 * that pins server certificates. composeMobileMetricsData reads the Tracker's lifecycle status and
 * picks a sell or plain metrics object. It then fills that object with a timestamp, run time,
 * first-run flag and install referrer taken from SharedPreferences. configurePinning returns a
 * trust manager whose server check calls checkCertificates, which takes the pin from the argument
 * or from a bundled PEM asset. isPemInChain then finds the chain certificate whose public-key hex
 * matches the pin, and verifyChainUpTo checks validity dates and signatures from the leaf up to
 * that certificate.
 */
package com.daltetra.mcmsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.daltetra.mcmsdk.controllers.ApplicationLifecycleController;
import com.daltetra.mcmsdk.controllers.Tracker;
import com.daltetra.mcmsdk.datamodel.MobileMetricsData;
import com.daltetra.mcmsdk.datamodel.MobileSellData;
import com.daltetra.mcmsdk.datamodel.eventtracking.TrackingEventTransaction;

import java.io.InputStream;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import javax.net.ssl.X509TrustManager;

public class NetworkUtils {

    /**
     * Asset file name read by generateCertificateFromPem when no pin string is passed to
     * configurePinning.
     */
    private static String CLIENT_CERT_PEM = "master-cacert.pem";

    private static void checkCertificates(Context context, X509Certificate[] chain, String modulePinning) throws CertificateException {

        if (modulePinning == null) {
            Certificate certificate = generateCertificateFromPem(CLIENT_CERT_PEM, context);
            if (certificate != null) {
                RSAPublicKey publicKey = (RSAPublicKey) certificate.getPublicKey();
                // The pin is the key's encoded bytes read as a non-negative number and written in
                // hex. isPemInChain applies the same transformation to each chain certificate, so
                // both sides are compared like for like.
                BigInteger modulus = new BigInteger(1, publicKey.getEncoded());
                String modulePem = modulus.toString(16);

                isPemInChain(chain, modulePem);

            } else {
                Log.e("No PEM found");
                throw new CertificateException("No PEM found");
            }
        } else {
            isPemInChain(chain, modulePinning);
        }
    }

    /**
     * When the lifecycle status is sell, the json argument must be a
     * TrackingEventTransaction.Transaction, since it is cast to that type. For other statuses it
     * is attached as is when not null.
     */
    public static MobileMetricsData composeMobileMetricsData(Context context, SharedPreferences sharedPreferences, Date mApplicationCreated, Object json) {
        Tracker tracker = Tracker.getInstance(context);

        MobileMetricsData data;
        String appStatus = tracker.getmApplicationLifecycle().getmApplicationStatus().toString();
        if (isStatusSell(appStatus)) {
            data = new MobileSellData();
            TrackingEventTransaction.Transaction transaction = (TrackingEventTransaction.Transaction)json;
            ((MobileSellData) data).setTrackid(transaction.getTrackid());
            ((MobileSellData) data).setAffiliation(transaction.getAffiliation());
            ((MobileSellData) data).setTax(transaction.getTax());
            ((MobileSellData) data).setCurrency(transaction.getCurrency());
            ((MobileSellData) data).setCost(transaction.getCost());
            ((MobileSellData) data).setNotificationId(transaction.getNotificationId());
            ((MobileSellData) data).setTrackingId(transaction.getTrackingId());
            ((MobileSellData) data).setAdditional(transaction.getAdditional());
        } else {
            data = new MobileMetricsData();
        }
        Date d = new Date();
        SimpleDateFormat s = Constants.DATE_FORMAT;
        s.setTimeZone(TimeZone.getDefault());
        String dateTime = s.format(d);

        long timeRunningSecs = 0;
        if (mApplicationCreated != null) {
            long cMillis = System.currentTimeMillis();
            long tMillis = mApplicationCreated.getTime();
            // Integer division truncates: an application created 90500 ms ago gives 90 running
            // seconds, and with no creation date the value stays 0.
            timeRunningSecs = ((cMillis - tMillis) / 1000);
        }

        // fillData runs before the status, date and first-run fields are set, so those later
        // setters override what it fills. The null checks below keep its first-run and referrer
        // values when no override applies.
        data.fillData(tracker);
        data.setRunningSecs(timeRunningSecs);

        boolean isFirstRun = tracker.getmApplicationLifecycle().getmApplicationStatus().toString().equals(ApplicationLifecycleController.Status.start.toString());
        // For custom events the reported status is the custom event name, falling back to the
        // literal custom status when the name is empty.
        if (tracker.getmApplicationLifecycle().getmApplicationStatus().toString().equals(ApplicationLifecycleController.Status.custom.toString())) {
            if (TextUtils.isEmpty(tracker.getmApplicationLifecycle().getmCustomEventName())) {
                appStatus = ApplicationLifecycleController.Status.custom.toString();
            } else {
                appStatus = tracker.getmApplicationLifecycle().getmCustomEventName();
            }
        }
        data.setStatus(appStatus);
        data.setDateTime(dateTime);

        // Reports "1" only for the first start event ever seen. The preference defaults to true
        // and is then stored as false, and commit writes it synchronously before the data is
        // returned.
        if (isFirstRun && sharedPreferences.getBoolean("isFirstRun", true)) {
            data.setIsFirstRun("1");
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("isFirstRun", false);
            editor.commit();

        } else {
            if (data.getIsFirstRun() == null)
                data.setIsFirstRun("0");
        }

        // An absent or empty stored referrer leaves any value fillData set, replacing only null
        // with an empty string.
        String installReferrer = sharedPreferences.getString("install_referrer", "");
        if (installReferrer == null || installReferrer.equals("")) {
            if (data.getInstallReferrer() == null)
                data.setInstallReferrer("");
        } else {
            data.setInstallReferrer(installReferrer);
        }

        // Uses appStatus after the custom-name substitution above. Sell payloads never carry json,
        // since their transaction fields were already copied.
        if (json != null && !isStatusSell(appStatus)) {
            data.setJson(json);
        }

        if (Log.DEBUG_MODE)
            Log.d("MobileMetrics data created \n" + data.toString());

        return data;
    }

    public static X509TrustManager[] configurePinning(final Context mContext, final String encodedPem) {
        return new X509TrustManager[]{new X509TrustManager() {

            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            }

            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                // A null chain is rejected before pinning. An empty chain reaches isPemInChain,
                // finds no match and is rejected there.
                if (chain == null) {
                    throw new CertificateException();
                }
                checkCertificates(mContext, chain, encodedPem);
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                // Returns an empty issuer list, so acceptance of server chains depends only on the
                // pin check in checkServerTrusted.
                return new X509Certificate[0];
            }
        }};
    }

    /**
     * @param certificate PEM certificate name
     * @param context     necessary to obtain assets
     * @return Certificate described on the param
     */
    private static Certificate generateCertificateFromPem(String certificate, Context context) throws CertificateException {
        // Returns null when readAssetsFile gives no stream, which checkCertificates turns into a
        // "No PEM found" CertificateException.
        Certificate result = null;
        InputStream inputCertificate = Utils.readAssetsFile(certificate, context);
        if (inputCertificate != null) {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            result = certificateFactory.generateCertificate(inputCertificate);
        }
        return result;
    }

    private static void isPemInChain(X509Certificate[] chain, String modulePem) throws CertificateException {
        boolean isPinned = false;
        int countCert = 0;
        // Scans from index 0 and stops at the first match, so countCert ends one past the matched
        // index.
        while (!isPinned && countCert < chain.length) {
            RSAPublicKey publicKeyInTerminal = (RSAPublicKey) chain[countCert].getPublicKey();
            BigInteger modulusInTerminal = new BigInteger(1, publicKeyInTerminal.getEncoded());
            String modulePemInTerminal = modulusInTerminal.toString(16);

            isPinned = modulePemInTerminal.toUpperCase().equalsIgnoreCase(modulePem.toUpperCase());
            countCert++;
        }
        if (!isPinned) {
            throw new CertificateException();
        }
        // Example: in a three-certificate chain whose pin matches index 1, countCert ends at 2.
        // Index 1 and the leaf at index 0 are then date-checked, the leaf's signature is verified
        // against index 1's key, and index 2 is not checked.
        verifyChainUpTo(chain, countCert - 1);
    }

    /**
     * Checks that each certificate up to the pinned one is within its validity dates and that each
     * below the pinned one is signed by the next. With pinnedIndex 0 (the leaf itself is pinned),
     * no signature is checked.
     */
    private static void verifyChainUpTo(X509Certificate[] chain, int pinnedIndex) throws CertificateException {
        chain[pinnedIndex].checkValidity();
        for (int i = 0; i < pinnedIndex; i++) {
            chain[i].checkValidity();
            try {
                // The signature check assumes the chain is ordered leaf first, with each
                // certificate followed by its issuer. Any verify failure is rethrown as a
                // CertificateException, the type checkServerTrusted declares.
                chain[i].verify(chain[i + 1].getPublicKey());
            } catch (GeneralSecurityException e) {
                throw new CertificateException(e);
            }
        }
    }

    /**
     * Compares against the sell status text. Callers pass either the current status's toString or
     * the substituted custom event name.
     */
    private static boolean isStatusSell(String status) {
        return status.equals(ApplicationLifecycleController.Status.sell.toString());
    }
}
