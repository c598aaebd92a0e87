/*
 * Holds shared UI and data helpers: a Coil image loader setup, a recursive read-only styling pass
 * over a view tree, and conversion of pinned dialogs to sorted id arrays. A further helper reads a
 * content URI's display name. readOnlyTheme walks direct children, disables and recolours each by
 * its widget type, then recurses into nested ViewGroups, so the whole subtree is styled. The
 * colour helpers black and grey200 feed that styling, and grey200 switches its resource in night
 * mode.
 */
package im.actor.core.utils

import android.content.ContentResolver
import android.content.Context
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Build
import android.provider.OpenableColumns
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.Switch
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.view.children

import coil.ComponentRegistry
import coil.ImageLoader
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.fetch.VideoFrameFileFetcher
import coil.fetch.VideoFrameUriFetcher

import com.google.android.material.textfield.TextInputLayout

import im.actor.sdk.R
import im.actor.sdk.controllers.dialogs.PinnedDialogModel
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.getColorCompat
import im.actor.sdk.view.DividerView

import java.io.File

fun buildImageLoader(context: Context): ImageLoader {
    // ImageDecoderDecoder is used on API 28 and later and GifDecoder otherwise; the video frame
    // fetchers are registered for both File and Uri data, so either kind of video source yields a
    // frame image.
    val componentRegistry = ComponentRegistry()
        .newBuilder()
        .add(if (Build.VERSION.SDK_INT >= 28) ImageDecoderDecoder() else GifDecoder())
        .add(VideoFrameFileFetcher(context), File::class.java)
        .add(VideoFrameUriFetcher(context), Uri::class.java)
        .build()

    return ImageLoader.Builder(context)
        .availableMemoryPercentage(0.1) // Use 10% of the application's available memory.
        .componentRegistry(componentRegistry)
        .build()
}

/**
 * Apply read only theme to view
 *
 * @param changeBackgroundColor if apply background color workaround otherwise it remains default
 */
@JvmOverloads
fun ViewGroup.readOnlyTheme(changeBackgroundColor: Boolean = true): ViewGroup {
    // children covers only direct children; deeper levels are reached by the recursive call at the
    // end of the loop.
    for (v in this.children) {
        v.isEnabled = false
        if (changeBackgroundColor) {
            // The background is replaced only when one exists, and never for Buttons,
            // DividerViews, views tagged "skip_read_only_background", or views whose resource
            // entry name starts with "formElementTitle"; runCatching turns an id with no resource
            // entry into null rather than an exception.
            if (v !is Button
                && v !is DividerView
                && !(v.tag is String
                        && v.tag == "skip_read_only_background")
                && !(v.id != -1
                        && runCatching { resources.getResourceEntryName(v.id) }.getOrNull()
                            ?.startsWith("formElementTitle") == true
                        )
            ) {
                if (v.background != null) {
                    v.greyBackground()
                }
            }
        }
        if (v is EditText) {
            val view = v
            view.setTextColor(black(context))
            view.setHintTextColor(getColorCompat(context, im.actor.sdk.R.color.grey_600))
        } else if (v is TextInputLayout) {
            val input = v
            // The layout is re-enabled right after the loop disabled it, while the recursion below
            // still disables its inner children.
            input.isEnabled = true
            input.setBoxBackgroundColor(grey200(context))
            input.setBoxStrokeColor(getColorCompat(context, im.actor.sdk.R.color.grey_600))
            input.defaultHintTextColor =
                ColorStateList.valueOf(getColorCompat(context, im.actor.sdk.R.color.grey_600))
        } else if (v is Button) {
            // Switch is a Button subclass, so this check keeps switches out of the button
            // recolouring.
            if (v !is Switch) {
                v.setBackgroundColor(grey200(context))
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    v.backgroundTintList = ColorStateList.valueOf(grey200(context))
                }
                v.setTextColor(black(context))
            }
        } else if (v is TextView) {
            // TextViews without a background keep their original text colour.
            if (v.background != null) {
                v.setTextColor(black(context))
            }
        } else if (v is AppCompatImageView) {
            val imageView = v
            if (imageView.id != -1) {
                // Image views whose id entry name starts with "delete" are hidden, so no delete
                // control stays visible in read-only mode.
                if (runCatching { resources.getResourceEntryName(imageView.id) }.getOrNull()
                        ?.startsWith("delete") == true) {
                    imageView.visibility = View.GONE
                }
            }
        }
        // A ViewGroup that also matched a branch above, such as TextInputLayout, gets both that
        // styling and this recursive pass.
        if (v is ViewGroup) {
            v.readOnlyTheme(changeBackgroundColor)
        }
    }
    return this
}

fun View.greyBackground() {
    setBackgroundResource(im.actor.sdk.R.drawable.round_background_readonly_text_input)
}

fun black(context: Context): Int {
    return ContextCompat.getColor(context, im.actor.sdk.R.color.material_background_dark)
}

fun grey200(context: Context): Int {
    return if (LayoutUtil.inNightMode(context)) {
        ContextCompat.getColor(context, im.actor.sdk.R.color.material_night_light)
    } else {
        ContextCompat.getColor(context, im.actor.sdk.R.color.grey_200)
    }
}

/**
 * Null or empty input gives null, but if every item is filtered out the result is an empty array;
 * for example, parentFilterIds 1 and 2 with filterId 1 keep only the first item, and a null
 * filterId keeps all; ids are sorted ascending.
 */
fun List<PinnedDialogModel>?.mapPinnedDialogModelToLongArray(filterId: Long?): Array<Long>? {
    return if (this.isNullOrEmpty())
        null
    else
        this.filter {
            filterId == null || it.parentFilterId == filterId
        }.map { it.peerUniqueId }.sorted().toTypedArray()
}

fun Uri.retrieveFileName(contentResolver: ContentResolver): String? {
    try {
        return contentResolver.query(
            this,
            null,
            null,
            null,
            null
        )?.use {
            // The cursor is closed by use; a missing name column gives index -1, or an empty
            // cursor leaves no current row, and either makes getString throw, which the catch
            // turns into null.
            it.getColumnIndex(OpenableColumns.DISPLAY_NAME).let { nameIndex ->
                it.moveToFirst()
                it.getString(nameIndex)
            }
        }
    } catch (e: Exception) {
        return null
    }
}
