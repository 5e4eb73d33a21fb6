package router

import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import injection.ComponentInjection
import logging.Logger
import navigation.NavigationHost
import route.RouteBuilder
import service.BundleMethodInvoker
import java.io.Serializable

/**
 * Opens screens by path. Modules fill the route table at app start:
 *
 *     Router.register("/member/detail") { MemberDetailFragment() }
 *     Router.register("/live/live_service/start") { RoomEnterHandler.enterRoom(it) }
 *
 * A route's target gets the [RouteParams]. When it returns a Fragment, the parameters go into the
 * fragment's arguments and it is shown: a DialogFragment on the host activity, any other Fragment
 * through the current Navigator. Any other result means the target handled the route itself.
 * A path nobody registered is logged and ignored, and the call gives false.
 *
 * The many opening names (open, start, call, launch, ...) are one operation under the names the
 * callers use.
 */
object Router {
    private const val TAG = "Router"
    private val routes = HashMap<String, (RouteParams) -> Any?>()
    private val gson = Gson()

    fun register(path: String, target: (RouteParams) -> Any?) {
        synchronized(routes) { routes[path] = target }
    }

    fun build(path: String): RouteBuilder = RouteBuilder(path)

    fun navigate(href: String, vararg params: Pair<String, Any?>): Boolean = build(href).withParams(*params).go()
    fun navigate(href: String, block: RouteBuilder.() -> Unit): Boolean = build(href).apply(block).go()

    fun navigateWith(href: String, block: RouteBuilder.() -> Unit): Boolean = navigate(href, block)
    fun navigateWithExtra(href: String, block: RouteBuilder.() -> Unit): Boolean = navigate(href, block)
    fun navigateWithParams(href: String, vararg params: Pair<String, Any?>): Boolean = navigate(href, *params)
    fun navigateTo(href: String, vararg params: Pair<String, Any?>): Boolean = navigate(href, *params)
    fun open(href: String, vararg params: Pair<String, Any?>): Boolean = navigate(href, *params)
    fun openWithParams(href: String, vararg params: Pair<String, Any?>): Boolean = navigate(href, *params)
    fun start(href: String, vararg params: Pair<String, Any?>): Boolean = navigate(href, *params)
    fun startService(href: String, vararg params: Pair<String, Any?>): Boolean = navigate(href, *params)
    fun launch(href: String, vararg params: Pair<String, Any?>): Boolean = navigate(href, *params)
    fun launchWith(href: String, vararg params: Pair<String, Any?>): Boolean = navigate(href, *params)
    fun call(href: String, vararg params: Pair<String, Any?>): Boolean = navigate(href, *params)
    fun showDialog(href: String, vararg params: Pair<String, Any?>): Boolean = navigate(href, *params)

    /** Opens what [request] describes; RouteBuilder.go() comes here. */
    fun open(request: RouteBuilder): Boolean {
        val target = synchronized(routes) { routes[request.path] }
        if (target == null) {
            Logger.w(TAG, "open :: no route for ${request.path}, ignored")
            return false
        }
        val params = LinkedHashMap(request.params)
        when (val result = target(RouteParams(request.path, params))) {
            is DialogFragment -> {
                result.arguments = withParams(result.arguments, params)
                NavigationHost.show(dialog = result)
            }
            is Fragment -> {
                result.arguments = withParams(result.arguments, params)
                NavigationHost.show(result, true)
            }
        }
        return true
    }

    /**
     * Fills [target]'s fields from its arguments through the "<class name>Injection" class next to
     * it. A class without one is left as it is.
     */
    fun inject(target: Any) {
        val injection = try {
            Class.forName(target.javaClass.name + "Injection").getDeclaredConstructor().newInstance() as? ComponentInjection<*>
        } catch (e: ClassNotFoundException) {
            null
        }
        if (injection == null) {
            Logger.d(TAG, "inject :: no injection for ${target.javaClass.name}")
            return
        }
        injection.inject(target, BundleMethodInvoker)
    }

    private fun withParams(arguments: Bundle?, params: Map<String, Any?>): Bundle {
        val bundle = arguments ?: Bundle()
        for ((key, value) in params) {
            put(bundle, key, value)
        }
        return bundle
    }

    /**
     * Simple values, Parcelables and Serializables are kept as they are; lists become ArrayLists
     * (of Parcelables when they all are); any other object is stored as its Gson JSON, which the
     * injection reads back into the field's type. A null value is left out.
     */
    @Suppress("UNCHECKED_CAST")
    private fun put(bundle: Bundle, key: String, value: Any?) {
        when (value) {
            null -> {}
            is String -> bundle.putString(key, value)
            is Int -> bundle.putInt(key, value)
            is Long -> bundle.putLong(key, value)
            is Boolean -> bundle.putBoolean(key, value)
            is Double -> bundle.putDouble(key, value)
            is Float -> bundle.putFloat(key, value)
            is Short -> bundle.putShort(key, value)
            is Byte -> bundle.putByte(key, value)
            is Char -> bundle.putChar(key, value)
            is CharSequence -> bundle.putCharSequence(key, value)
            is Parcelable -> bundle.putParcelable(key, value)
            is Collection<*> -> {
                val list = ArrayList(value)
                when {
                    list.all { it is Parcelable } -> bundle.putParcelableArrayList(key, list as ArrayList<Parcelable>)
                    list.all { it == null || it is Serializable } -> bundle.putSerializable(key, list)
                    else -> bundle.putString(key, gson.toJson(value))
                }
            }
            is Serializable -> bundle.putSerializable(key, value)
            else -> bundle.putString(key, gson.toJson(value))
        }
    }
}
