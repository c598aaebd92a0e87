package im.actor.sdk.controllers.conversation.quote;

/**
 * Told by the quote bar when the user drops the quote.
 */
public interface QuoteCallback {

    void onQuoteCancelled();
}
