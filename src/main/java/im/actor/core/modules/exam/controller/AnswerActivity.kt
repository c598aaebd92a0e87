package im.actor.core.modules.exam.controller

import android.os.Bundle
import im.actor.core.entity.GroupType
import im.actor.core.modules.common.controller.EntityActivity
import im.actor.core.modules.exam.ExamModule

/**
 * Hosts the answer sheet of one exam; the submission id comes in PARAM_1 for the fragment.
 */
class AnswerActivity
    constructor() : EntityActivity<ExamModule>(GroupType.EXAM) {

    // Swiping is off so the activity cannot be swiped away in the middle of the exam.
    init {
        setCanSwipe(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showFragment(AnswerFragment(), false)
    }
}
