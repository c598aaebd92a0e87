/*
 * Turns a chat's message list into a PreprocessedList whose slots line up with the items by index.
 * process reuses a message's earlier result, looked up by rid, while its content, reactions and
 * ext are the very objects it was made from. Otherwise prepare builds the reactions text and the
 * ext's property map, then adds what the content type needs. Texts, captions and contacts' phones
 * get markdown and link spans. Service acts get one Act per changed field. The four rid-keyed maps
 * carry this state between calls, so one processor should serve a chat's list for as long as it
 * lives.
 */
package im.actor.sdk.controllers.conversation.messages.content.preprocessor;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.util.Linkify;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import im.actor.core.api.ApiMapValue;
import im.actor.core.api.ApiMapValueItem;
import im.actor.core.api.ApiMessageReaction;
import im.actor.core.api.ApiRawValue;
import im.actor.core.entity.Message;
import im.actor.core.entity.Peer;
import im.actor.core.entity.content.AbsContent;
import im.actor.core.entity.content.ContactContent;
import im.actor.core.entity.content.DocumentContent;
import im.actor.core.entity.content.ServiceGroupAct;
import im.actor.core.entity.content.TextContent;
import im.actor.runtime.generic.mvvm.ListProcessor;
import im.actor.sdk.ActorStyle;
import im.actor.sdk.controllers.conversation.view.ReactionSpan;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.controllers.conversation.messages.entity.Act;
import im.actor.sdk.view.markdown.AndroidMarkdown;

/**
 * Prepares a chat's messages for binding: texts, captions and contacts' phones with their spans,
 * the changes a service act reports, and the properties of each message's ext. Work done for a
 * message is kept while its content, reactions and ext stay the same.
 */
public class ChatListProcessor implements ListProcessor<Message> {

    private final Peer peer;
    private final Context context;
    /**
     * Four maps keyed by rid: the last prepared data, and the content, reactions and ext it was
     * made from; process writes all four together, so they describe the same preparation.
     */
    private final HashMap<Long, AbsContent> preparedContents = new HashMap<>();
    private final HashMap<Long, List<ApiMessageReaction>> preparedReactions = new HashMap<>();
    private final HashMap<Long, ApiMapValue> preparedExts = new HashMap<>();
    private final HashMap<Long, PreprocessedData> prepared = new HashMap<>();

    public ChatListProcessor(Peer peer, Context context) {
        this.peer = peer;
        this.context = context;
    }

    @Override
    public Object process(List<Message> items, Object previous) {
        // Slot i holds the data for items.get(i), so holders look it up by adapter position.
        PreprocessedData[] data = new PreprocessedData[items.size()];
        for (int i = 0; i < items.size(); i++) {
            Message message = items.get(i);
            PreprocessedData cached = prepared.get(message.getRid());
            // Reuse needs the very same content, reactions and ext objects (==, not equals); an
            // equal but new object is prepared again, and null matches null.
            if (cached != null && preparedContents.get(message.getRid()) == message.getContent()
                    && preparedReactions.get(message.getRid()) == message.getReactions()
                    && preparedExts.get(message.getRid()) == message.getExt()) {
                data[i] = cached;
                continue;
            }
            data[i] = prepare(message);
            // The result and its three sources are stored together for the next call.
            prepared.put(message.getRid(), data[i]);
            preparedContents.put(message.getRid(), message.getContent());
            preparedReactions.put(message.getRid(), message.getReactions());
            preparedExts.put(message.getRid(), message.getExt());
        }
        return new PreprocessedList(data);
    }

    private PreprocessedData prepare(Message message) {
        Map<String, ApiRawValue> properties = new HashMap<>();
        // Without an ext the map stays empty; a key that repeats keeps its last value.
        if (message.getExt() != null) {
            for (ApiMapValueItem item : message.getExt().getItems()) {
                properties.put(item.getKey(), item.getValue());
            }
        }
        // Reactions are prepared for every content type.
        Spannable reactions = reactions(message);
        AbsContent content = message.getContent();
        // Each content takes the first branch it fits; a document without a caption, like any
        // other content, gets just reactions and properties.
        if (content instanceof TextContent) {
            String text = ((TextContent) content).getText();
            return new PreprocessedTextData(reactions, properties, text, spans(text));
        }
        if (content instanceof DocumentContent && ((DocumentContent) content).getCaption() != null) {
            String text = ((DocumentContent) content).getCaption().getText();
            return new PreprocessedTextData(reactions, properties, text, spans(text));
        }
        if (content instanceof ContactContent) {
            // a contact's phones, a line each (a task's files show them under its name)
            String text = TextUtils.join("\n", ((ContactContent) content).getPhones());
            // Phones are joined by newlines, so 111 and 222 become two lines; no phones give an
            // empty string and therefore no spans.
            return new PreprocessedTextData(reactions, properties, text, spans(text));
        }
        if (content instanceof ServiceGroupAct) {
            // acts may be null when the act's JSON cannot be parsed.
            return new PreprocessedServiceData(reactions, properties, acts((ServiceGroupAct) content));
        }
        return new PreprocessedData(reactions, properties);
    }

    /**
     * Each reaction as its emoji and how many gave it, then a space; null when there are none.
     */
    private Spannable reactions(Message message) {
        if (message.getReactions() == null || message.getReactions().isEmpty()) {
            return null;
        }
        SpannableStringBuilder res = new SpannableStringBuilder();
        for (ApiMessageReaction r : message.getReactions()) {
            // Each span covers exactly its own reaction: code 👍 with three users appends "👍3 " and
            // spans those characters.
            int start = res.length();
            res.append(r.getCode()).append(String.valueOf(r.getUsers().size())).append(" ");
            // EXCLUSIVE_EXCLUSIVE keeps text added right beside a reaction out of its span; the
            // span gets the users, the current uid and the accent colour.
            res.setSpan(new ReactionSpan(r.getCode(), r.getUsers(), ActorSDKMessenger.myUid(),
                    ActorStyle.getAccentColor(context)), start, res.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return res;
    }

    private CharSequence spans(String text) {
        // Null or empty text gives null spans, which holders treat as none, falling back to the
        // raw text.
        if (text == null || text.isEmpty()) {
            return null;
        }
        Spannable spannable = AndroidMarkdown.processText(context, text);
        // Links for web addresses, emails and phone numbers are added onto the markdown result.
        Linkify.addLinks(spannable, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS);
        return spannable;
    }

    /**
     * An act carries the object before and after as JSON: each field whose value changed is one
     * act, titled with the object's title.
     */
    private ArrayList<Act> acts(ServiceGroupAct act) {
        ArrayList<Act> acts = new ArrayList<>();
        try {
            // A missing before or after counts as an empty object, so for a new object every field
            // in after becomes an act.
            JSONObject before = act.getBefore() != null ? new JSONObject(act.getBefore()) : new JSONObject();
            JSONObject after = act.getAfter() != null ? new JSONObject(act.getAfter()) : new JSONObject();
            // The title comes from after, else from before, else is empty.
            String title = after.optString("title", before.optString("title", ""));
            Iterator<String> keys = after.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // An absent key gives was null, so an added field counts as changed even when its
                // value is empty; before {name: A} and after {name: B, topic: x} give name A to B
                // and topic null to x, while keys found only in before are not reported.
                String was = before.has(key) ? before.optString(key) : null;
                // optString turns any value into text, so the number 1 and the string 1 compare
                // equal.
                String now = after.optString(key);
                if (!now.equals(was)) {
                    acts.add(new Act(key, title, was, now));
                }
            }
        } catch (Exception e) {
            // Any JSON error gives null rather than an empty list.
            return null;
        }
        return acts;
    }
}
