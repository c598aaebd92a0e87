package im.actor.core.entity;

/**
 * Kind of a message content as shown in dialog lists, quotes and notifications.
 */
public enum ContentType {
    EMPTY,
    TEXT,
    DOCUMENT,
    DOCUMENT_PHOTO,
    DOCUMENT_VIDEO,
    DOCUMENT_AUDIO,
    DOCUMENT_ANIMATION,
    STICKER,
    CONTACT,
    USER,
    LOCATION,
    LONG_POST,
    FORWARDED_FORM,
    JSON,
    TRANSACTION,
    TASK,
    ADMIN_LIST,
    TIME_TRACK,
    SERVICE,
    SERVICE_ACT,
    UNKNOWN_CONTENT
}
