package uihelper

import android.content.Context
import android.net.Uri
import androidx.fragment.app.Fragment
import com.yalantis.ucrop.UCrop

/**
 * Crops a picked photo square for the profile album; the result (UCrop.REQUEST_CROP, 69) comes back
 * to the fragment's onActivityResult, the cropped image at destination.
 */
object CropHelper {
    fun startCrop(context: Context, fragment: Fragment, source: Uri, destination: Uri) {
        UCrop.of(source, destination)
            .withAspectRatio(1f, 1f)
            .withMaxResultSize(1080, 1080)
            .start(context, fragment)
    }
}
