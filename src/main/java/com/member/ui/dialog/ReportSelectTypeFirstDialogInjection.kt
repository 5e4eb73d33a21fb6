/*
 * Copies four string values from a ServiceMethodInvoker into a ReportSelectTypeFirstDialog,
 * mapping the keys member_id, report_source, report_source_id and nick_name onto mTargetId,
 * report_source, report_source_id and nickName. Each lookup asks for a String type with the AUTO
 * source, and a field is written only when both the value and the cast target are non-null, so a
 * missing value leaves the field's previous contents in place.
 */
package com.member.ui.dialog

import androidx.annotation.Keep
import com.google.gson.reflect.TypeToken
import injectable.InjectableType
import injection.ComponentInjection
import service.ServiceMethodInvoker
import inject.InjectSource

@Keep
class ReportSelectTypeFirstDialogInjection : ComponentInjection<ReportSelectTypeFirstDialog>() {

    override fun getType(): InjectableType = InjectableType.FRAGMENT

    override fun inject(target: Any, injector: ServiceMethodInvoker) {
        // A target of another type casts to null; the invoker is still called but no field is
        // written.
        var tempTarget = target as? ReportSelectTypeFirstDialog
        val temp_mTargetId: String? =  injector.invoke(this, tempTarget,"member_id", object : TypeToken<String>() {}.type, String::class,InjectSource.AUTO)
        if (temp_mTargetId != null && tempTarget != null) {
            tempTarget.mTargetId = temp_mTargetId
        }
        val temp_report_source: String? =  injector.invoke(this, tempTarget,"report_source", object : TypeToken<String>() {}.type, String::class,InjectSource.AUTO)
        if (temp_report_source != null && tempTarget != null) {
            tempTarget.report_source = temp_report_source
        }
        val temp_report_source_id: String? =  injector.invoke(this, tempTarget,"report_source_id", object : TypeToken<String>() {}.type, String::class,InjectSource.AUTO)
        if (temp_report_source_id != null && tempTarget != null) {
            tempTarget.report_source_id = temp_report_source_id
        }
        val temp_nickName: String? =  injector.invoke(this, tempTarget,"nick_name", object : TypeToken<String>() {}.type, String::class,InjectSource.AUTO)
        if (temp_nickName != null && tempTarget != null) {
            tempTarget.nickName = temp_nickName
        }
    }
}
