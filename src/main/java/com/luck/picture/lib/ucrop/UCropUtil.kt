/*
 * Opens a square (1:1) crop screen for one image through UCrop, or for a list of images through
 * UCropMulti. Each path tints the options with colours from the activity theme and picks a remote
 * or file Uri for the source by calling isHttp. It writes the result to a new file in the
 * directory from getDiskCacheDir, named with the current time in milliseconds plus the extension
 * from getImgExtension. The output is capped at 1024 by 1024 pixels at quality 90.
 */
package com.luck.picture.lib.ucrop

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.os.Environment
import android.util.TypedValue
import androidx.annotation.AttrRes
import logging.Logger
import com.yalantis.ucrop.UCrop
import theme.ColorRes
import java.io.File

/**
 * 处理裁剪方法
 *
 */
object UCropUtil {
    private val TAG = UCropUtil::class.java.simpleName

    /**
     * Cap in pixels passed to withMaxResultSize by both crop paths.
     */
    private const val IMG_MAX_WIDTH = 1024
    private const val IMG_MAX_HEIGHT = 1024
    /**
     * Equal width and height lock the crop frame to a square, and setFreeStyleCropEnabled(false)
     * keeps the user from resizing it freely.
     */
    private const val IMG_ASPECT_WIDTH = 1f
    private const val IMG_ASPECT_HEIGHT = 1f

    /**
     * 将图片裁剪为正方形
     */
    @JvmStatic
    fun crop(context: Activity?, input: String?) {
        Logger.i(TAG, "compress :: input = $input, activity = $context")
        // A null or blank path becomes an empty list, which the list overload rejects with an
        // error log; any other path is wrapped and cropped through UCropMulti.
        val arrayList = if (input.isNullOrBlank()) arrayListOf<String>() else arrayListOf<String>(input)
        crop(context, arrayList)
    }

    /**
     * 获得缓存地址
     */
    @JvmStatic
    fun getDiskCacheDir(context: Context): String {
        // External cache is used only when it is non-null and storage is mounted or not removable;
        // a null externalCacheDir always falls back to the internal cacheDir.
        val externalCacheDir = context.externalCacheDir
        //外部存储可用，使用外部存储
        return if ((Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()
                    || !Environment.isExternalStorageRemovable()) && (externalCacheDir != null)
        ) {
            externalCacheDir.path
        } else {
            context.cacheDir.path
        }
    }


    /**
     * 通过图片url获取后缀名
     *
     * @param path 图片url
     */
    @JvmStatic
    fun getImgExtension(path: String): String {
        var type = ".png"
        try {
            //判断url中是否含有后缀名，有则使用url中的，没有默认是png
            val i = path.lastIndexOf(".")
            // Here i > 0 leaves the default for no dot (-1) and for a dot at index 0. A query
            // string also defeats the match, e.g. "x.jpg?w=1" gives ".jpg?w=1" and so ".png".
            if (i > 0) {
                // Everything from the last dot is taken, so "/a.b/c.jpg" yields ".jpg"; "c.JPG"
                // falls back to ".png" because only the listed casings match.
                val substring = path.substring(i, path.length)
                when (substring) {
                    ".JPEG", ".PNG", ".jpg", ".BMP", ".WEBP", ".png", ".jpeg", ".bmp", ".webp" -> {
                        //如果是以上后缀名，用原url的后缀名为新图片的后缀名
                        type = substring
                    }

                    else -> {
                        //非以上后缀名则默认使用.png
                        type = ".png"
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return type
    }

    /**
     * 获取color
     */
    private fun getTypeValueColor(context: Context, @AttrRes attrResId: Int): Int {
        // Reads the single requested attribute at index 0, with Color.WHITE when no colour is
        // found, and recycles the TypedArray before returning.
        val typedValue = TypedValue()
        val a = context.obtainStyledAttributes(typedValue.resourceId, intArrayOf(attrResId))
        val color = a.getColor(0, Color.WHITE)
        a.recycle()
        return color
    }

    /**
     * 判断是否为gif图片
     *
     * @param path 数据
     */
    @JvmStatic
    fun isGif(path: String?): Boolean {
        // Compares MIME type strings, not paths: only "image/gif" and "image/GIF" give true, so
        // "image/Gif", a ".gif" path or null give false.
        return when (path) {
            "image/gif", "image/GIF" -> true
            else -> false
        }
    }

    /**
     * 判断是否是网络链接
     *
     * @param path or url
     */
    @JvmStatic
    fun isHttp(path: String?): Boolean {
        if (path.isNullOrBlank())
            return false
        if (path.startsWith("http") || path.startsWith("https"))
            return true
        else
            return false
    }


    /**
     * 多选裁剪：以第一张图为源图，将全部输入交给 UCropMulti
     */
    @JvmStatic
    fun crop(context: Activity?, input: ArrayList<String>?) {
        // Both a null or empty list and a null activity stop here; after this check, input and
        // context are used as non-null.
        if (input.isNullOrEmpty() || context == null) {
            Logger.e(TAG, "compress :: input or activity is null : input = $input, activity = $context")
            return
        }
        Logger.i(TAG, "compress :: input = $input, activity = $context")
        /**
         * 1、设置裁剪参数options
         *
         */
        UCropMulti.Options().apply {
            val toolbarColor = getTypeValueColor(context, ColorRes.toolbarColor)
            val statusBarColor = getTypeValueColor(context, ColorRes.statusBarColor)
            val toolbarWidgetColor = getTypeValueColor(context, ColorRes.toolbarWidgetColor)
            setToolbarColor(toolbarColor)
            setStatusBarColor(statusBarColor)
            setToolbarWidgetColor(toolbarWidgetColor)
            setCircleDimmedLayer(true)
            setShowCropFrame(true)
            setDragFrameEnabled(false)
            setShowCropGrid(true)
            setScaleEnabled(true)
            setRotateEnabled(true)
            setHideBottomControls(false)
            setFreeStyleCropEnabled(false)
            setCompressionQuality(90)
            //将需要裁剪的数据传入
            setCutListData(input)

            /**
             * 2、设置源图和切图地址
             */
            //isHttp 判断是否是网络图片
            //获取源图的后缀
            val inputUrl = if ((input.size > 0)) input[0] else ""
            // Only the first path decides the source Uri and the destination extension, and the
            // whole list reaches the crop screen only through setCutListData. With ["/a.jpg",
            // "/b.png"] the destination ends in ".jpg".
            val httpUrl = isHttp(inputUrl)
            val imgExtension = getImgExtension(inputUrl)
            //源图
            val sourceUri = if (httpUrl) {
                Uri.parse(inputUrl)
            } else {
                Uri.fromFile(File(inputUrl))
            }
            //切图地址
            val destinationUri = Uri.fromFile(
                File(
                    getDiskCacheDir(context),
                    System.currentTimeMillis().toString() + imgExtension
                )
            )
            // Applies the 1:1 ratio, the 1024 cap and the options built in this apply block, then
            // starts the crop screen from the activity.
            UCropMulti.of(sourceUri, destinationUri)
                .withAspectRatio(IMG_ASPECT_WIDTH, IMG_ASPECT_HEIGHT)
                .withMaxResultSize(IMG_MAX_WIDTH, IMG_MAX_HEIGHT)
                .withOptions(
                    this
                )
                .start(context)
        }
    }

    /**
     * 将input压缩为正方形
     */
    @JvmStatic
    fun crop(input: String?, context: Activity?) {
        // The parameters are in reverse order from crop(Activity?, String?), and that order is
        // what picks this single-image UCrop path. Only null is rejected here, so a blank path is
        // still turned into a file Uri.
        if (input == null || context == null) {
            Logger.e(TAG, "compressWithUi :: input or activity is null : input = $input, activity = $context")
            return
        }
        Logger.i(TAG, "compressWithUi :: input = $input, activity = $context")
        /**
         * 1、设置裁剪参数options
         */
        UCrop.Options().apply {
            val toolbarColor = getTypeValueColor(context, ColorRes.toolbarColor)
            val statusBarColor = getTypeValueColor(context, ColorRes.statusBarColor)
            val toolbarWidgetColor = getTypeValueColor(context, ColorRes.toolbarWidgetColor)
            setToolbarColor(toolbarColor)
            setStatusBarColor(statusBarColor)
            setToolbarWidgetColor(toolbarWidgetColor)
            setCircleDimmedLayer(true)
            setShowCropFrame(true)
            setShowCropGrid(true)
            setCompressionQuality(90)
            setHideBottomControls(false)
            setFreeStyleCropEnabled(false)

            /**
             * 2、设置源图和切图地址
             */
            //isHttp 判断是否是网络图片
            val httpUrl = isHttp(input)
            //获取源图的后缀
            val imgExtension = getImgExtension(input)
            //源图
            val sourceUri = if (httpUrl) {
                Uri.parse(input)
            } else {
                Uri.fromFile(File(input))
            }
            //切图地址
            val destinationUri = Uri.fromFile(
                File(
                    getDiskCacheDir(context),
                    System.currentTimeMillis().toString() + imgExtension
                )
            )

            // Uses the same ratio, cap and destination scheme as the list path, but UCrop crops
            // just this one image.
            UCrop.of(sourceUri, destinationUri)
                .withAspectRatio(IMG_ASPECT_WIDTH, IMG_ASPECT_HEIGHT)
                .withMaxResultSize(IMG_MAX_WIDTH, IMG_MAX_HEIGHT)
                .withOptions(this)
                .start(context)
        }
    }

}
