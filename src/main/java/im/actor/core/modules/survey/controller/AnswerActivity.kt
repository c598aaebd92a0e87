/*
 * A survey entity screen that turns off swiping at construction and shows an AnswerFragment once
 * super.onCreate has finished.
 */
package im.actor.core.modules.survey.controller

import android.os.Bundle

import im.actor.core.entity.GroupType
import im.actor.core.modules.common.controller.EntityActivity
import im.actor.core.modules.survey.SurveyModule

class AnswerActivity
    constructor() : EntityActivity<SurveyModule>(GroupType.SURVEY) {

    init {
        setCanSwipe(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showFragment(AnswerFragment(), false)
    }
}
