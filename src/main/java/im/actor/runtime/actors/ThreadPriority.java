/*
 * Priority levels for dispatcher threads; each named actor dispatcher gets NORMAL.
 */
package im.actor.runtime.actors;

public enum ThreadPriority {
    HIGH, NORMAL, LOW
}
