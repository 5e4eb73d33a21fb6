/*
 * Gathers log directories, writes a snapshot of device details, notification state and permission
 * grants into the "upload_log" shared preferences file, zips the directories and that file into
 * one archive under filesDir, and uploads the archive from a background runner. The uploading flag
 * limits this to one upload at a time. uploadInBackground clears it before collecting, and
 * uploadZip sets it back on each of its returns and inside the upload callback. Every rejection or
 * upload result goes through trackUpload as a "log_upload" event.
 */
package app.support

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.text.TextUtils
import androidx.core.app.NotificationManagerCompat
import com.apm.core.ApmService
import com.core.common.utils.AppContextHolder
import com.core.rtc.RtcService
import com.core.rtc.logDir
import scheduler.DelayedRunner
import rtc.RtcVendor
import storage.StorageDirs
import upload.LogFileUploader
import v3.DateFormatter
import com.obrovan.base.util.utils.DeviceUtil as DeviceInfo
import util.ZipUtils
import java.io.File

object LogUploader {

    /**
     * Permissions whose grant state is written into the snapshot on API 23 and above.
     */
    private val PERMISSIONS = arrayOf(
        Manifest.permission.RECORD_AUDIO,
        Manifest.permission.CAMERA
    )

    /**
     * True means no upload is in progress; it starts true so the first request proceeds.
     */
    private var uploading = true  // 是否允许上传日志，回流失败需要重新初始化

    /**
     * 数据埋点
     */
    fun trackUpload(type: String, result: Boolean, logSize: Long = 0, reason: String? = null, liveId: String, msgReason: String) {
        // All values are sent as strings; the "reason" key appears only when a reason is passed,
        // so events without one lack that key.
        ApmService.getEventService().track("log_upload") {
            this["action"] = type.toString()
            this["result"] = result.toString()
            this["log_size"] = logSize.toString()
            this["liveId"] = liveId
            this["msgReason"] = msgReason
            if (reason != null) {
                this["reason"] = reason
            }
        }
    }

    fun isUploadEnabled(): Boolean{
        return uploading
    }

    fun setUploadEnabled(enabled: Boolean){
        uploading = enabled
    }

    /**
     * 收集需要的日志目录
     */
    fun collectLogDirs(liveId: String?): List<Pair<String, Boolean>> {
        val logDirs = mutableListOf<Pair<String, Boolean>>()

        // The database log and faceunity directories are added only when liveId is null or empty;
        // with a live id, only the RTC directory is collected. The Boolean in each pair is always
        // false here, and zipLogs reads only the path.
        if (TextUtils.isEmpty(liveId)) {
            AppContextHolder.getContext().getDatabasePath("app_log")?.path?.run {
                logDirs.add(this to false)
            }
            StorageDirs.getDir(AppContextHolder.getContext(), "faceunity").absolutePath?.let {
                logDirs.add(it to false)
            }
        }

        // Added in either case, but skipped if the service, its log directory or its path resolves
        // to null.
        RtcService.getInstance(AppContextHolder.getContext(), RtcVendor.AGORA.value)?.logDir?.absolutePath?.let {
            logDirs.add(it to false)
        }
        return logDirs
    }

    @JvmStatic
    fun uploadInBackground(context: Context, exceeded: Int, liveId: String, reason: String, code: Int?) {
        DelayedRunner.execute {
            // The flag is read and cleared inside the runner task, so a call that runs while an
            // earlier upload is still unfinished does nothing.
            if (isUploadEnabled()) {
                setUploadEnabled(false)
                val logDirs = collectLogDirs(liveId)
                zipLogs(context, logDirs).apply {
                    // first is the archive or null; second is its size in KB.
                    uploadZip(first, second, exceeded, liveId, reason, code)
                }
            }
        }
    }

    /**
     * 上传zip包
     * @param fileZip 上传文件
     * @param mb 文件大小
     */
    private fun uploadZip(fileZip: File?, mb: Long, exceeded: Int, liveId: String, msgReason: String, code: Int?) {
        // With no archive or an empty one there is nothing to upload, so the gate reopens without
        // an event.
        if (fileZip == null || mb <= 0) {
            uploading = true
            return
        } else if (exceeded > 0) {
            // exceeded is in MB and mb holds KB. For example, exceeded = 5 allows 5120 KB, so a
            // 6000 KB archive is rejected with a failure event. A value of 0 or less skips the
            // check.
            if (exceeded  * 1024 < mb) {
                trackUpload("upload", false, reason = "local size  $mb kb opt size $exceeded mb", liveId = liveId, msgReason = msgReason)
                uploading = true
                return
            }
        }
        // The gate stays closed until the uploader calls back.
        LogFileUploader.upload(AppContextHolder.getContext(), fileZip.path, code) { result, msg ->
            if (result) {
                // A successful upload is tracked only when the uploader returns a non-empty
                // message.
                if (!TextUtils.isEmpty(msg)) {
                    trackUpload("upload", true, logSize = mb, reason = msg.toString(), liveId = liveId, msgReason = msgReason)
                }
            } else {
                trackUpload("upload", false, liveId = liveId, msgReason = msgReason)
            }
            // 可重置上传开关了
            uploading = true
        }
    }

    /**
     * 打包日志文件
     */
    fun zipLogs(context: Context, logsList: List<Pair<String, Boolean>>?): Pair<File?, Long> {
        try {
            val files = mutableListOf<String>()
            logsList?.forEach {
                files.add(it.first)
            }
            // commit writes synchronously, so the XML file is on disk before getSharedPrefPath
            // checks for it and before the archive is built.
            context.getSharedPreferences("upload_log", Context.MODE_PRIVATE).edit().run {
                if (Build.VERSION.SDK_INT >= 23) {// android 6 权限日志
                    PERMISSIONS.forEach {
                        putString(it,
                            if (context.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED)
                                "PackageManager.PERMISSION_GRANTED"
                            else
                                "PackageManager.PERMISSION_DENIED")
                    }
                }
                putString("android.os.Build.BRAND", DeviceInfo.getBrand())
                putString("android.os.Build.MODEL", DeviceInfo.getModel())
                putString("android.os.Build.MANUFACTURER", DeviceInfo.getManufacturer())
                putString("android.os.Build.VERSION", DeviceInfo.getOsVersion())
                putBoolean("areNotificationsEnable", NotificationManagerCompat.from(AppContextHolder.getContext()).areNotificationsEnabled())
                putString("upload_time", DateFormatter.getCurrentTimeString())
                commit()
            }
            // 添加share_pref文件
            getSharedPrefPath(context)?.let {
                files.add(it)
            }

            val sb = StringBuilder()
            sb.append(AppContextHolder.getContext().filesDir?.absolutePath).append(File.separator).append("upload_log")
            val fileDir = sb.toString()
            val fileZip = File(fileDir, "app_upload.zip")
            // One archive path is reused, filesDir/upload_log/app_upload.zip; an earlier archive
            // is deleted first.
            if (fileZip.exists()) {
                fileZip.delete()
            } else {
                fileZip.parent?.run { File(this) }?.mkdirs()
                fileZip.createNewFile()
            }
            // Success needs both a true result from zipFiles and an existing file. The size is
            // truncated to whole KB, so an archive under 1024 bytes reports 0 and uploadZip then
            // skips it.
            var result = ZipUtils.zipFiles(files, fileZip.absolutePath) && fileZip.exists()
            return when (result) {
                true -> {
                    fileZip to fileZip.length() / 1024
                }
                else -> null to 0L
            }
        } catch (e: Exception) {
            // Any exception ends in (null, 0), which uploadZip treats as nothing to upload,
            // reopening the gate.
            e.printStackTrace()
        }
        return null to 0L
    }

    private fun getSharedPrefPath(context: Context): String?{
        // The path is built by hand as /data/data/<package>/shared_prefs/upload_log.xml; null is
        // returned when that file is absent.
        val sp = File(File.separator + "data" + File.separator +
                "data" + File.separator +
                context.packageName + File.separator +
                "shared_prefs" + File.separator +
                "upload_log" + ".xml")
        return if (sp.exists()) sp.absolutePath else null
    }
}
