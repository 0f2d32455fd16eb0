// Stand-in for Aztec's AztecTextFormat (org.wordpress.aztec, Aztec editor not served): the formats the
// toolbar applies to the visual editor.
package org.wordpress.aztec;

/**
 * Aztec's enum has many more formats.
 */
public enum AztecTextFormat implements ITextFormat {
    FORMAT_BOLD,
    FORMAT_ITALIC,
    FORMAT_UNDERLINE,
    FORMAT_STRIKETHROUGH,
    FORMAT_HEADING,
    FORMAT_ALIGN_LEFT,
    FORMAT_ALIGN_CENTER,
    FORMAT_ALIGN_RIGHT
}
