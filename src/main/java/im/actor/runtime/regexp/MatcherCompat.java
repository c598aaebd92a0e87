/*
 * Declares a regular-expression matcher contract exposing match results and captured groups.
 */
package im.actor.runtime.regexp;

public interface MatcherCompat {
    String group(int index);
    String group();
    int groupCount();
    boolean matches();
    boolean hasMatch();
    int start();
}
