/*
 * Supplies a tab count, plus each position's icon and title, to TabsFragment.
 */
package im.actor.sdk.controllers.fragment.tabs;

public interface TabAdapter {

    int getCount();

    Integer getIcon(int position);

    String getTitle(int position);

}
