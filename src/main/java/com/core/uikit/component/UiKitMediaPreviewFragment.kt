/*
 * Builds its whole view in code: a black FrameLayout holding either a VideoView under a cover
 * image, or a PreviewViewPager of ImageViews. The video loops once it is prepared, and the cover
 * is hidden at that moment. onPause and onResume pause and restart the video, and onDestroyView
 * stops it and drops the reference. Every view shares one tap listener, which closes the page
 * through Navigator.
 */
package com.core.uikit.component

import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.VideoView
import androidx.viewpager.widget.PagerAdapter
import com.core.uikit.containers.BaseFragment
import com.core.uikit.view.PreviewViewPager
import image.ImageLoader
import navigation.Navigator
import router.Router

/**
 * Full-screen preview of pictures or of a video; a tap closes it. Its arguments come through
 * UiKitMediaPreviewFragmentInjection: a video ([videoPath], with [videoImageBgUrl] shown until it
 * plays) wins over pictures; pictures are [imageUriList], else [imgList], else [imageUrl] /
 * [oldImageUrl], opened at [position].
 */
class UiKitMediaPreviewFragment : BaseFragment(true) {
    var oldImageUrl: String? = null
    var imageUrl: String? = null
    var imgList: List<String>? = null
    var imageUriList: List<Uri>? = null
    var position: Int = 0
    var videoPath: String? = null
    /** Which screen opened the preview. */
    var from: Int = 0
    var videoImageBgUrl: String? = null

    private var videoView: VideoView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate, so the fields are set before onCreateView reads them.
        Router.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val root = FrameLayout(context).apply { setBackgroundColor(Color.BLACK) }
        val close = View.OnClickListener { Navigator.close(this) }
        val video = videoPath
        if (!video.isNullOrEmpty()) {
            val cover = ImageView(context).apply { scaleType = ImageView.ScaleType.FIT_CENTER }
            val player = VideoView(context)
            root.addView(player, FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, android.view.Gravity.CENTER
            ))
            // Added after the player, so the cover draws on top until onPrepared hides it.
            root.addView(cover, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            ImageLoader.load(cover, videoImageBgUrl)
            player.setOnPreparedListener {
                it.isLooping = true
                cover.visibility = View.GONE
                player.start()
            }
            player.setVideoPath(video)
            player.setOnClickListener(close)
            cover.setOnClickListener(close)
            videoView = player
        } else {
            // The first non-empty source wins. Example: imageUriList empty and imgList [a, b] give
            // two pages; with both empty and imageUrl null, a non-empty oldImageUrl gives one
            // page; if everything is empty there are no pages.
            val pages: List<Any> = imageUriList?.takeIf { it.isNotEmpty() }
                ?: imgList?.takeIf { it.isNotEmpty() }
                ?: listOfNotNull((imageUrl ?: oldImageUrl)?.takeIf { it.isNotEmpty() })
            val pager = PreviewViewPager(context)
            pager.adapter = ImagePagerAdapter(pages, close)
            // Clamped to the page range: position 5 with 2 pages opens page 1, and with no pages
            // it opens 0.
            pager.currentItem = position.coerceIn(0, maxOf(pages.size - 1, 0))
            root.addView(pager, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
        return root
    }

    override fun onPause() {
        super.onPause()
        videoView?.pause()
    }

    override fun onResume() {
        super.onResume()
        // On the first resume the video may not be prepared yet; onPrepared starts it as well.
        videoView?.start()
    }

    override fun onDestroyView() {
        // The field is cleared, so pause and resume do nothing until a new video view exists.
        videoView?.stopPlayback()
        videoView = null
        super.onDestroyView()
    }

    private class ImagePagerAdapter(
        private val pages: List<Any>,
        private val onTap: View.OnClickListener
    ) : PagerAdapter() {
        override fun getCount(): Int = pages.size

        /**
         * instantiateItem returns the ImageView itself as the page key, so identity is the match.
         */
        override fun isViewFromObject(view: View, item: Any): Boolean = view === item

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val image = ImageView(container.context).apply {
                scaleType = ImageView.ScaleType.FIT_CENTER
                setOnClickListener(onTap)
            }
            // Uri pages and String pages both reach ImageLoader as their text form.
            when (val page = pages[position]) {
                is Uri -> ImageLoader.load(image, page.toString())
                else -> ImageLoader.load(image, page.toString())
            }
            container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            return image
        }

        override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
            // The item is the view that instantiateItem added.
            container.removeView(item as View)
        }
    }
}
