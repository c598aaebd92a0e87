package im.actor.core.modules.form.entity

/**
 * Flags for the division levels to display
 */
class DivisionDisplayModel(
        var country: Boolean = true,
        var province: Boolean = true,
        var township: Boolean = false,
        var city: Boolean = false,
        var district: Boolean = false,
        var village: Boolean = false
)
