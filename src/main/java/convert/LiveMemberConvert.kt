package convert

import com.core.common.bean.member.Member
import com.google.gson.Gson

/** The member as the live waiting page takes it (route param "member"): its JSON, or null. */
fun Member?.toLiveMember(): String? = this?.let { Gson().toJson(it) }
