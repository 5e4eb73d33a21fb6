/*
 * Fills a FullGameWebViewFragment's url, game_id, room_id and online-mode flag with values that
 * the ServiceMethodInvoker returns for each key, in that order, leaving a field unchanged when its
 * lookup yields null.
 */
package com.quararo.webview.ui

import androidx.annotation.Keep
import com.google.gson.reflect.TypeToken
import injection.ComponentInjection
import service.ServiceMethodInvoker
import inject.InjectSource
import injectable.InjectableType

@Keep
class FullGameWebViewFragmentInjection : ComponentInjection<FullGameWebViewFragment>() {
	override fun getType(): InjectableType = InjectableType.FRAGMENT

	override fun inject(target: Any, injector: ServiceMethodInvoker) {
		// The safe cast gives null for any other target type; the invoker is still called with
		// null, but the t!=null checks then skip every assignment.
		val t = target as? FullGameWebViewFragment
		var res: Any?
		res = injector.invoke(this, t, "url", UrlType().type, String::class, InjectSource.AUTO)
		// A null result keeps the field's current value rather than clearing it.
		if (res!=null && t!=null) t.url = res as String
		res = injector.invoke(this, t, "game_id", GameIdType().type, String::class, InjectSource.AUTO)
		if (res!=null && t!=null) t.game_id = res as String
		res = injector.invoke(this, t, "room_id", RoomIdType().type, String::class, InjectSource.AUTO)
		if (res!=null && t!=null) t.room_id = res as String
		res = injector.invoke(this, t, "online_mode", OnlineModeType().type, Boolean::class, InjectSource.AUTO)
		if (res!=null && t!=null) t.onLineMode = res as Boolean
	}

	// Type tokens keep the generic type of each injected value at runtime
	private class UrlType : TypeToken<String>()
	private class GameIdType : TypeToken<String>()
	private class RoomIdType : TypeToken<String>()
	private class OnlineModeType : TypeToken<Boolean>()
}
