package fo

import com.core.common.bean.BaseBean

/** One row of ProgressListAdapter: a progress value (0-100) shown on its bar; null shows as 0. */
data class ProgressItem(var progress: Float? = null) : BaseBean()
