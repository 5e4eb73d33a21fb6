package app.live.api

import com.core.common.bean.live.EvaluationReview
import com.core.common.api.ResponseBaseBean as ApiResponse

class EvaluationReviewSuccessHandler(
    private val callback: (Boolean, EvaluationReview?) -> Unit
) : Function2<Boolean, ApiResponse<EvaluationReview>, Unit> {

    /**
     * An unsuccessful response reaches the callback as (false, null), like a failure.
     */
    fun onSuccess(success: Boolean, response: ApiResponse<EvaluationReview>) {
        callback(success, if (success) response.data else null)
    }

    override fun invoke(p1: Boolean, p2: ApiResponse<EvaluationReview>) {
        onSuccess(p1, p2)
    }
}
