/*
 * Turns raw values into display strings, passing DateFormatting the device language, narrowed to
 * Persian or English, together with the current calendar type. Names come from the auth and users
 * modules reached through the ModuleContext, so the current user's own messages read as "You".
 * formatContentText builds every content text: formatNotificationText feeds it a pending
 * notification's description, and formatMessagesExport feeds it each message with no sender so
 * that the export adds the name itself.
 */
package im.actor.core.i18n;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import im.actor.core.entity.ContentDescription;
import im.actor.core.entity.ContentType;
import im.actor.core.entity.GroupType;
import im.actor.core.entity.Message;
import im.actor.core.entity.Sex;
import im.actor.core.entity.User;
import im.actor.core.entity.content.ServiceContent;
import im.actor.core.modules.ModuleContext;
import im.actor.core.modules.notifications.entity.PendingNotification;
import im.actor.core.viewmodel.UserPresence;
import im.actor.runtime.intl.DateFormatting;

/**
 * Turns dates, durations, sizes, names, presence and message contents into the texts the screens
 * show. Dates follow the calendar type (1 Persian, 2 Gregorian) and the device language.
 */
public class I18nEngine {

    public static final int CALENDAR_PERSIAN = 1;
    public static final int CALENDAR_GREGORIAN = 2;

    /**
     * Used to reach the preferences, the current user id and the stored users.
     */
    private final ModuleContext context;
    private int calendarType;

    public I18nEngine(ModuleContext context) {
        this.context = context;
        // The calendar type is read from the "calendar_type" preference only here, defaulting to
        // Persian when none is stored; setCalendarType changes only this instance's copy.
        this.calendarType = context.getPreferences().getInt("calendar_type", CALENDAR_PERSIAN);
    }

    /**
     * Any language other than Persian falls back to English, so DateFormatting only ever receives
     * "fa" or "en".
     */
    private static String locale() {
        return "fa".equals(Locale.getDefault().getLanguage()) ? "fa" : "en";
    }

    public void setCalendarType(int calendarType) {
        this.calendarType = calendarType;
    }

    public int getCalendarType() {
        return calendarType;
    }

    // Dates and times

    public String formatDate(long date) {
        // The date methods below wrap DateFormatting: the time and weekday ones pass only the
        // locale, firstDayOfMonth passes only the calendar type, and the rest pass both.
        return DateFormatting.formatDate(date, false, false, locale(), calendarType);
    }

    public String formatShortDate(long date) {
        return DateFormatting.formatDateOnly(date, false, false, locale(), calendarType);
    }

    public String formatDateGeneric(long date) {
        return DateFormatting.formatDate(date, true, false, locale(), calendarType);
    }

    public String formatDateFull(long date) {
        return DateFormatting.formatDateOnly(date, false, true, locale(), calendarType);
    }

    public String formatDateOnlyFull(long date) {
        return DateFormatting.formatDateOnly(date, true, false, locale(), calendarType);
    }

    public String formatDateAndTimeFull(long date) {
        return DateFormatting.formatDate(date, false, true, locale(), calendarType);
    }

    public String formatGenericDateAndTime(long date) {
        return DateFormatting.formatGenericDateAndTime(date, locale(), calendarType);
    }

    public String formatTime(long date) {
        return DateFormatting.formatTime(date, locale());
    }

    public String formatTime(int hours, int minutes) {
        return DateFormatting.formatTime(hours, minutes, locale());
    }

    public String formatDayOfWeek(long date) {
        return DateFormatting.formatDayOfWeek(date, locale());
    }

    public String now(boolean isLongVersion) {
        return DateFormatting.now(isLongVersion, locale(), calendarType);
    }

    public Long firstDayOfMonth() {
        return DateFormatting.firstDayOfMonth(calendarType);
    }

    public boolean areSameDays(long a, long b) {
        // Uses the device's default time zone and Calendar, whatever calendarType is set. Two
        // times match only when both year and day of year are equal, so 23:59 and 00:01 of the
        // next day differ.
        Calendar ca = Calendar.getInstance();
        ca.setTimeInMillis(a);
        Calendar cb = Calendar.getInstance();
        cb.setTimeInMillis(b);
        return ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR)
                && ca.get(Calendar.DAY_OF_YEAR) == cb.get(Calendar.DAY_OF_YEAR);
    }

    // Numbers

    /**
     * Seconds as m:ss, or h:mm:ss from an hour on.
     */
    public String formatDuration(int duration) {
        // Example: 3725 seconds gives 1 hour, 2 minutes and 5 seconds, shown as 1:02:05, while 125
        // gives 2:05. Minutes are not padded when there is no hour.
        int hours = duration / 3600;
        int minutes = (duration % 3600) / 60;
        int seconds = duration % 60;
        if (hours > 0) {
            return hours + ":" + twoDigits(minutes) + ":" + twoDigits(seconds);
        }
        return minutes + ":" + twoDigits(seconds);
    }

    private static String twoDigits(int v) {
        // Pads a single digit with a zero, so 7 becomes 07.
        return v < 10 ? "0" + v : String.valueOf(v);
    }

    /**
     * Bytes in B, KB, MB or GB (1024 each), with one decimal above bytes.
     */
    public String formatFileSize(long bytes) {
        // Values below 1024, negatives included, are shown as plain bytes with no decimal.
        if (bytes < 1024) {
            return bytes + " B";
        }
        String[] units = {"KB", "MB", "GB"};
        double value = bytes;
        // Starts at -1 so the first division lands on KB, and the loop stops at GB, so 2048 GB
        // stays 2048.0 GB. Example: 1536 bytes divides once to 1.5 and gives "1.5 KB".
        int unit = -1;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // Locale.US keeps the decimal separator a dot whatever the device language is.
        return String.format(Locale.US, "%.1f %s", value, units[unit]);
    }

    public String formatFileSize(int bytes) {
        return formatFileSize((long) bytes);
    }

    public String formatGroupMembers(int count) {
        return count == 1 ? "1 member" : count + " members";
    }

    // Names and presence

    /**
     * The first letter of the name in upper case, the section a contact list sorts it under; "#"
     * when the name starts with no letter.
     */
    public String formatFastName(String name) {
        // Null and blank names go under "#". Leading spaces are skipped, so "  ali" gives "A" and
        // "7up" gives "#".
        if (name == null || name.trim().isEmpty()) {
            return "#";
        }
        char c = name.trim().charAt(0);
        return Character.isLetter(c) ? String.valueOf(Character.toUpperCase(c)) : "#";
    }

    public String formatPerformerName(int uid) {
        // The current user is always "You", and a uid missing from storage gives an empty name.
        if (uid == context.getAuthModule().myUid()) {
            return "You";
        }
        User user = context.getUsersModule().getUsers().getValue(uid);
        return user != null ? user.getName() : "";
    }

    public String appendedSenderName(int uid, String text) {
        return formatPerformerName(uid) + " " + text;
    }

    public String formatPresence(UserPresence presence, Sex sex) {
        // With no presence or an unknown state nothing is shown, and a last-seen value of 0 shows
        // "recently" rather than a date.
        if (presence == null || presence.getState() == UserPresence.State.UNKNOWN) {
            return "";
        }
        if (presence.getState() == UserPresence.State.ONLINE) {
            return "online";
        }
        if (presence.getLastSeen() == 0) {
            return "last seen recently";
        }
        // Last seen is multiplied by 1000 so it is in milliseconds and can be compared with
        // System.currentTimeMillis; the same day shows a time, any other day shows a date.
        long date = presence.getLastSeen() * 1000;
        if (areSameDays(date, System.currentTimeMillis())) {
            return "last seen at " + formatTime(date);
        }
        return "last seen " + formatDate(date);
    }

    // Contents

    /**
     * The short text of a message content, as dialog lists, quotes and pinned bars show it. In
     * groups other than plain chats and for others' messages the sender's name is put before it.
     */
    public String formatContentText(int senderId, ContentType contentType, String text, int relatedUid,
                                    GroupType groupType) {
        String res;
        switch (contentType) {
            case TEXT:
            case SERVICE:
            case SERVICE_ACT:
            case JSON:
                // These kinds show their text unchanged, and a null text becomes an empty string
                // further down.
                res = text;
                break;
            case DOCUMENT:
                res = text != null && !text.isEmpty() ? text : "Document";
                break;
            case DOCUMENT_PHOTO:
                res = "Photo";
                break;
            case DOCUMENT_VIDEO:
                res = "Video";
                break;
            case DOCUMENT_AUDIO:
                res = "Voice message";
                break;
            case DOCUMENT_ANIMATION:
                res = "GIF";
                break;
            case STICKER:
                res = "Sticker";
                break;
            case CONTACT:
                // Kinds with a label add ": text" only when the text has something besides spaces,
                // giving for example "Task: Draft plan" or just "Task".
                res = "Contact" + (text != null && !text.trim().isEmpty() ? ": " + text : "");
                break;
            case USER:
                res = "User" + (text != null && !text.trim().isEmpty() ? ": " + text : "");
                break;
            case LOCATION:
                res = "Location";
                break;
            case LONG_POST:
                res = "Post" + (text != null && !text.trim().isEmpty() ? ": " + text : "");
                break;
            case FORWARDED_FORM:
                res = "Form" + (text != null && !text.trim().isEmpty() ? ": " + text : "");
                break;
            case TRANSACTION:
                res = "Transaction" + (text != null && !text.trim().isEmpty() ? ": " + text : "");
                break;
            case TASK:
                res = "Task" + (text != null && !text.trim().isEmpty() ? ": " + text : "");
                break;
            case ADMIN_LIST:
                res = "List" + (text != null && !text.trim().isEmpty() ? ": " + text : "");
                break;
            case TIME_TRACK:
                res = "Time track";
                break;
            default:
                res = text != null && !text.isEmpty() ? text : "Message";
        }
        if (res == null) {
            res = "";
        }
        // The sender's name is put first only when the sender is non-zero, no related user is set,
        // the group type is given and is neither OTHER nor CHANNEL, and the sender is not the
        // current user, giving for example "name: Photo".
        if (senderId != 0 && relatedUid == 0 && groupType != null && groupType != GroupType.OTHER
                && groupType != GroupType.CHANNEL && senderId != context.getAuthModule().myUid()) {
            res = formatPerformerName(senderId) + ": " + res;
        }
        return res;
    }

    public String formatFullServiceMessage(int senderUid, ServiceContent content, GroupType groupType) {
        // A null compat text becomes empty. With sender 0 the text stands alone; otherwise the
        // sender's name and a space go first, so the current user's own messages start with "You".
        String text = content.getCompatText();
        if (text == null) {
            text = "";
        }
        if (senderUid == 0) {
            return text;
        }
        return appendedSenderName(senderUid, text);
    }

    public String formatNotificationText(PendingNotification pending, GroupType groupType) {
        ContentDescription content = pending.getContent();
        // Passes the notification's sender and related user through unchanged, so the same name
        // prefix rule applies as in the dialog list.
        return formatContentText(pending.getSender(), content.getContentType(), content.getText(),
                content.getRelatedUser(), groupType);
    }

    /**
     * The messages as plain text for the clipboard: one block per message, the sender's name and
     * time on the first line.
     */
    public String formatMessagesExport(Message[] messages) {
        StringBuilder sb = new StringBuilder();
        for (Message m : messages) {
            ContentDescription d = ContentDescription.fromContent(m.getContent());
            if (sb.length() > 0) {
                sb.append("\n\n");
            }
            // Each content is formatted with sender 0 and OTHER so no name is added, because the
            // header line already names the sender; blocks are separated by a blank line.
            sb.append(formatPerformerName(m.getSenderId())).append(", ").append(formatTime(m.getDate()))
                    .append(":\n").append(formatContentText(0, d.getContentType(), d.getText(), 0, GroupType.OTHER));
        }
        return sb.toString();
    }
}
