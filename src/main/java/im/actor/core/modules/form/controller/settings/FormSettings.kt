package im.actor.core.modules.form.controller.settings

/**
 * The form's settings, kept as JSON (Gson, field names as written) in the group's ext. A form is
 * open, its entries fixed once sent and their chats closed to the senders until an admin says
 * otherwise; a validation URL with its headers checks each entry before it is sent.
 */
class FormSettings {
    var disabled: Boolean = false
    var editable_by_users: Boolean = false
    var deletable_by_users: Boolean = false
    var can_read_timeline: Boolean = false
    var can_write_timeline: Boolean = false
    var validation_url: String = ""
    var validation_headers: HashMap<String, String>? = null
}
