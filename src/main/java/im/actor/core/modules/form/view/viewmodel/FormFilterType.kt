/*
 * Chooses whether a form filter shows every entry or only new ones.
 */
package im.actor.core.modules.form.view.viewmodel

enum class FormFilterType{ALL,NEW}
