/*
 * Robolectric tests of the tracking SDK and of the app's EncryptedPreferences. Tracking events run
 * through execute() set the Tracker's lifecycle status, wait in its request queue or go to its
 * sent list, and log analytics events; a transaction first flushes the queue. NetworkUtils is
 * checked for building metrics payloads and a pinned trust manager, GPSService for reading the
 * last known location, and the Firebase service for posting notifications and sending tokens. The
 * Tracker is reset before each test and Koin stopped after it.
 */
package com.daltetra.mcmsdk

import android.Manifest
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import com.daltetra.mcmsdk.controllers.ApplicationLifecycleController.Status
import com.daltetra.mcmsdk.controllers.Tracker
import com.daltetra.mcmsdk.datamodel.MobileSellData
import com.daltetra.mcmsdk.datamodel.eventtracking.*
import com.daltetra.mcmsdk.services.GPSService
import com.daltetra.mcmsdk.services.MCMFirebaseMessagingService
import com.daltetra.mcmsdk.utils.NetworkUtils
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import es.valrelor.reparacionKioscos.data.preferences.EncryptedPreferences
import keystore.SoftwareAndroidKeyStore
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.math.BigInteger
import java.nio.file.Files
import java.security.KeyStore
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class SdkJobsTest {
    private val app: Application get() = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each use calls Tracker.getInstance again, after setUp's reset.
     */
    private val tracker get() = Tracker.getInstance(app)

    /**
     * Resets the Tracker so the queue, sent list and status a test asserts come from that test.
     */
    @Before fun setUp() = Tracker.resetInstance()
    /**
     * If the application started Koin, as ReparacionKioscosApplication.onCreate does, the next
     * test's startKoin would find a context still running; stopping it here prevents that.
     */
    @After fun tearDown() = org.koin.core.context.stopKoin()

    /**
     * Payloads are parsed before comparing, so object equality ignores key order and spacing;
     * {"a":1,"b":2} equals {"b":2,"a":1}.
     */
    private fun json(s: String) = JsonParser.parseString(s)
    private fun extra(k: String, v: String) = JsonObject().apply { addProperty(k, v) }

    @Test fun pageTapSearchCustomEventsReachTheQueueOrAreSentAndSetTheStatus() {
        // This id appears as userIdGA in all four payloads asserted below.
        tracker.setGAUserId("ga-7")
        tracker.setmActivateGAEvents(true)
        // With no enqueue flag set, the page event waits in the queue as its first entry.
        TrackingEventPage(Status.pageview, app).apply { setmActivity("Home") }.execute()
        assertEquals(Status.pageview, tracker.getmApplicationLifecycle().getmApplicationStatus())
        // setmEnqueue(false) sends the tap at once, so it lands in the sent list with its extra
        // nested under additional.
        TrackingEventTap(Status.tap, app).apply { setmTapItem("btnAccept"); setmJson(extra("issue", "17")); setmEnqueue(false) }.execute()
        assertEquals(Status.tap, tracker.getmApplicationLifecycle().getmApplicationStatus())
        // Queued like the page event, as the second queue entry.
        TrackingEventSearch(Status.search, app).apply { setmSearchTerm("kiosk 42") }.execute()
        assertEquals(Status.search, tracker.getmApplicationLifecycle().getmApplicationStatus())
        TrackingEventCustom(Status.custom, app).apply {
            // Also sent at once; the description travels as label.
            setmNameEvent("close_issue"); setmActionEvent("close"); setmDescriptionEvent("issue 17"); setmEnqueue(false)
        }.execute()
        assertEquals(Status.custom, tracker.getmApplicationLifecycle().getmApplicationStatus())
        // The name stays on the lifecycle; composeMobileMetricsData later reports it as the
        // status.
        assertEquals("close_issue", tracker.getmApplicationLifecycle().getmCustomEventName())

        assertEquals(listOf(json("""{"pagename":"Home","userIdGA":"ga-7"}"""),
            json("""{"userIdGA":"ga-7","searchterm":"kiosk 42"}""")), tracker.getmRequest().queue.map(::json))
        assertEquals(listOf(json("""{"additional":{"issue":"17"},"tapelement":"btnAccept","userIdGA":"ga-7"}"""),
            json("""{"name":"close_issue","action":"close","label":"issue 17","userIdGA":"ga-7"}""")),
            tracker.getmRequest().sent.map(::json))
        // Each analytics event is flattened to name:action:label; a missing label reads as null
        // and prints as the text null.
        val ga = tracker.getmTrackerFA().events.map { e -> e.name + ":" + e.params.getString("action") + ":" + e.params.getString("label") }
        // The page view logs nothing; tap and search carry their status as action, and the custom
        // event is logged as Other with its action and description.
        assertEquals(listOf("Tap:tap:null", "search:search:null", "Other:close:issue 17"), ga)
    }

    @Test fun transactionCarriesNotificationAttributionFlushesQueueAndLogsPurchase() {
        // Attribution read by the sale; commit() writes synchronously, so the values are in place
        // before the event runs.
        app.getSharedPreferences("mo2o_config", Context.MODE_PRIVATE).edit()
            .putString("notificationId", "n-9").putString("trackingId", "t-3").commit()
        tracker.setmActivateGAEvents(true)
        // Queued, and with no GA user id set in this test its payload has no userIdGA.
        TrackingEventTap(Status.tap, app).apply { setmTapItem("buy") }.execute()
        TrackingEventTransaction(Status.sell, app).apply {
            // setmTrackingId fills trackid; the payload's trackingId key comes from the
            // preferences instead.
            setmTrackingId("order-1"); setmAffiliation("kiosk"); setmTax(2.1); setmCost(12.5); setmCurrency("EUR")
            setmJson(extra("sku", "A1"))
        }.execute()

        assertEquals(Status.sell, tracker.getmApplicationLifecycle().getmApplicationStatus())
        // The sale flushed the queue before it was sent.
        assertTrue(tracker.getmRequest().queue.isEmpty())
        // Sent order is the flushed tap, then the sale with the attribution ids, tax 2.1, cost
        // 12.5 and its extra under additional.
        assertEquals(listOf(json("""{"tapelement":"buy"}"""),
            json("""{"currency":"EUR","notificationId":"n-9","trackingId":"t-3","trackid":"order-1",
                "affiliation":"kiosk","tax":2.1,"cost":12.5,"additional":{"sku":"A1"}}""")),
            tracker.getmRequest().sent.map(::json))
        // The attribution is consumed: the preferences file is empty after the sale.
        assertTrue(app.getSharedPreferences("mo2o_config", Context.MODE_PRIVATE).all.isEmpty())
        val purchase = tracker.getmTrackerFA().events.single { it.name == "ecommerce_purchase" }.params
        // price is the cost, 12.5, compared exactly with delta 0.0.
        assertEquals(12.5, purchase.getDouble("price"), 0.0)
        assertEquals("order-1", purchase.getString("transaction_id"))
        assertEquals("EUR", purchase.getString("currency"))

        // A sale with no cost logs a purchase priced 0.0; last picks it over the earlier purchase.
        TrackingEventTransaction(Status.sell, app).apply { setmTrackingId("order-2"); setmCurrency("EUR") }.execute()
        assertEquals(0.0, tracker.getmTrackerFA().events.last { it.name == "ecommerce_purchase" }.params.getDouble("price"), 0.0)
    }

    @Test fun composeMobileMetricsDataFillsDeviceDataAndFirstRunOnce() {
        val prefs = app.getSharedPreferences("sdk-test", Context.MODE_PRIVATE)
        prefs.edit().putString("install_referrer", "utm_source=mail").commit()
        val payload = extra("screen", "login")
        // The start is 5,000 ms ago, giving runningSecs 5; the check allows 6 in case a second
        // boundary passes during the call.
        val first = NetworkUtils.composeMobileMetricsData(app, prefs, Date(System.currentTimeMillis() - 5_000), payload)
        assertEquals(app.packageName, first.id)
        assertEquals(Build.MODEL, first.model)
        assertEquals(Build.VERSION.RELEASE, first.version)
        // start is the status of a freshly reset Tracker, since no event ran in this test.
        assertEquals("start", first.status)
        assertTrue(first.runningSecs in 5L..6L)
        assertEquals("1", first.isFirstRun)
        assertEquals("utm_source=mail", first.installReferrer)
        assertSame(payload, first.json)
        // A second call with the same preferences reports isFirstRun 0, and accepts a null start
        // and a null payload.
        assertEquals("0", NetworkUtils.composeMobileMetricsData(app, prefs, null, null).isFirstRun)

        tracker.getmApplicationLifecycle().setmApplicationStatus(Status.custom)
        tracker.getmApplicationLifecycle().setmCustomEventName("close_issue")
        // In custom status the status field holds the custom event name.
        assertEquals("close_issue", NetworkUtils.composeMobileMetricsData(app, prefs, null, null).status)
    }

    @Test fun composeMobileMetricsDataInSellStatusReturnsTheSale() {
        // Transaction is an inner class, so it is created from a TrackingEventTransaction
        // instance.
        val sale = TrackingEventTransaction(Status.sell, app).Transaction().apply {
            trackid = "order-1"; affiliation = "kiosk"; tax = 2.1; cost = 12.5; currency = "EUR"
            trackingId = "t-3"
        }
        tracker.getmApplicationLifecycle().setmApplicationStatus(Status.sell)
        // Mode 0 is MODE_PRIVATE; in sell status the fourth argument is taken as the sale.
        val data = NetworkUtils.composeMobileMetricsData(app, app.getSharedPreferences("sdk-test", 0), null, sale)
        assertTrue(data is MobileSellData)
        assertEquals("sell", data.status)
        // The sale is not kept as json; MobileSellData carries its fields.
        assertNull(data.json)
        // Checked by substrings, so field order and other fields do not matter.
        val text = data.toString()
        listOf("trackid : order-1", "affiliation : kiosk", "tax : 2.1", "cost : 12.5", "currency : EUR",
            "trackingId : t-3").forEach { assertTrue(it, text.contains(it)) }
    }

    @Test fun pinningAcceptsChainUpToThePinnedKeyAndRejectsOthers() {
        val dir = Files.createTempDirectory("pin").toFile()
        val ks = File(dir, "ks.p12").path
        fun keytool(vararg a: String) {
            // Runs the running JDK's keytool against one PKCS12 store, adding the store, password
            // and type to each command.
            val p = ProcessBuilder(listOf(System.getProperty("java.home") + "/bin/keytool") + a +
                listOf("-keystore", ks, "-storepass", "secret", "-storetype", "PKCS12")).redirectErrorStream(true).start()
            // stderr is merged into stdout and read fully before waitFor, so the process cannot
            // stall on a full pipe; the text becomes the failure message.
            val out = p.inputStream.bufferedReader().readText()
            assertEquals(out, 0, p.waitFor())
        }
        fun gen(alias: String, vararg ext: String) =
            keytool("-genkeypair", "-alias", alias, "-dname", "CN=$alias", "-keyalg", "RSA", "-keysize", "2048", *ext)
        // bc:c marks ca as a certificate authority; leaf starts out self-signed.
        gen("ca", "-ext", "bc:c"); gen("leaf")
        keytool("-certreq", "-alias", "leaf", "-file", "$dir/leaf.csr")
        // The CA signs the leaf's request, giving leaf.cer with the same key as the self-signed
        // leaf.
        keytool("-gencert", "-alias", "ca", "-infile", "$dir/leaf.csr", "-outfile", "$dir/leaf.cer")
        // Issued two years back and valid for one day, so old.cer has expired.
        keytool("-gencert", "-alias", "ca", "-infile", "$dir/leaf.csr", "-outfile", "$dir/old.cer", "-startdate", "-2y", "-validity", "1")
        val store = KeyStore.getInstance("PKCS12").apply { File(ks).inputStream().use { load(it, "secret".toCharArray()) } }
        val ca = store.getCertificate("ca") as X509Certificate
        val selfLeaf = store.getCertificate("leaf") as X509Certificate
        fun cer(name: String) = File(dir, name).inputStream().use { CertificateFactory.getInstance("X.509").generateCertificate(it) } as X509Certificate
        val leaf = cer("leaf.cer")
        // Signum 1 reads the encoded public key as unsigned, so toString(16) gives its bytes in
        // lower-case hex; the pin is passed upper-cased.
        val pin = BigInteger(1, ca.publicKey.encoded).toString(16)
        val tm = NetworkUtils.configurePinning(app, pin.uppercase())[0]

        // A CA-signed leaf followed by the pinned CA passes, and so does the CA alone.
        tm.checkServerTrusted(arrayOf(leaf, ca), "RSA")
        tm.checkServerTrusted(arrayOf(ca), "RSA")
        // Rejected: the self-signed leaf alone, the same leaf beside a CA that never signed it,
        // and the expired leaf.
        for (chain in listOf(arrayOf(selfLeaf), arrayOf(selfLeaf, ca), arrayOf(cer("old.cer"), ca))) {
            assertThrows(CertificateException::class.java) { tm.checkServerTrusted(chain, "RSA") }
        }
        dir.deleteRecursively()
    }

    @Test fun gpsServiceGivesLastKnownLocationOnlyWithPermission() {
        val lm = shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        lm.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        lm.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
        // Only the network provider has a last known location, so the GPS-enabled reads below
        // still return these values.
        lm.setLastKnownLocation(LocationManager.NETWORK_PROVIDER,
            Location(LocationManager.NETWORK_PROVIDER).apply { latitude = 40.4168; longitude = -3.7038 })

        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // With both location permissions denied, the coordinates come back as the strings 0.0.
        GPSService(app, true).let { assertEquals(listOf("0.0", "0.0"), listOf(it.latitude, it.longitude)) }

        // Fine location alone is enough to read the network provider's last location.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val gps = GPSService(app, true)
        assertEquals(listOf("40.4168", "-3.7038"), listOf(gps.latitude, gps.longitude))
        gps.stopUsingGPS()

        // With GPS off, the network provider still lets the service get a location.
        lm.setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        val network = GPSService(app, true)
        assertTrue(network.canGetLocation())
        assertEquals(listOf("40.4168", "-3.7038"), listOf(network.latitude, network.longitude))
        network.stopUsingGPS()
    }

    @Test fun firebaseServicePostsNotificationAndSendsNewToken() {
        val service = Robolectric.setupService(MCMFirebaseMessagingService::class.java)
        // A data-only message; title and message become the notification's title and text.
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("title", "Incidencia 17"); putString("message", "Kiosco 42 sin papel")
        }))
        // single fails unless exactly one notification was posted.
        val n = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications.single()
        assertEquals("Incidencia 17", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("Kiosco 42 sin papel", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString())

        // A new token is sent at once rather than queued.
        service.onNewToken("tok")
        assertEquals(listOf(json("""{"token":"tok"}""")), tracker.getmRequest().sent.map(::json))
    }

    @Test fun encryptedPreferencesRoundTripWithoutPlainTextOnDisk() {
        // Installs the software key store provider before EncryptedPreferences is constructed.
        SoftwareAndroidKeyStore.install()
        val prefs = EncryptedPreferences(app)
        prefs.putString("user", "tecnico")
        assertEquals("tecnico", prefs.getString("user", ""))
        // A missing key yields the given default.
        assertEquals("def", prefs.getString("missing", "def"))
        val raw = app.getSharedPreferences("repara_app_sp_encrypted", Context.MODE_PRIVATE).all
        // The raw file may hold neither the key user nor the value tecnico in plain text; its
        // contents form the failure message.
        assertFalse(raw.toString(), raw.keys.any { "user" == it } || raw.values.any { "tecnico" == it })
        prefs.remove("user")
        // After remove, the key reads back as the default.
        assertEquals("", prefs.getString("user", ""))
    }
}
