// Stands in for Aztec's AztecTextFormat (org.wordpress.aztec): the formats this editor's toolbar offers.
package org.wordpress.aztec;

public enum AztecTextFormat implements ITextFormat {
    FORMAT_BOLD, FORMAT_ITALIC, FORMAT_UNDERLINE, FORMAT_STRIKETHROUGH, FORMAT_QUOTE, FORMAT_UNORDERED_LIST
}
