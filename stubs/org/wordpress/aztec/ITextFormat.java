// Stand-in for Aztec's ITextFormat (org.wordpress.aztec, Aztec editor not served): a text format the
// toolbar can apply (see AztecTextFormat).
package org.wordpress.aztec;

public interface ITextFormat {
}
