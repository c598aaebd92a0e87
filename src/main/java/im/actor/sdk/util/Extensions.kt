/*
 * Kotlin extension functions used across the SDK's Android UI: guarded dialog and toast display,
 * visibility toggles, bitmap cropping and sampled decoding, rich message text, and image loading
 * for messages and peer avatars. Message text goes through spanLinks into processSpan, which
 * applies markdown, Linkify, mention and hashtag spans and then smiley replacement, after which
 * spanLinks wires long-press copying and touch handling. Document images go through
 * loadWithMessageId, which binds the file and either shows a blurred fast thumbnail through
 * loadThumbnail or hides the view until Coil loads the downloaded file. Avatar bitmaps chain
 * getAdjustedAvatarImage, getDownloadedPath, getRoundedBitmapDrawable and getSquaredBitmap, and
 * fall back to a placeholder drawable.
 */
package im.actor.sdk.util

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.util.Linkify
import android.util.Patterns
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.RoundedBitmapDrawable
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import androidx.core.text.HtmlCompat

import coil.Coil
import coil.request.ImageRequest

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import im.actor.core.Messenger
import im.actor.core.entity.Avatar
import im.actor.core.entity.AvatarImage
import im.actor.core.entity.Dialog
import im.actor.core.entity.FileReference
import im.actor.core.entity.GroupType
import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.core.entity.PeerType
import im.actor.core.entity.content.DocumentContent
import im.actor.core.entity.content.FastThumb
import im.actor.core.entity.content.FileRemoteSource
import im.actor.core.viewmodel.FileVM
import im.actor.core.viewmodel.FileVMCallback
import im.actor.runtime.Storage
import im.actor.runtime.files.FileSystemReference
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.controllers.conversation.view.FastThumbLoader
import im.actor.sdk.controllers.conversation.view.HashTagSpan
import im.actor.sdk.controllers.conversation.view.MentionSpan
import im.actor.sdk.util.images.ops.ImageLoading
import im.actor.sdk.view.BaseUrlSpan
import im.actor.sdk.view.avatar.AvatarPlaceholderDrawable
import im.actor.sdk.view.emoji.smiles.Smiles
import im.actor.sdk.view.markdown.AndroidMarkdown

import java.io.File
import java.util.regex.Matcher
import java.util.regex.Pattern

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * A null argument leaves the current text untouched rather than clearing it; compact mode puts
 * block elements on separate lines without extra blank lines.
 */
fun TextView.fromHtml(html: String?) {
    if (html != null) {
        this.text = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_COMPACT)
    }

}

/**
 * Any exception from show() is printed and swallowed, so callers must handle a null result instead
 * of the created dialog.
 */
fun AlertDialog.Builder.showSafe(): AlertDialog? {
    return try {
        show()
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

/**
 * Same guard as the builder variant, but nothing is returned, so a failed show is only visible in
 * the log.
 */
fun AlertDialog.showSafe() {
    try {
        show()
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun Toast.showSafe() {
    try {
        show()
    } catch (e: Exception) {
        e.printStackTrace()
    }
}


/**
 * View extensions
 */

fun View.gone() {
    // GONE removes the view from layout, unlike invisible() further down, which keeps its space.
    this.visibility = View.GONE
}

fun View.visible() {
    this.visibility = View.VISIBLE
}

/**
 * Bitmap extensions
 */


fun Bitmap.getCircle(): Bitmap {
    // Produces a circular copy of the bitmap with transparent corners; the circle's diameter is
    // the width, so a non-square source is clipped at the top and bottom or leaves gaps.
    val output = Bitmap.createBitmap(width, height,
            Bitmap.Config.ARGB_8888)
    val canvas = Canvas(output)

    val color = -0xbdbdbe
    val paint = Paint()
    val rect = Rect(0, 0, width, height)

    paint.isAntiAlias = true
    // Clears the new bitmap to fully transparent so that only the circle drawn next has alpha.
    canvas.drawARGB(0, 0, 0, 0)
    paint.color = color

    canvas.drawCircle(width / 2f, height / 2f, width / 2f, paint)

    // SRC_IN keeps source pixels only where the destination is opaque, so the circle acts as a
    // mask and its own fill color is replaced by the image.
    paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    canvas.drawBitmap(this, rect, rect, paint)

    return output
}

/**
 * Two-pass decode: the first pass reads only the dimensions into outWidth and outHeight, the
 * second decodes with the computed sample size; the required size is given in dp and converted
 * through Screen.dp.
 */
fun BitmapFactory.Options.decodeBitmapFromResourceEfficiently(res: Resources, resId: Int, reqWidth: Int, reqHeight: Int): Bitmap {
    this.inJustDecodeBounds = true
    BitmapFactory.decodeResource(res, resId, this)

    this.inSampleSize = calculateInSampleSize(this, Screen.dp(reqWidth), Screen.dp(reqHeight))

    // Must be reset, otherwise the second decode would again return no pixels.
    this.inJustDecodeBounds = false

    return BitmapFactory.decodeResource(res, resId, this)
}

/**
 * Returns the largest power of two that keeps both halved dimensions at or above the request; for
 * example 4000x3000 against 500x500 halves to 2000x1500, the loop passes at 1 and 2, stops at 4
 * (500x375, height below 500), and returns 4.
 */
private fun calculateInSampleSize(options: BitmapFactory.Options,
                                  reqWidth: Int, reqHeight: Int): Int {
    val height = options.outHeight
    val width = options.outWidth
    var inSampleSize = 1

    // An image already within the requested size keeps a sample size of 1.
    if (height > reqHeight || width > reqWidth) {

        val halfHeight = height / 2
        val halfWidth = width / 2

        while ((halfHeight / inSampleSize) >= reqHeight
                && (halfWidth / inSampleSize) >= reqWidth) {
            inSampleSize *= 2
        }
    }

    return inSampleSize
}

fun Context.getColorCompat(colorId: Int): Int {
    return ContextCompat.getColor(this, colorId)
}

@Deprecated("use lifecycleScope of each fragment",
replaceWith = ReplaceWith(expression = "lifecycleScope.launch(Dispatchers.Main)",
imports = ["kotlinx.coroutines.launch", "kotlinx.coroutines.Dispatchers"]))
/**
 * Runs the lambda on the main dispatcher in GlobalScope, so the work is not tied to any lifecycle
 * and is not cancelled when a screen closes.
 */
fun GlobalScope.launchMain(func :()->Unit) {
    this.launch(Dispatchers.Main) {
       func.invoke()
    }
}

/**
 * Returns a new sequence with smileys replaced, without font metrics, unlike the TextView variant
 * below.
 */
fun CharSequence.repalceSmiles(): CharSequence {
    return Smiles.replaceSmile(this)
}

/**
 * Uses the view's own font metrics so the smiley images are sized to the current text.
 */
fun TextView.repalceSmiles() {
    text = Smiles.replaceSmile(text, paint.fontMetricsInt)
}

fun CharSequence.replaceSmiles(fontMetricsInt :Paint.FontMetricsInt) : CharSequence {
    return Smiles.replaceSmile(this, fontMetricsInt)
}

/**
 * Crops the largest centered square; for 400x300, diff is 200 - 150 = 50, so the 300x300 square
 * starts at x 50, and for a square source diff is 0.
 */
fun Bitmap.centerCrop(): Bitmap {
    val isHorizontal = width >= height
    val targetBitmap = when {
        isHorizontal -> {
            val ratio = height
            val diff = width / 2 - height / 2
            Bitmap.createBitmap(this, (diff), 0,
                    ratio, ratio)
        }
        else -> {
            val ratio = width
            val diff = height / 2 - width / 2
            Bitmap.createBitmap(this, 0, diff,
                    ratio, ratio)
        }
    }
    return targetBitmap
}


/**
 * GlobalScope.launch without a dispatcher runs on Dispatchers.Default, so the runnable must not
 * touch views.
 */
fun Runnable.runInBack() {
    GlobalScope.launch {
        this@runInBack.run()
    }
}

/**
 * Dialogs extensions
 */

fun List<Dialog>.sortDialogByDate(): List<Dialog> = this.sortedByDescending { it.sortDate }




/**
 * Collapses the text to maxLine lines with a trailing label and toggles between the collapsed and
 * full forms on tap. The full text is kept in the view's tag, which this function and its click
 * handler both read.
 */
fun TextView.makeTextViewResizable(maxLine: Int, showMore: Boolean = true) {
    // The tag is only set on the first call, so later calls triggered by a tap still restore the
    // original full text and never a truncated one.
    if (tag == null) {
        tag = this.text
    }
    val vto = viewTreeObserver
    // Line counts and the layout exist only after measurement, so the work waits for the next
    // global layout pass.
    vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            val obs = viewTreeObserver
            // The listener removes itself at once so that the setText below, which triggers
            // another layout, does not run it again.
            obs.removeOnGlobalLayoutListener(this)


            val text =  when {
                showMore -> {
                    // Text that already fits is left untouched, with no label and no span.
                    if (lineCount <= maxLine) {
                        return
                    }
                    val seeMore = this@makeTextViewResizable.context.resources.getString(R.string.seeMore)
                    // Cut point is the end of the last visible line minus room for a space and the
                    // label; with a label of length 8 and a line end of 120, 111 characters are
                    // kept, and maxOf stops the index going negative for short lines.
                    val lineEndIndex = layout.getLineEnd(maxLine - 1)
                    val builder = SpannableStringBuilder()
                    builder.append(this@makeTextViewResizable.text.subSequence(0,
                            maxOf(0, lineEndIndex - (seeMore.length + 1))))
                            .append(" ")
                            .append(seeMore)
                    builder
                }
                else -> {
                    // The expanded form always appends the label to the full text from the tag,
                    // whatever its line count.
                    val seeLess = this@makeTextViewResizable.context.resources.getString(R.string.seeLess)
                    val builder = SpannableStringBuilder()
                    val oldText = tag as CharSequence
                    builder.append(oldText).append(seeLess)
                    builder

                }
            }


            val spanString = SpannableStringBuilder(text)
            // The span is only attached when the built text contains the label, so nothing is
            // clickable if it is absent.
            if (text.contains((if (showMore) {
                        this@makeTextViewResizable.context.resources.getString(R.string.seeMore)
                    } else {
                        this@makeTextViewResizable.context.resources.getString(R.string.seeLess)
                    }))) {
                spanString.setSpan(object : ClickableSpan() {
                    override fun updateDrawState(ds: TextPaint) {
                        ds.isUnderlineText = false
                        ds.color = ContextCompat.getColor(this@makeTextViewResizable.context, R.color.material_primary)
                        ds.typeface = Fonts.bold()
                    }

                    // Restores the full text and re-runs this function with the flag flipped,
                    // which re-registers a layout listener that builds the other form.
                    override fun onClick(view: View) {
                        this@makeTextViewResizable.setText(tag as CharSequence,
                                TextView.BufferType.SPANNABLE)
                        this@makeTextViewResizable.makeTextViewResizable(maxLine, !showMore)
                        this@makeTextViewResizable.requestLayout()
                    }
                }, text.lastIndexOf(when {
                    showMore -> this@makeTextViewResizable.context.resources.getString(R.string.seeMore)
                    else -> this@makeTextViewResizable.context.resources.getString(R.string.seeLess)
                }),
                 text.lastIndexOf(when {
                    showMore -> this@makeTextViewResizable.context.resources.getString(R.string.seeMore)
                    else -> this@makeTextViewResizable.context.resources.getString(R.string.seeLess)

                }) + when {
                    showMore -> this@makeTextViewResizable.context.resources.getString(R.string.seeMore).length
                    else -> this@makeTextViewResizable.context.resources.getString(R.string.seeLess).length

                }
                    , 0)
            }

            this@makeTextViewResizable.setText(spanString,
                    TextView.BufferType.SPANNABLE)
            // LinkMovementMethod is what dispatches taps to the ClickableSpan; without it onClick
            // is never called.
            this@makeTextViewResizable.movementMethod = LinkMovementMethod.getInstance()
        }
    })
}

/**
 * The reified type is captured in an anonymous TypeToken so generic arguments survive, for example
 * fromJson<List<String>>(json) yields a typed list rather than raw maps.
 */
inline fun <reified T: Any> Gson.fromJson(json: String): T =
        this.fromJson(json, object : TypeToken<T>() {}.type)

/**
 * A null sourceText sets an empty string; otherwise the text is processed into spans before the
 * copy and touch listeners are attached.
 */
fun TextView.spanLinks(sourceText: String? = null) {
    val spanned = sourceText?.let { processSpan(it, context) } ?: ""

    val self = this

    self.text = spanned

    self.setTextIsSelectable(true)
    self.movementMethod = CustomLinkMovementMethod()

    // Shared between the two listeners: set when a long press is consumed so that the following
    // ACTION_UP does not also count as a click.
    var isLongClick = false

    self.setOnLongClickListener {
        // Only an active, non-empty selection is considered; with no selection the long press is
        // not consumed and normal handling continues.
        val resultText = if (text.isNotEmpty() && hasSelection() && selectionStart != -1 && selectionEnd != -1) {
            text.subSequence(selectionStart, selectionEnd).toString()
        } else {
            return@setOnLongClickListener false
        }

        if (resultText.isEmpty())
            return@setOnLongClickListener false

        val pattern = Patterns.WEB_URL
        val matcher = pattern.matcher(resultText)
        val phoneMatcher = Patterns.PHONE.matcher(resultText)
        val emailMatcher = Patterns.EMAIL_ADDRESS.matcher(resultText)
        val usernameMatcher = Pattern.compile("""@[a-zA-Z0-9_]{5,256}""").matcher(resultText)
        val hashTagMatcher = Pattern.compile("(#(?:[^\\x00-\\x7F]|\\w)+)").matcher(resultText)

        // Order decides the label: email comes first because the domain part of an address would
        // also satisfy the web URL pattern, and the first match picks the toast text and the clip
        // label.
        val message = when {
            emailMatcher.find() -> context.getString(R.string.toast_email_copied) to "Email"
            matcher.find() -> context.getString(R.string.toast_link_copied) to "Link"
            usernameMatcher.find() -> context.getString(R.string.toast_username_copied) to "Username"
            phoneMatcher.find() -> context.getString(R.string.toast_phone_copied) to "Phone"
            hashTagMatcher.find() -> context.getString(R.string.toast_hash_tag_copied) to "HashTag"
            else -> {
                // Selections that match nothing are still consumed so the text view's own
                // long-press behavior does not run; nothing is copied.
                isLongClick = true
                return@setOnLongClickListener true
            }
        }

        val clipboard =
                context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
        val clip = ClipData.newPlainText(message.second, resultText)

        if (clipboard != null) {
            clipboard.setPrimaryClip(clip)
            Toast.makeText(context, message.first, Toast.LENGTH_SHORT).show()
            isLongClick = true
            return@setOnLongClickListener true
        }
        // Reached only when no clipboard service is available, leaving the long press unconsumed.
        false
    }

    self.setOnTouchListener { v, event ->
        if (event.action == MotionEvent.ACTION_UP) {
            // Swallows the release that ends a consumed long press so no click or link activation
            // follows it.
            if (isLongClick) {
                isLongClick = false
                return@setOnTouchListener true
            }
            // Every other release calls performClick explicitly and then still passes the event to
            // onTouchEvent, whose own posted click is then cancelled.
            self.performClick()
        }
        // Each new touch sequence starts with the flag cleared.
        if (event.action == MotionEvent.ACTION_DOWN) {
            isLongClick = false
        }
        val handled = v.onTouchEvent(event)
        if (event.action == MotionEvent.ACTION_UP) {
            // Cancels clicks that onTouchEvent posted while handling the release, since
            // performClick was already called above.
            v.cancelPendingInputEvents()
        }
        handled
    }
}

/**
 * Markdown extensions
 */

private fun processSpan(text: String, context: Context): SpannableString {
    // The \B before the at sign means the character before it is not a word character, so the
    // address part of an email such as name@example is not taken as a mention; names are 5 to 32
    // characters.
    val mentionPattern = Pattern.compile("\\B(@)([0-9a-zA-Z_]{5,32})")
    val span = SpannableString(text)

    // Markdown output is used when present, otherwise the plain spannable copy of the input.
    var out: Spannable = AndroidMarkdown.processText(context, text) ?: span

    // Linkify runs after markdown, so its URL spans are placed on the markdown result rather than
    // the raw input.
    Linkify.addLinks(out, Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES or Linkify.PHONE_NUMBERS)

    // fixing custom spans
    fixLinkifyCustomLinks(out, mentionPattern, true, context)
    spanHashTag(out, context)

    // adding emoji
    return SpannableString(Smiles.replaceSmile(out))
}

/**
 * Matches run on toString() of the spannable, whose characters line up one to one with the
 * spannable, so match offsets can be used as span bounds directly.
 */
private fun fixLinkifyCustomLinks(out: Spannable, p: Pattern,
                                  isMention: Boolean, context: Context) {
    val matcher = p.matcher(out.toString())

    // The span color is chosen per call from the current night-mode state, so already built text
    // keeps its color after a theme switch.
    val color =  if (LayoutUtil.inNightMode(context)){
        R.color.link_blue
    } else {
        R.color.material_primary
    }

    while (matcher.find()) {
        val span = when {
            // The mention span receives the name without the leading at sign, since substring(1)
            // drops the first character.
            isMention -> MentionSpan(matcher.group().substring(1), context, false, color)
            else ->  BaseUrlSpan(matcher.group(), false)
        }
        out.setSpan(span, matcher.start(), matcher.end(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}

/**
 * A hashtag is a hash sign followed by one or more word or non-ASCII characters, so #tag_1 and
 * tags in non-Latin scripts match, while a lone hash sign does not.
 */
private fun spanHashTag(spannable: Spannable, context: Context) {
    var m: Matcher
    val hashPattern =
            Pattern.compile("(#(?:[^\\x00-\\x7F]|\\w)+)")

    m = hashPattern.matcher(spannable.toString())

    val color =  if (LayoutUtil.inNightMode(context)){
        R.color.link_blue
    } else {
        R.color.material_primary
    }

    while (m.find()) {
        val hash = m.group()
        // The empty lambda gives the span nothing to do on click beyond what HashTagSpan does
        // itself.
        val span = HashTagSpan(context, hash, color) { }
        spannable.setSpan(span, m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}

/**
 * Load File from conversation message
 */

@SuppressLint("SetTextI18n")
fun ImageView.loadWithMessageId(messageId: Long = 0, peer: Peer, isEdit: Boolean,
                                loadThumbnail: Boolean = false, callback: FileVMCallback? = null): FileVM? {
    (ActorSDKMessenger.messenger().moduleContext.messagesModule.getConversationEngine(peer).getValue(messageId) as Message?)?.let { message ->
        val content = message.content as DocumentContent

        // Only remotely stored documents are bound; any other source, or a message not found in
        // the conversation engine, makes the function return null.
        if (content.source is FileRemoteSource) {
            val source = content.source as FileRemoteSource

            // The returned FileVM is the binding handle; each callback forwards to the caller's
            // callback first and then updates this view.
            return ActorSDKMessenger.messenger().bindFile(source.fileReference, true, object : FileVMCallback {
                override fun onNotDownloaded() {
                    callback?.onNotDownloaded()
                    when {
                        // While the file is not yet available, the view shows the blurred fast
                        // thumbnail when requested, otherwise it is hidden until the download
                        // finishes.
                        loadThumbnail -> loadThumbnail(content.fastThumb)
                        else -> invisible()
                    }


                }

                override fun onDownloading(progress: Float) {
                    callback?.onDownloading(progress)
                    when {
                        loadThumbnail -> loadThumbnail(content.fastThumb)
                        else -> invisible()
                    }
                }

                @SuppressLint("MissingPermission")
                override fun onDownloaded(reference: FileSystemReference) {
                    callback?.onDownloaded(reference)
                    visible()
                    // The descriptor of the downloaded reference is opened as a local file and
                    // handed to Coil, which decodes it asynchronously into this view.
                    val img = File(reference.descriptor)
                    val imageLoader = Coil.imageLoader(context)
                    val request = ImageRequest.Builder(context)
                            .data(img)
                            .target(this@loadWithMessageId)
                            .apply {
                                // When editing, hardware bitmaps are disallowed, so the loaded
                                // bitmap is a software one whose pixels can be read and drawn
                                // onto.
                                allowHardware(!isEdit)
                            }
                            .build()
                    imageLoader.enqueue(request)
                }
            })
        }
    }
    return null
}

/**
 * Decoding, blurring and scaling run on a background coroutine; every view change is sent back to
 * the main thread through launchMain.
 */
fun ImageView.loadThumbnail(fastThumb: FastThumb?) {
    GlobalScope.launch {
        if (fastThumb != null) {
            try {
                val bmp = fastThumb.image
                val loadBitmap = ImageLoading.loadBitmap(bmp)
                // The thumbnail is blurred with radius 7 before display, so its low resolution is
                // not visible as pixels.
                var blurBitmap = FastThumbLoader.blur(context, loadBitmap, 7f)

                // Scales the blurred image to fit inside the view with its aspect ratio kept; for
                // a 300x200 view and a 60x20 thumbnail the ratios are 5 and 10, the smaller wins
                // and the result is 300x100. An unmeasured view of size 0 skips scaling.
                if (width > 0 && height > 0) {
                    val widthRatio = width.toDouble() / blurBitmap.width.toDouble()
                    val heightRatio = height.toDouble() / blurBitmap.height.toDouble()
                    val scaleRatio = minOf(widthRatio, heightRatio)
                    val targetWidth = (blurBitmap.width.toDouble() * scaleRatio).toInt()
                    val targetHeight = (blurBitmap.height.toDouble() * scaleRatio).toInt()
                    blurBitmap = Bitmap.createScaledBitmap(blurBitmap, targetWidth, targetHeight, true)
                }
                GlobalScope.launchMain {
                    setImageBitmap(blurBitmap)
                    visible()
                }
            } catch (e: Exception) {
                // Any decoding or blurring failure hides the view instead of showing a partial
                // image.
                GlobalScope.launchMain { invisible() }
            }
        } else {
            GlobalScope.launchMain { invisible() }
        }
    }
}

fun ImageView.removeImage() {
    // Enqueues a Coil request targeting this view with 0 as its data and hardware bitmaps turned
    // off.
    val imageLoader = Coil.imageLoader(context)
    val request = ImageRequest.Builder(context)
            .target(this)
            .data(0)
            .apply {
                allowHardware(false)
            }
            .build()
    imageLoader.enqueue(request)
}

/**
 * Views extensions
 */

fun View.invisible() {
    // INVISIBLE hides the view but keeps its place in layout, so surrounding views do not shift.
    this.visibility = View.INVISIBLE
}

fun EditText.setCustomError(errorTextId: Int) {
    // Resolves the string resource and delegates to the String variant.
    setCustomError(context.getString(errorTextId))


}

fun EditText.setCustomError(errorText: String) {
    // Focus is requested first because an EditText shows its error popup only while it has focus.
    requestFocus()
    setError(errorText,
            ActorStyle.tintDrawable(R.drawable.ic_error_micro,
                    ContextCompat.getColor(context, R.color.material_primary_red),
                    context))

}

/**
 * Peer extensions
 */

fun Peer.getAvatarBitmap(context: Context, size: Int ): Bitmap? {
    // Uses the shared messenger from ActorSDKMessenger for the file lookup.
    return getAvatarBitmap(context, ActorSDKMessenger.messenger(), size)
}

fun Peer.getAvatarBitmap(context: Context, messenger: Messenger, size: Int): Bitmap? {
    // Private peers take their avatar from the users collection and groups from the groups
    // collection; any other peer type has no avatar and always ends with the placeholder.
    val avatar: Avatar? = when (peerType) {
        PeerType.PRIVATE ->
            ActorSDKMessenger.users().getOrNull(peerId.toLong())?.avatar?.get()
        PeerType.GROUP -> ActorSDKMessenger.groups().getOrNull(peerId.toLong())?.avatar?.get()
        else -> null
    }

    val fileReference = avatar.getAdjustedAvatarImage()?.fileReference
    val path = fileReference.getDownloadedPath(messenger)

    // Any null along the chain (no avatar, file not downloaded, undecodable image) leaves result
    // null and triggers the placeholder branch.
    var result = path?.let {
        context.getRoundedBitmapDrawable(it, size)
    }.getSquaredBitmap(size)

    if (result == null) {
        val group = if (peerType == PeerType.GROUP) ActorSDKMessenger.groups().getOrNull(peerId.toLong()) else null

        // Only one of group and user is looked up, depending on the peer type.
        val user  = if (peerType == PeerType.GROUP) null else ActorSDKMessenger.users().getOrNull(peerId.toLong())

        // The placeholder is built from the name, or an empty string if unknown, together with the
        // peer id, and falls back to GroupType.OTHER for peers without a group.
        val drawable = AvatarPlaceholderDrawable(when {
            peerType == PeerType.GROUP -> group?.name?.get()
            else -> user?.completeName?.get()
        } ?: "", peerId, 18f, 18f, context, group?.groupType ?: GroupType.OTHER)
        result = drawable.getSquaredBitmap(size)
    }

    return result
}

fun Avatar?.getAdjustedAvatarImage(): AvatarImage? = when {
    this == null -> null
    // The large image is chosen when Screen.dp(52f) reaches 100; for example a result of 104
    // selects largeImage and 78 selects smallImage.
    Screen.dp(52f) >= 100 -> this.largeImage
    else -> this.smallImage
}

/**
 * Renders the drawable into a new square bitmap sized by its intrinsic height; a non-positive
 * height, as returned by drawables without an intrinsic size, uses alternativeSize instead.
 */
fun Drawable?.getSquaredBitmap(alternativeSize: Int): Bitmap? {
    if (this == null) {
        return null
    }

    val size = this.intrinsicHeight

    val pathBitmap = Bitmap.createBitmap(
            when {
                size > 0 -> size
                else -> alternativeSize },
            when {
                size > 0 -> size
                else ->alternativeSize
            },
            Bitmap.Config.ARGB_8888)

    val canvas = Canvas(pathBitmap)
    // Bounds must match the canvas, otherwise the drawable would draw at its previous or empty
    // bounds.
    this.setBounds(0, 0, canvas.width, canvas.height)
    this.draw(canvas)

    return pathBitmap
}

/**
 * Returns the local descriptor only when the files module knows a downloaded copy and that file
 * exists with exactly the expected size; a partial or replaced file yields null.
 */
fun FileReference?.getDownloadedPath(messenger: Messenger): String? {
    val reference = this ?: return null
    val descriptor = messenger.moduleContext.filesModule.getDownloadedDescriptor(reference.fileId)
            ?: return null
    val fileReference = Storage.fileFromDescriptor(descriptor)?: return null
    return when {
        !fileReference.isExist || fileReference.size != reference.fileSize -> null
        else -> descriptor
    }
}

/**
 * Uses the shared messenger from ActorSDKMessenger.
 */
fun FileReference?.getDownloadedPath(): String? =
        this.getDownloadedPath(ActorSDKMessenger.messenger())

fun Context.getRoundedBitmapDrawable(descriptor: String, size: Int): RoundedBitmapDrawable? {
    // decodeFile returns null for a missing or undecodable file, and the function returns null
    // then.
    val imgBitmap = BitmapFactory.decodeFile(descriptor) ?: return null
    return RoundedBitmapDrawableFactory.create(this.resources,
            Bitmap.createScaledBitmap(imgBitmap, size, size, false)).apply {
        // A corner radius of half the height turns the square into a circle.
        cornerRadius = intrinsicHeight / 2f
        setAntiAlias(true)
    }
}
