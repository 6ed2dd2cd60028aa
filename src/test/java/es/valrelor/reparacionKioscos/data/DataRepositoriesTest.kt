/*
 * Exercises each repository as Koin provides it, calling the stub server started by AppRun and
 * reading results through Either's leftValue and rightValue. signIn stores credentials first for
 * the calls that need a session. Writes are confirmed by reading the server back through issue,
 * configuration and closedReferences. The last test wraps the app's AuthInterceptor in an OkHttp
 * client whose final interceptor records requests, to see which paths get an Authorization header.
 */
package es.valrelor.reparacionKioscos.data

import es.valrelor.reparacionKioscos.AppRun
import es.valrelor.reparacionKioscos.data.api.request.UpdateIssue
import es.valrelor.reparacionKioscos.data.api.request.UpdateIssueRequest
import es.valrelor.reparacionKioscos.data.interceptor.AuthInterceptor
import es.valrelor.reparacionKioscos.domain.model.*
import es.valrelor.reparacionKioscos.domain.model.common.Either
import es.valrelor.reparacionKioscos.domain.model.common.Failure
import es.valrelor.reparacionKioscos.domain.repository.*
import com.google.gson.JsonObject
import okhttp3.*
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner

/** Each repository as Koin joins it, through the real Retrofit service against the stub middleware. */
@RunWith(RobolectricTestRunner::class)
class DataRepositoriesTest {
    private val run = AppRun()
    /**
     * A getter, so each use reads run.server at that moment.
     */
    private val server get() = run.server

    @Before fun setUp() { run.start() }
    @After fun tearDown() { run.stop() }

    /**
     * Resolves from the global Koin context, which exists only after run.start in setUp.
     */
    private inline fun <reified T : Any> koin(): T = KoinContextHandler.get().get()

    /**
     * Stores credentials directly, skipping the login call, with the user name reused as the
     * display name.
     */
    private fun signIn(user: String, password: String, id: Int) =
        koin<LoginRepositoryImpl>().saveCredentials(user, password, id, user)

    @Test
    fun loginWithCredentialsRejectsBadPasswordAndSavesTheSession() {
        val login = koin<LoginRepositoryImpl>()
        // A wrong password maps to SessionExpiredError; with nothing stored, getStoredUser gives
        // GenericError.
        assertSame(Failure.SessionExpiredError, login.loginWithCredentials("tecnico", "mala").leftValue)
        assertSame(Failure.GenericError, login.getStoredUser().leftValue)

        val user = login.loginWithCredentials("tecnico", "clave123").rightValue.user
        assertEquals(1, user.id)
        assertEquals("a10dc141241d92e50cb109db8482709057fed39b", user.apiKey)
        assertFalse(user.isSupervisor(1))
        assertFalse(login.hasApiKey()) // the api key alone is not a session
        // Only after saveCredentials does hasApiKey turn true, and the stored user then equals the
        // one the login returned.
        login.saveCredentials("tecnico", "clave123", 1, "juan Pérez")
        assertTrue(login.hasCredentials())
        assertTrue(login.hasApiKey())
        assertEquals(user, login.getStoredUser().rightValue)
    }

    @Test
    fun loginWithStoredCredentialsThenClearApiKey() {
        val login = koin<LoginRepositoryImpl>()
        login.saveCredentials("supervisor", "clave456", 2, "Marta López")
        val user = login.loginWithStoredCredentials().rightValue.user
        assertEquals("supervisor", user.login)
        // isSupervisor(1) is true for this user but false for the technician in the previous test.
        assertTrue(user.isSupervisor(1))
        assertTrue(login.hasApiKey())
        // Clearing the api key keeps the credentials, so a later login from them is still
        // possible.
        login.clearApiKey()
        assertFalse(login.hasApiKey())
        assertTrue(login.hasCredentials())
    }

    @Test
    fun getUserIssuesRedmineFiltersOpenAndClosedAndReportsTheServerError() {
        signIn("tecnico", "clave123", 1)
        val data = koin<DataRepositoryImpl>()
        val open = data.getUserIssuesRedmine("open").rightValue
        // The open filter gives five issues with itemCount 5, and the unknown filter todas gives a
        // ServerError that carries the server's message.
        assertEquals(listOf(101, 103, 104, 105, 106), open.issues.map { it.id })
        assertEquals(5, open.itemCount)
        val closed = data.getUserIssuesRedmine("closed").rightValue.issues
        assertEquals(listOf(107, 108), closed.map { it.id })
        assertEquals("2024-02-29T12:00:00Z", closed[0].closedOn)
        val error = data.getUserIssuesRedmine("todas").leftValue as Failure.ServerError
        assertEquals("Filtro no válido", error.error.message)
    }

    @Test
    fun getIssuesNewAndPendingListsNewAndCallersPending() {
        signIn("tecnico", "clave123", 1)
        val issues = koin<DataRepositoryImpl>().getIssuesNewAndPending().rightValue.issues
        // New and pending issues come back as seven ids in the server's order.
        assertEquals(listOf(101, 102, 103, 104, 105, 106, 109), issues.map { it.id })
    }

    @Test
    fun getIssueRedmineMapsTheIssueOrIsNotFound() {
        signIn("tecnico", "clave123", 1)
        val detail = koin<DetailRepositoryImpl>()
        val issue = detail.getIssueRedmine(105).rightValue
        // Status id 3 is the same id the update test reaches by sending StatusIssue.INITIALIZED.
        assertEquals(TypeIssue(3, "En curso"), issue.status)
        assertEquals(TypeIssue(1, "juan Pérez"), issue.assignedTo)
        assertEquals("2024-03-21", issue.dueDate)
        assertEquals(4, issue.estimatedHours)
        // The description keeps its \r\n line breaks.
        assertTrue(issue.description.startsWith("Nº Referencia: 5005\r\n"))
        assertEquals("Paseo de Gràcia 40, Barcelona", issue.customFields[0].value)
        // An unknown id maps to IssueNotFoundError.
        assertSame(Failure.IssueNotFoundError, detail.getIssueRedmine(999).leftValue)
    }

    @Test
    fun updateIssueStatusRedmineChangesTheIssue() {
        signIn("tecnico", "clave123", 1)
        val request = UpdateIssueRequest(UpdateIssue(
            status_id = StatusIssue.INITIALIZED.id.toString(), start_date = "2024-03-20",
            custom_fields = listOf(CustomField(CustomFieldIssue.OBSERVATIONS.id, "Observaciones", "Pieza pedida"))))
        // Success is Right(Unit), and the server then holds status 3, the start date and the
        // observation text.
        assertEquals(Either.Right(Unit), koin<DetailRepositoryImpl>().updateIssueStatusRedmine(104, request))
        val issue = server.issue(104)
        assertEquals(3, issue["status"].asJsonObject["id"].asInt)
        assertEquals("2024-03-20", issue["start_date"].asString)
        assertEquals("Pieza pedida", issue["custom_fields"].asJsonArray[2].asJsonObject["value"].asString) // id 3
    }

    @Test
    fun reasignIssueAssignsTheTechnician() {
        signIn("supervisor", "clave456", 2)
        // Reassigning 101 to user 3 changes assigned_to and sets the status to ASSIGNED.
        assertEquals(Either.Right(Unit), koin<DetailRepositoryImpl>().reasignIssue(101, 3))
        val issue = server.issue(101)
        assertEquals("Luis García", issue["assigned_to"].asJsonObject["name"].asString)
        assertEquals(StatusIssue.ASSIGNED.id, issue["status"].asJsonObject["id"].asInt)
    }

    @Test
    fun getConfigurationMapsEveryPart() {
        val json = server.configuration()
        // Adds a warning so that every part of the mapping has data.
        json.add("warning", JsonObject().apply {
            addProperty("message", "Parada"); addProperty("startDate", "20-03-2026"); addProperty("startHour", "8:00")
            addProperty("endDate", "21-03-2026"); addProperty("endHour", "9:30")
        })
        val config = koin<ConfigurationRepository>().getConfiguration().rightValue
        val force = json["forceUpdate"].asJsonObject
        // Maintenance must hold exactly one day, since single() throws otherwise.
        assertEquals(ForceUpdateModel("1.0.0", force["message"].asString, force["urlAndroid"].asString), config.forceUpdate)
        assertEquals(DayModel("01-01-2020", "0:00", "0:01", "Mantenimiento programado",
            "El servicio no está disponible durante la parada de mantenimiento."), config.maintenance.days.single())
        assertEquals(json["newsAndroid"].asString, config.news)
        assertEquals(WarningModel("Parada", "20-03-2026", "8:00", "21-03-2026", "9:30"), config.warning)
    }

    @Test
    fun getUsersReasignListsTheOtherProjectMembers() {
        signIn("tecnico", "clave123", 1)
        // Only the users other than the signed-in user 1 are listed.
        assertEquals(listOf(UserReasign(2, "Marta López"), UserReasign(3, "Luis García")),
            koin<UserRepository>().getUsersReasign("101").rightValue)
    }

    @Test
    fun closeTicketArcoClosesTheReference() {
        // The server records the closed reference 5003.
        assertEquals(Either.Right(Unit), koin<ArcoRepository>().closeTicketArco("5003"))
        assertEquals(listOf(5003), server.closedReferences())
    }

    @Test
    fun dataSourceKeepsWarningAndDate() {
        val source = koin<DataSource>()
        // Nothing is saved yet; the date and warning that are saved then read back unchanged.
        assertEquals("", source.getDate())
        source.saveDate("18-12-2026")
        source.saveWarning("Parada")
        assertEquals("18-12-2026", source.getDate())
        assertEquals("Parada", source.getWarning())
    }

    @Test
    fun stoppedServerIsGenericError() {
        // A stopped server maps to GenericError.
        server.stop()
        assertSame(Failure.GenericError, koin<ConfigurationRepository>().getConfiguration().leftValue)
    }

    @Test
    fun unresolvableHostIsNoConnectionError() {
        // An unresolvable host maps to NoConnectionError instead.
        System.setProperty("api.baseUrl", "http://nohost.invalid/")
        assertSame(Failure.NoConnectionError, koin<ConfigurationRepository>().getConfiguration().leftValue)
    }

    @Test
    fun authInterceptorAddsBasicAuthExceptToConfigurationLoginAndArco() {
        signIn("tecnico", "clave123", 1)
        // The last interceptor records each request and answers 200 with {} without touching the
        // network.
        val sent = mutableListOf<Request>()
        val client = OkHttpClient.Builder()
            .addInterceptor(KoinContextHandler.get().get<AuthInterceptor>(named("addTokenInterceptor")))
            .addInterceptor { chain ->
                sent += chain.request()
                Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body("{}".toResponseBody()).build()
            }.build()
        // Sends one request to the path, with an optional preset Authorization header, and returns
        // the header values the stub saw.
        fun authSent(path: String, preset: String? = null): List<String> {
            val request = Request.Builder().url("http://mw.test/$path")
            preset?.let { request.header("Authorization", it) }
            client.newCall(request.build()).execute().close()
            return sent.last().headers("Authorization")
        }
        // Configuration, login and arco close requests go out with no Authorization header.
        for (path in listOf("admin/configuration", "redmine/login", "arco/close")) {
            assertEquals(path, emptyList<String>(), authSent(path))
        }
        // For any other path the interceptor's Basic value replaces the preset one, leaving
        // exactly one header.
        assertEquals(listOf("Basic dGVjbmljbzpjbGF2ZTEyMw=="), authSent("redmine/issues/101", "Basic previa"))
    }
}
