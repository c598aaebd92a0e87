/*
 * Top-level functions that each hand their first argument, as receiver, to the extension of the
 * same name, together with the remaining arguments, and return that extension's result. They let
 * code call those extensions as ordinary functions.
 */
package im.actor.sdk.util

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Paint
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import im.actor.core.entity.Avatar
import im.actor.core.entity.AvatarImage
import im.actor.core.entity.Dialog
import im.actor.core.entity.FileReference
import im.actor.core.entity.Peer
import kotlinx.coroutines.GlobalScope

// The plain-call forms, f(receiver, args), of the extensions in Extensions.kt that Kotlin callers
// use (Kotlin cannot call an extension with its receiver as the first argument).

fun getColorCompat(context: Context, colorId: Int): Int = context.getColorCompat(colorId)

/**
 * The extension's nullable result is passed back as it is.
 */
fun showSafe(builder: AlertDialog.Builder): AlertDialog? = builder.showSafe()

fun showSafe(dialog: AlertDialog) = dialog.showSafe()

fun showSafe(toast: Toast) = toast.showSafe()

/**
 * The GlobalScope object is passed as the receiver, and func is handed on unchanged.
 */
@Suppress("DEPRECATION")
fun launchMain(scope: GlobalScope, func: () -> Unit) = scope.launchMain(func)

fun sortDialogByDate(dialogs: List<Dialog>): List<Dialog> = dialogs.sortDialogByDate()

fun spanLinks(textView: TextView, sourceText: String? = null) = textView.spanLinks(sourceText)

fun replaceSmiles(text: CharSequence, fontMetricsInt: Paint.FontMetricsInt): CharSequence =
    text.replaceSmiles(fontMetricsInt)

/**
 * The receiver may be null. A null reference goes to the extension as it is instead of being
 * rejected here.
 */
fun getDownloadedPath(reference: FileReference?): String? = reference.getDownloadedPath()

fun getAvatarBitmap(peer: Peer, context: Context, size: Int): Bitmap? = peer.getAvatarBitmap(context, size)

fun getAdjustedAvatarImage(avatar: Avatar?): AvatarImage? = avatar.getAdjustedAvatarImage()

fun getCircle(bitmap: Bitmap): Bitmap = bitmap.getCircle()

/**
 * The options come first here but become the receiver. The resource and required size follow in
 * the extension's order.
 */
fun decodeBitmapFromResourceEfficiently(options: BitmapFactory.Options, res: Resources, resId: Int,
                                        reqWidth: Int, reqHeight: Int): Bitmap =
    options.decodeBitmapFromResourceEfficiently(res, resId, reqWidth, reqHeight)
