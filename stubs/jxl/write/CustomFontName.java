// Addition to JExcelApi 2.6.12 (jxl.write), which the project's Excel exports expect and the served jar
// lacks: a font given by any name, such as "Segoe UI Semilight". It lives in jxl.write because
// FontName's constructor is visible only there.
package jxl.write;

public class CustomFontName extends WritableFont.FontName {

    public CustomFontName(String name) {
        super(name);
    }
}
