// Stand-in for PictureSelector (com.luck.picture.lib, the fork the app was built with; not served here):
// create(fragment).openGallery(mimeType) starts a PictureSelectionModel; obtainMultipleResult reads the
// picked media out of a result Intent.
package com.luck.picture.lib

import android.content.Intent
import androidx.fragment.app.Fragment
import com.luck.picture.lib.entity.LocalMedia

class PictureSelector private constructor(val fragment: Fragment) {

    fun openGallery(chooseMode: Int) = PictureSelectionModel(chooseMode)

    companion object {
        internal const val EXTRA_RESULT_SELECTION = "extra_result_media"

        @JvmStatic
        fun create(fragment: Fragment) = PictureSelector(fragment)

        @JvmStatic
        @Suppress("DEPRECATION", "UNCHECKED_CAST")
        fun obtainMultipleResult(data: Intent?): MutableList<LocalMedia> =
            (data?.getSerializableExtra(EXTRA_RESULT_SELECTION) as? ArrayList<LocalMedia>) ?: ArrayList()
    }
}
