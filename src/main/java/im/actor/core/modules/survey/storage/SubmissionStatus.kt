package im.actor.core.modules.survey.storage

/**
 * Status of a submission its sender has started but not finished (a finished one is 1, one the
 * admin has reviewed 2); SubmissionDao finds a user's unfinished submission by it.
 */
const val STATUS_NOT_FINISHED = 0
