/*
 * Fragment that shows a closable preview strip, either a link preview or a message being replied
 * to or edited. onCreateView inflates the layout and caches four views. Both setContent overloads
 * write into those views, so they only work while the view exists, and onDestroyView drops the
 * references. The close button goes through onClosed, which forwards to the parent fragment's
 * onQuoteCancelled only when that parent implements QuoteCallback. In any other case the click
 * does nothing.
 */
package im.actor.sdk.controllers.conversation.quote;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.squareup.picasso.Picasso;

import im.actor.core.entity.content.FastThumb;
import im.actor.core.util.StringUtil;
import im.actor.sdk.R;
import im.actor.sdk.controllers.BaseFragment;
import im.actor.sdk.util.images.common.ImageLoadException;
import im.actor.sdk.util.images.ops.ImageLoading;
import im.actor.sdk.view.emoji.smiles.Smiles;
import im.actor.sdk.view.link.LinkPreviewMetadata;

public class QuoteFragment extends BaseFragment {

    private TextView quoteText;

    private TextView senderText;

    private ImageView quote_image;
    private ImageView state_image;

    public QuoteFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View   quoteView = inflater.inflate(R.layout.fragment_quote, container, false);
        quoteText = quoteView.findViewById(R.id.quote_text);
        senderText = quoteView.findViewById(R.id.quote_sender);
        quote_image = quoteView.findViewById(R.id.quote_image);
        state_image = quoteView.findViewById(R.id.state_image);

        // The parent is checked at click time, not when the listener is set, so re-parenting
        // between creation and click is honoured.
        quoteView.findViewById(R.id.ib_close_quote).setOnClickListener(v -> onClosed());
        return quoteView;
    }

    /**
     * Link-preview mode puts the description in the body with emoji replaced. The title becomes
     * the sender line, or that line is hidden when the title is null.
     */
    public void setContent(LinkPreviewMetadata linkPreviewMetadata) {
        quoteText.setText(Smiles.replaceSmile(linkPreviewMetadata.getDescription(), quoteText.getPaint().getFontMetricsInt()));
        if (linkPreviewMetadata.getTitle() == null) {
            goneView(senderText);
        } else {
            senderText.setText(Smiles.replaceSmile(linkPreviewMetadata.getTitle(), quoteText.getPaint().getFontMetricsInt()));
            senderText.setVisibility(View.VISIBLE);
        }
        // With a null or empty URL, state_image keeps whatever drawable it showed before;
        // otherwise Picasso loads the URL into it asynchronously.
        if (!StringUtil.isNullOrEmpty(linkPreviewMetadata.getImageurl())) {
            Picasso.get().load(linkPreviewMetadata.getImageurl()).into(state_image);
        }
        // Link previews never use the thumbnail slot, so it is hidden unconditionally.
        hideThumb();
    }

    /**
     * Reply/edit mode. A null text leaves the previous body text in place, and a null sender hides
     * the sender line. isReply picks the reply icon over the edit icon. A thumb is decoded into
     * the image slot, and without one the slot is hidden.
     */
    public void setContent(String text, String sender, FastThumb thumb, boolean isReply) {
        if (text != null) {
            quoteText.setText(Smiles.replaceSmile(text, quoteText.getPaint().getFontMetricsInt()));
        }
        if (sender == null) {
            goneView(senderText);
        } else {
            senderText.setText(Smiles.replaceSmile(sender, quoteText.getPaint().getFontMetricsInt()));
            senderText.setVisibility(View.VISIBLE);
        }
        if (isReply) {
            // getResources needs the fragment attached to a context when this runs.
            state_image.setImageDrawable(getResources().getDrawable(R.drawable.ic_reply));
        } else {
            state_image.setImageDrawable(getResources().getDrawable(R.drawable.ic_edit));
        }
        if (thumb != null) {
            setFastThumb(thumb);
        } else {
            hideThumb();
        }
    }

    /**
     * On a decode failure the error is printed and the thumbnail is hidden.
     */
    private void setFastThumb(FastThumb fastThumb) {
        try {
            // Decodes the thumb's embedded image bytes into a Bitmap on the calling thread before
            // showing it.
            Bitmap bm = ImageLoading.loadBitmap(fastThumb.getImage());
            quote_image.setImageBitmap(bm);
            quote_image.setVisibility(View.VISIBLE);
        } catch (ImageLoadException e) {
            e.printStackTrace();
            hideThumb();
        }
    }

    private void hideThumb() {
        quote_image.setVisibility(View.GONE);
    }

    private void onClosed() {
        if (getParentFragment() instanceof QuoteCallback) {
            ((QuoteCallback) getParentFragment()).onQuoteCancelled();
        }
    }


    @Override
    public void onDestroyView() {
        // After this, setContent must not be called until onCreateView builds the views again.
        super.onDestroyView();
        quoteText = null;
        senderText = null;
        quote_image = null;
        state_image = null;
    }
}
