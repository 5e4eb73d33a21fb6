package com.core.common.utils

/**
 * The id of the relationship between two members, the same whichever member comes first: the two
 * member ids in ascending order joined by "_" (e.g. "1001" and "2001" give "1001_2001"). Null when
 * either id is missing.
 */
object RelationshipUtils {
    fun getRelationshipId(memberId: String?, otherId: String?): String? {
        if (memberId.isNullOrEmpty() || otherId.isNullOrEmpty()) return null
        return listOf(memberId, otherId).sortedWith(compareBy<String> { it.length }.thenBy { it }).joinToString("_")
    }

    fun relationId(memberId: String?, otherId: String?): String? = getRelationshipId(memberId, otherId)
}
