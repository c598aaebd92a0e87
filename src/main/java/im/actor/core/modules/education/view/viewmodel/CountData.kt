/*
 * Holds lesson, section and test totals for one item list.
 */
package im.actor.core.modules.education.view.viewmodel

data class CountData(
    val countLesson: Int,
    val countSection: Int,
    val countTest: Int
)
