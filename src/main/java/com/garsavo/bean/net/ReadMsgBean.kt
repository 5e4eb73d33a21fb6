/*
 * A BaseBean with no fields of its own; only its type is carried.
 */
package com.garsavo.bean.net

import com.core.common.bean.BaseBean

class ReadMsgBean : BaseBean()
