package im.actor.core.modules.education.storage.exam

/**
 * The names EducationStorage lists among its entities: the Room entities of the exam tables.
 */
typealias EduExamSubmission = EduExamSubmissionModel

typealias EduExamQuestion = EduExamQuestionModel
