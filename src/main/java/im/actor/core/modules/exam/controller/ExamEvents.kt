package im.actor.core.modules.exam.controller

/**
 * Callback raised once the exam's questions have been built so the host can go on to the exam.
 */
interface ExamEvents {
    fun onBuild()
}
