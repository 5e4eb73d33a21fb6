package monitor

import com.apm.core.ApmService

/** Reports page starts to the APM service. */
object PageMonitor {
    fun onPageCreated(page: String = "1v1_link_page") {
        ApmService.getEventService().track("page_created") {
            put("page", page)
            put("time", System.currentTimeMillis().toString())
        }
    }
}
