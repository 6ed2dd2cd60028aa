package es.valrelor.reparacionKioscos.domain.interactor

import es.valrelor.reparacionKioscos.domain.interactors.common.Interactor
import es.valrelor.reparacionKioscos.domain.repository.DetailRepository

class IssuePageInteractor(private val repository: DetailRepository) : Interactor<Unit>() {

    /**
     * The issue id (page) and the user id (pageSize) both default to 0. Call setPageRange before
     * execute, otherwise issue 0 is reassigned to user 0.
     */
    private var page = 0
    private var pageSize = 0
    override suspend fun execute() = repository.reasignIssue(page, this.pageSize)

    fun setPageRange(page: Int, pageSize: Int) {
        this.page = page
        this.pageSize = pageSize
    }
}
