package router

/**
 * The parameters a route was opened with, as the callers passed them (not converted). A route's
 * factory or handler gets this.
 */
class RouteParams(val path: String, val params: Map<String, Any?>) {
    fun getParam(key: String): Any? = params[key]
}
