package im.actor.core.modules.education.controller.exam

import android.os.Bundle
import im.actor.core.entity.GroupType
import im.actor.core.modules.common.controller.EntityActivity
import im.actor.core.modules.education.EducationModule

/**
 * Hosts the answer sheet of a lesson's exam; the submission and exam ids come in PARAM_1 and
 * PARAM_2 for the fragment.
 */
class ExamAnswerActivity
    constructor() : EntityActivity<EducationModule>(GroupType.EDUCATION) {

    // Swiping is off so the activity cannot be swiped away in the middle of the exam.
    init {
        setCanSwipe(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            showFragment(ExamAnswerFragment(), false)
        }
    }
}
