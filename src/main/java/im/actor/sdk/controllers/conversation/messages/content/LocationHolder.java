/*
 * Binds a location message: it sets the state, time and bubble colours, builds a static-map URL
 * from the latitude and longitude, and hands that URL to AttachmentAdapter.DownloadImageTask. The
 * task saves the picture under the cache directory, keyed by the message rid, and passes back the
 * file. The image view's tag holds the rid of the message bound last. Both the bind and the
 * download callback read that tag, so a late download never lands in a row that now shows another
 * message. A tap starts a preview activity with the coordinates as extras.
 */
package im.actor.sdk.controllers.conversation.messages.content;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import im.actor.core.entity.Message;
import im.actor.core.entity.Peer;
import im.actor.core.entity.content.LocationContent;
import im.actor.sdk.ActorStyle;
import im.actor.sdk.R;
import im.actor.sdk.controllers.conversation.messages.MessagesAdapter;
import im.actor.sdk.controllers.conversation.messages.content.preprocessor.PreprocessedData;
import im.actor.sdk.databinding.AdapterDialogLocatonBinding;
import im.actor.sdk.util.SDKFeatures;
import im.actor.sdk.util.Screen;
import im.actor.sdk.util.view.adapter.AttachmentAdapter;
import kotlin.Unit;

/**
 * Renders a place sent from the attach panel: its map picture, fetched once per message into the
 * cache as the group's files show it (the place's pin until then). A tap opens the place on the
 * map screen.
 */
public class LocationHolder extends MessageHolder {

    /**
     * Generated binding of the row layout; every view this holder touches is reached through it.
     */
    private final AdapterDialogLocatonBinding binding;

    public LocationHolder(MessagesAdapter adapter, final View itemView, Peer peer) {
        super(adapter, itemView, false);
        binding = AdapterDialogLocatonBinding.bind(itemView);
        // Until a controller is set, the view shows the location icon; corners are rounded to 4dp
        // and new images fade in over 200 ms.
        binding.image.setHierarchy(new GenericDraweeHierarchyBuilder(itemView.getResources())
                .setFadeDuration(200)
                .setPlaceholderImage(R.drawable.ic_form_location)
                .setRoundingParams(RoundingParams.fromCornersRadius(Screen.dp(4F)).setRoundingMethod(RoundingParams.RoundingMethod.BITMAP_ONLY))
                .build());

        binding.bubbleContainer.setOnClickListener(view -> commonClick(binding.bubbleContainer));
        binding.bubbleContainer.setOnLongClickListener(view -> commonLongClick(binding.bubbleContainer));

        // Runs last, once the binding and both listeners exist.
        onConfigureViewHolder();
    }

    @Override
    protected void bindData(final Message message, long read, long received, boolean isThisAndroid, PreprocessedData contentData, View messageBadge) {
        // The cast assumes this holder only gets location contents; any other content throws
        // ClassCastException here.
        LocationContent location = (LocationContent) message.getContent();
        updateState(binding.stateIcon, read);
        // No edited-label view is passed, so only the time view is filled.
        setTimeAndReactionsAndEditedLabel(binding.time, null);
        setBubbleThemeColor();

        // The marker sits on the centre; %7C is the URL-encoded "|".
        String place = location.getLatitude() + "," + location.getLongitude();
        // the row may show another message by the time its map arrives
        if (!Long.valueOf(message.getRid()).equals(binding.image.getTag())) {
            // Reached only when the rid differs from the tag, e.g. tag 100 and message 200 after
            // the row is recycled: the old controller and image are dropped so the placeholder
            // shows until the new map arrives, while rebinding message 200 keeps its current
            // picture.
            binding.image.setController(null);
            binding.image.getHierarchy().reset();
        }
        // Set before the download starts, so the callback compares against the message bound most
        // recently; boxing to Long makes it equal to Long.valueOf(rid) in both checks.
        binding.image.setTag(message.getRid());
        new AttachmentAdapter.DownloadImageTask(context.getCacheDir(), message.getRid(), file -> {
            // Returns Kotlin's Unit because the callback is a Kotlin function; a file for a rid
            // the row no longer shows is ignored.
            if (!Long.valueOf(message.getRid()).equals(binding.image.getTag())) return Unit.INSTANCE;
            // setOldController lets Fresco reuse the current controller; the file is decoded down
            // to 200×100 dp, the size the URL asks for, where scale=2 requests twice the pixels.
            binding.image.setController(Fresco.newDraweeControllerBuilder()
                    .setOldController(binding.image.getController())
                    .setImageRequest(ImageRequestBuilder.newBuilderWithSource(Uri.fromFile(file))
                            .setResizeOptions(new ResizeOptions(Screen.dp(200F), Screen.dp(100F))).build())
                    .build());
            return Unit.INSTANCE;
        }).execute("https://maps.googleapis.com/maps/api/staticmap?center=" + place
                + "&zoom=15&size=200x100&scale=2&maptype=roadmap&markers=color:red%7C" + place + "&key=" + SDKFeatures.getApiKey());

        manageForwardAndReply(binding.quote, binding.forwardLine, binding.forwardTv, message.getQuote());
        addBadge(binding.badgeContainerFBL, messageBadge, true);
    }

    /**
     * Opens the place where the app's map screen takes it ("latitude", "longitude").
     */
    @Override
    public void onClick(Message message) {
        // The action is a fixed prefix plus the app's package name, so only an activity declaring
        // that exact action opens; if none does, startActivity throws ActivityNotFoundException.
        LocationContent location = (LocationContent) message.getContent();
        context.startActivity(new Intent("im.actor.locationPreview_" + context.getPackageName())
                .putExtra("latitude", location.getLatitude())
                .putExtra("longitude", location.getLongitude()));
    }

    /**
     * Light text on a dark bubble, dark text on a light one.
     */
    private void setBubbleThemeColor() {
        int colorBubble = getMessageColor();
        setBubbleInNoCaption(binding.bubbleContainer, colorBubble);

        // One darkness test drives the time, quote sender and quote body colours, so all of them
        // stay readable on the same bubble colour.
        boolean dark = ActorStyle.isColorDark(colorBubble);
        int text = ContextCompat.getColor(context, dark ? R.color.light_grey_dash : R.color.dark_grey_dash);
        binding.time.setTextColor(text);
        // The quote's sender is white on a dark bubble and the primary colour on a light one.
        binding.quote.setSenderTextColor(dark ? Color.WHITE : ContextCompat.getColor(context, R.color.material_primary));
        binding.quote.setBodyTextColor(text);
    }
}
