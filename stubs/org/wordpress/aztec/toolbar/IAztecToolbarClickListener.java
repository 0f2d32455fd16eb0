// Stand-in for Aztec's IAztecToolbarClickListener (org.wordpress.aztec, Aztec editor not served): told
// about taps on the formatting toolbar's buttons.
package org.wordpress.aztec.toolbar;

import org.wordpress.aztec.ITextFormat;

public interface IAztecToolbarClickListener {
    void onToolbarCollapseButtonClicked();

    void onToolbarExpandButtonClicked();

    void onToolbarFormatButtonClicked(ITextFormat format, boolean isKeyboardShortcut);

    void onToolbarHeadingButtonClicked();

    void onToolbarHtmlButtonClicked();

    void onToolbarListButtonClicked();

    /** Return true when the tap was handled; the media button then shows itself open. */
    boolean onToolbarMediaButtonClicked();
}
