// Stands in for MRichEditor's ActionType (com.even.mricheditor): the editing actions of the web editor.
package com.even.mricheditor;

public enum ActionType {
    BOLD, ITALIC, UNDERLINE, STRIKETHROUGH, SUBSCRIPT, SUPERSCRIPT, NORMAL,
    H1, H2, H3, H4, H5, H6,
    INDENT, OUTDENT, JUSTIFY_LEFT, JUSTIFY_CENTER, JUSTIFY_RIGHT, JUSTIFY_FULL,
    CODE_VIEW, ORDERED, UNORDERED, LINE, BLOCK_QUOTE, BLOCK_CODE,
    SIZE, LINE_HEIGHT, FAMILY, LINK, TABLE, FORE_COLOR, BACK_COLOR
}
