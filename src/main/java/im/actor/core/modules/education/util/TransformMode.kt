/*
 * Chooses the crop that bindAvatar applies: a circle, or corners rounded by 4 dp.
 */
package im.actor.core.modules.education.util

enum class TransformMode{
    Circle,
    Rounded
}
