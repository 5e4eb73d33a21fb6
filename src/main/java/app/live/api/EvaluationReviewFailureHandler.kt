/*
 * Turns any request failure into callback(false, null); the throwable is ignored, and the callback
 * is invoked directly rather than through DelayedRunner.
 */
package app.live.api

import com.core.common.bean.live.EvaluationReview

class EvaluationReviewFailureHandler(
    private val callback: (Boolean, EvaluationReview?) -> Unit
) : Function1<Throwable, Unit> {

    fun onFailure(throwable: Throwable) {
        callback(false, null)
    }

    override fun invoke(p1: Throwable) {
        onFailure(p1)
    }
}
