/*
 * Single callback that SurveyActivity implements to redo its home screen setup.
 */
package im.actor.core.modules.survey.controller

interface SurveyEvents {
    fun onBuild()
}
