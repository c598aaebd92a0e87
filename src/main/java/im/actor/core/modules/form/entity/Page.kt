package im.actor.core.modules.form.entity

import java.util.HashMap

/**
 * Entity for collecting data from form section
 *
 * A page holds its tag and validation
 *
 */
data class Page(var tag: String,
                var validationUrl: String?,
                var validationHeaders: HashMap<String, String>?)
