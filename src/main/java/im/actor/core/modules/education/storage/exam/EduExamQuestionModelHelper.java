/*
 * Declares an empty helper class with no fields or methods.
 */
package im.actor.core.modules.education.storage.exam;

public class EduExamQuestionModelHelper {

}
