/*
 * Configures an AsyncBuilder scope for an evaluation review request, registering a success handler
 * and a failure handler that share one non-null callback, so both outcomes reach the same caller.
 */
package app.live.api

import com.core.common.bean.live.EvaluationReview
import network.AsyncBuilder

class EvaluationReviewLoader(
    private val callback: (Boolean, EvaluationReview?) -> Unit
) : Function1<AsyncBuilder.AsyncScope<EvaluationReview>, Unit> {

    fun registerCallbacks(scope: AsyncBuilder.AsyncScope<EvaluationReview>) {
        scope.onSuccess(EvaluationReviewSuccessHandler(callback))
        scope.onFailure(EvaluationReviewFailureHandler(callback))
    }

    override fun invoke(p1: AsyncBuilder.AsyncScope<EvaluationReview>) {
        registerCallbacks(p1)
    }
}
