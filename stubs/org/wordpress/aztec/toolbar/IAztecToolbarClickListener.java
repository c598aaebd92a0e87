// Stands in for Aztec's IAztecToolbarClickListener (org.wordpress.aztec.toolbar): told when a toolbar
// button is used.
package org.wordpress.aztec.toolbar;

import org.wordpress.aztec.ITextFormat;

public interface IAztecToolbarClickListener {

    void onToolbarCollapseButtonClicked();

    void onToolbarExpandButtonClicked();

    void onToolbarFormatButtonClicked(ITextFormat format, boolean isKeyboardShortcut);

    void onToolbarHeadingButtonClicked();

    void onToolbarHtmlButtonClicked();

    void onToolbarListButtonClicked();

    /** Returns whether the listener handled the media button. */
    boolean onToolbarMediaButtonClicked();
}
