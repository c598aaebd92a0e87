/*
 * Single callback, implemented by FormActivity to reload its form list.
 */
package im.actor.core.modules.form.controller

interface FormEvents {
    fun onBuild()
}
