/*
 * Names the four status filters the exam view model applies to submissions.
 */
package im.actor.core.modules.exam.view.viewmodel

enum class ExamStatus {
    ACCEPTED, REJECTED, CORRECTED, NOT_CORRECTED
}
