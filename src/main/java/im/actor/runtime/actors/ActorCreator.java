/*
 * Makes a new actor instance each time Props.create calls it.
 */
package im.actor.runtime.actors;

public interface ActorCreator {
    Actor create();
}
