/*
 * Declares the middleware's HTTP endpoints for Retrofit. They cover login, configuration, issue
 * lists, a single issue, status changes, reassignment, the users an issue can be handed to, and
 * closing through arco. Each method returns an unstarted Call that the caller must execute or
 * enqueue.
 */
package es.valrelor.reparacionKioscos.data.api.services

import es.valrelor.reparacionKioscos.data.api.request.UpdateIssueRequest
import es.valrelor.reparacionKioscos.data.api.request.UpdateIssueRequestArco
import es.valrelor.reparacionKioscos.data.api.response.ConfigurationResponse
import es.valrelor.reparacionKioscos.data.api.response.DoLoginResponse
import es.valrelor.reparacionKioscos.data.api.response.GetIssuesResponse
import es.valrelor.reparacionKioscos.data.api.response.IssueDataResponse
import es.valrelor.reparacionKioscos.data.api.response.UsersReasignResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Middleware REST API. AuthInterceptor adds basic auth to every call but login, configuration and arco.
 */
interface APIServiceMW {

    /**
     * The caller builds and passes the whole Authorization header value itself.
     */
    @GET("redmine/login")
    fun login(@Header("Authorization") credentials: String): Call<DoLoginResponse>

    @GET("admin/configuration")
    fun getConfiguration(): Call<ConfigurationResponse>

    /**
     * Both values travel as query parameters, as in redmine/issues?userId=5&filterBy=value.
     */
    @GET("redmine/issues")
    fun getIssuesFromRedmine(@Query("userId") userId: Int, @Query("filterBy") filterBy: String): Call<GetIssuesResponse>

    @GET("redmine/issues/newAndPending")
    fun getIssuesNewAndPending(): Call<GetIssuesResponse>

    /**
     * issueId is an Int here but a String in the PUT and users endpoints; all of them fill the
     * same {issueId} path segment.
     */
    @GET("redmine/issues/{issueId}")
    fun getIssueFromRedmine(@Path("issueId") issueId: Int): Call<IssueDataResponse>

    /**
     * Call<Unit> discards any response body, so only success or failure matters to the caller.
     */
    @PUT("redmine/issues/{issueId}")
    fun modifyIssueStatus(@Path("issueId") issueId: String, @Body request: UpdateIssueRequest): Call<Unit>

    @PUT("redmine/issues/{issueId}/reasign")
    fun reasignIssue(@Path("issueId") issueId: String, @Body request: UpdateIssueRequest): Call<Unit>

    @GET("redmine/issues/{issueId}/users")
    fun getUsersToReasign(@Path("issueId") issueId: String): Call<List<UsersReasignResponse>>

    @POST("arco/close")
    fun closeTicketArco(@Body request: UpdateIssueRequestArco): Call<Unit>
}
