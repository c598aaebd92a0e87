/*
 * Names the two scopes for listing exam submissions: all, or only new ones.
 */
package im.actor.core.modules.exam.view.viewmodel

enum class ExamFilter {
    ALL, NEW
}
