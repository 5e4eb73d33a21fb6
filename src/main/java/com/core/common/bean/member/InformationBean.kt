/*
 * Carries an operation type, a message, sex and birthday, extending BaseBean.
 */
package com.core.common.bean.member

import com.core.common.bean.BaseBean

class InformationBean(
        var type:Int = 0,      //  操作类型
        var message:String = "",    //  信息提示
        var sex: Int = 0,
        var birthday: String? = null
):BaseBean()
