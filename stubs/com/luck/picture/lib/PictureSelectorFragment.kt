// Stand-in for the PictureSelector fork's embeddable PictureSelectorFragment (com.luck.picture.lib, not
// served here). Built in code: a title bar showing "picked/max" and a gallery button that opens the
// system's picker (ACTION_GET_CONTENT for the chosen media kind, several at once in selectionMode 2, else
// one that replaces the selection).
// Picked items are copied into the app's cache (so each has a file path) and become LocalMedia. A video
// pick stands alone; images are added to the current selection up to maxSelectNum. After each pick the
// callback gets a result Intent (read it with PictureSelector.obtainMultipleResult; its type is the first
// item's MIME type): the whole selection with isCheckingCallback = true when "is_checked_data_callback" is
// set, else just the new items. isFastSlide is always false (no slide gesture here).
package com.luck.picture.lib

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import java.io.File

class PictureSelectorFragment : Fragment() {

    internal var callback: ((Intent?, Boolean, Boolean) -> Unit)? = null

    private val selected = ArrayList<LocalMedia>()
    private var titleView: TextView? = null

    private val chooseMode get() = arguments?.getInt(ARG_CHOOSE_MODE) ?: PictureMimeType.ofAll()
    private val maxSelectNum get() = arguments?.getInt(ARG_MAX_SELECT_NUM, 9) ?: 9
    private val multiple get() = (arguments?.getInt(ARG_SELECTION_MODE, 2) ?: 2) == 2

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val density = context.resources.displayMetrics.density
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        val title = TextView(context)
        title.gravity = Gravity.CENTER
        root.addView(title, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (48 * density).toInt()))
        titleView = title
        val gallery = ImageButton(context)
        gallery.setImageResource(android.R.drawable.ic_menu_gallery)
        gallery.setOnClickListener { openSystemPicker() }
        root.addView(gallery, LinearLayout.LayoutParams((96 * density).toInt(), (96 * density).toInt()).apply {
            gravity = Gravity.CENTER_HORIZONTAL
        })
        updateTitle()
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        titleView = null
    }

    /** Makes list the current selection (e.g. picks restored from a draft). */
    fun setBindSelectImages(list: List<LocalMedia>) {
        selected.clear()
        selected.addAll(list)
        updateTitle()
    }

    /** Fades the title bar with the sheet (alpha 0..1) when "show_title_slide_anim" is set. */
    fun notifyTitleAnimWithSlide(alpha: Float, isFastSlide: Boolean) {
        if (arguments?.getBoolean("show_title_slide_anim") == true) titleView?.alpha = alpha
    }

    private fun updateTitle() {
        titleView?.text = "${selected.size}/$maxSelectNum"
    }

    @Suppress("DEPRECATION")
    private fun openSystemPicker() {
        val intent = Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE)
        when (chooseMode) {
            PictureMimeType.ofImage() -> intent.type = "image/*"
            PictureMimeType.ofVideo() -> intent.type = "video/*"
            else -> {
                intent.type = "*/*"
                intent.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/*", "video/*"))
            }
        }
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple)
        startActivityForResult(intent, REQUEST_PICK)
    }

    @Deprecated("Deprecated in Java")
    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != REQUEST_PICK || resultCode != Activity.RESULT_OK || data == null) return
        val uris = ArrayList<Uri>()
        val clip = data.clipData
        if (clip != null) {
            for (i in 0 until clip.itemCount) clip.getItemAt(i).uri?.let { uris.add(it) }
        } else {
            data.data?.let { uris.add(it) }
        }
        if (uris.isEmpty()) return
        val host = view ?: return
        val appContext = requireContext().applicationContext
        val isGif = arguments?.getBoolean(ARG_IS_GIF) ?: false
        // Copying can take a while for videos, so it runs off the main thread.
        Thread {
            val picked = uris.mapNotNull { copyToCache(appContext, it) }
                .filter { isGif || it.mimeType != "image/gif" }
            host.post { onPicked(picked) }
        }.start()
    }

    private fun onPicked(picked: List<LocalMedia>) {
        if (picked.isEmpty() || !isAdded) return
        val added: List<LocalMedia>
        if (!multiple || PictureMimeType.isVideo(picked[0].mimeType)) {
            added = listOf(picked[0])
            selected.clear()
        } else {
            selected.removeAll { PictureMimeType.isVideo(it.mimeType) }
            added = picked.filter { !PictureMimeType.isVideo(it.mimeType) }
                .take((maxSelectNum - selected.size).coerceAtLeast(0))
        }
        selected.addAll(added)
        updateTitle()
        val checkedDataCallback = arguments?.getBoolean("is_checked_data_callback") == true
        val result = ArrayList(if (checkedDataCallback) selected else added)
        val intent = Intent().putExtra(PictureSelector.EXTRA_RESULT_SELECTION, result)
        result.firstOrNull()?.mimeType?.let { intent.type = it }
        callback?.invoke(intent, checkedDataCallback, false)
    }

    private fun copyToCache(context: android.content.Context, uri: Uri): LocalMedia? {
        return try {
            // A file:// Uri has no type from the resolver: the file's name gives it.
            val mimeType = context.contentResolver.getType(uri)
                ?: MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString()))
            val extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType)?.let { ".$it" } ?: ""
            val dir = File(context.cacheDir, "picture_selector").apply { mkdirs() }
            val file = File(dir, "${System.currentTimeMillis()}_${uri.lastPathSegment.hashCode()}$extension")
            context.contentResolver.openInputStream(uri)?.use { input ->
                file.outputStream().use { input.copyTo(it) }
            } ?: return null
            LocalMedia().apply {
                path = file.path
                this.mimeType = mimeType
            }
        } catch (e: Exception) {
            Log.w("PictureSelector", "cannot read $uri", e)
            null
        }
    }

    internal companion object {
        const val ARG_CHOOSE_MODE = "picture_choose_mode"
        const val ARG_MAX_SELECT_NUM = "picture_max_select_num"
        const val ARG_SELECTION_MODE = "picture_selection_mode"
        const val ARG_IS_GIF = "picture_is_gif"
        const val REQUEST_PICK = 188
    }
}
