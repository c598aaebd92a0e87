/*
 * A vertical card that stacks a full-width image, a bold title and a description of at most three
 * lines. bind fills the card from link metadata, collapses any empty part, loads the picture with
 * Picasso and sets a tap to open the link's URL. The views are created once in the constructor,
 * and bind can be called again to refill them.
 */
package im.actor.sdk.view.link;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import im.actor.sdk.view.markdown.AndroidMarkdown;

/**
 * The preview card of a link under a message: the page's picture, title and description. A tap
 * opens the page.
 */
public class LinkPreview extends LinearLayout {

    private final ImageView image;
    private final TextView title;
    private final TextView description;

    public LinkPreview(Context context) {
        this(context, null);
    }

    public LinkPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        image = new ImageView(context);
        // The height follows the picture's aspect ratio inside the full-width, wrap-content
        // layout.
        image.setAdjustViewBounds(true);
        title = new TextView(context);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        description = new TextView(context);
        description.setMaxLines(3);
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(title);
        addView(description);
    }

    public void bind(LinkPreviewMetadata metadata) {
        show(title, metadata.getTitle());
        show(description, metadata.getDescription());
        // With a null or empty picture URL the image is collapsed, so the card shows only its text
        // instead of an empty gap.
        if (metadata.getImageurl() == null || metadata.getImageurl().isEmpty()) {
            image.setVisibility(GONE);
        } else {
            image.setVisibility(VISIBLE);
            Picasso.get().load(metadata.getImageurl()).into(image);
        }
        // Each bind replaces the listener, so a reused card opens the latest URL. openChrome
        // returns without doing anything when the URL is null or empty.
        setOnClickListener(v -> AndroidMarkdown.openChrome(getContext(), metadata.getUrl()));
    }

    private static void show(TextView view, String text) {
        view.setText(text);
        // GONE, not INVISIBLE, so a missing title or description takes no space in the card.
        view.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
