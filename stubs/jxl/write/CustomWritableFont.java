// Addition to JExcelApi 2.6.12 (jxl.write), which the project's Excel exports expect and the served jar
// lacks: a font built from plain flags, bold, italic and underlined, in a colour.
package jxl.write;

import jxl.format.Colour;
import jxl.format.UnderlineStyle;

public class CustomWritableFont extends WritableFont {

    public CustomWritableFont(FontName name, int pointSize, boolean bold, boolean italic, boolean underline, Colour colour) {
        super(name, pointSize, bold ? WritableFont.BOLD : WritableFont.NO_BOLD, italic,
                underline ? UnderlineStyle.SINGLE : UnderlineStyle.NO_UNDERLINE, colour);
    }
}
