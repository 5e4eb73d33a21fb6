/*
 * Gson type token that captures List<String>, so the element type is kept at runtime for
 * deserialization.
 */
package com.quararo.iwee.live.ui.videolist

import com.google.gson.reflect.TypeToken

class StringListType : TypeToken<List<String>>() {
}
