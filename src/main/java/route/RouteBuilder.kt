package route

import router.Router

/**
 * Collects the parameters for one route and opens it: Router.build(path).withParam(k, v).go().
 * put/param/qp/putParam are the same as withParam; navigate/send are the same as go.
 */
class RouteBuilder(val path: String) {
    val params = LinkedHashMap<String, Any?>()

    fun withParam(key: String, value: Any?): RouteBuilder {
        params[key] = value
        return this
    }

    fun put(key: String, value: Any?): RouteBuilder = withParam(key, value)
    fun param(key: String, value: Any?): RouteBuilder = withParam(key, value)
    fun qp(key: String, value: Any?): RouteBuilder = withParam(key, value)
    fun putParam(key: String, value: Any?): RouteBuilder = withParam(key, value)

    fun withParams(vararg pairs: Pair<String, Any?>): RouteBuilder {
        pairs.forEach { params[it.first] = it.second }
        return this
    }

    /** Opens the route; false when no module registered [path]. */
    fun go(): Boolean = Router.open(this)
    fun navigate(): Boolean = go()
    fun send(): Boolean = go()
}
