// Stands in for MRichEditor's RichEditorAction (com.even.mricheditor): runs the editing commands in the
// editor page (assets/richEditor.html) that the WebView shows.
package com.even.mricheditor;

import android.os.Looper;
import android.webkit.WebView;

import org.json.JSONObject;

public class RichEditorAction {

    private final WebView webView;

    public RichEditorAction(WebView webView) {
        this.webView = webView;
    }

    private void js(String script) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            webView.evaluateJavascript(script, null);
        } else {
            webView.post(() -> webView.evaluateJavascript(script, null));
        }
    }

    private void exec(String command, String value) {
        js("RE.exec(" + JSONObject.quote(command) + "," + (value == null ? "null" : JSONObject.quote(value)) + ")");
    }

    public void insertHtml(String html) {
        js("RE.insertHtml(" + JSONObject.quote(html) + ")");
    }

    /** Asks the page for its HTML; it arrives through the callback's listener. */
    public void refreshHtml(RichEditorCallback callback, RichEditorCallback.OnGetHtmlListener listener) {
        callback.setOnGetHtmlListener(listener);
        js("RE.getHtml()");
    }

    /** Font size in pixels for the selection. */
    public void fontSize(double size) {
        js("RE.fontSize(" + size + ")");
    }

    /** Line height in pixels for the lines of the selection. */
    public void lineHeight(double height) {
        js("RE.lineHeight(" + height + ")");
    }

    public void fontName(String name) {
        exec("fontName", name);
    }

    public void foreColor(String color) {
        exec("foreColor", color);
    }

    public void backColor(String color) {
        exec("hiliteColor", color);
    }

    public void justifyLeft() {
        exec("justifyLeft", null);
    }

    public void justifyRight() {
        exec("justifyRight", null);
    }

    public void undo() {
        exec("undo", null);
    }

    public void redo() {
        exec("redo", null);
    }

    public void createLink(String text, String url) {
        js("RE.createLink(" + JSONObject.quote(text) + "," + JSONObject.quote(url) + ")");
    }

    public void insertTable(int rows, int cols) {
        js("RE.insertTable(" + rows + "," + cols + ")");
    }

    /** Runs the action of a toolbar button; actions that need a value do nothing here. */
    public void execute(ActionType type) {
        switch (type) {
            case BOLD: exec("bold", null); break;
            case ITALIC: exec("italic", null); break;
            case UNDERLINE: exec("underline", null); break;
            case STRIKETHROUGH: exec("strikeThrough", null); break;
            case SUBSCRIPT: exec("subscript", null); break;
            case SUPERSCRIPT: exec("superscript", null); break;
            case NORMAL: exec("formatBlock", "p"); break;
            case H1: exec("formatBlock", "h1"); break;
            case H2: exec("formatBlock", "h2"); break;
            case H3: exec("formatBlock", "h3"); break;
            case H4: exec("formatBlock", "h4"); break;
            case H5: exec("formatBlock", "h5"); break;
            case H6: exec("formatBlock", "h6"); break;
            case INDENT: exec("indent", null); break;
            case OUTDENT: exec("outdent", null); break;
            case JUSTIFY_LEFT: exec("justifyLeft", null); break;
            case JUSTIFY_CENTER: exec("justifyCenter", null); break;
            case JUSTIFY_RIGHT: exec("justifyRight", null); break;
            case JUSTIFY_FULL: exec("justifyFull", null); break;
            case ORDERED: exec("insertOrderedList", null); break;
            case UNORDERED: exec("insertUnorderedList", null); break;
            case LINE: exec("insertHorizontalRule", null); break;
            case BLOCK_QUOTE: exec("formatBlock", "blockquote"); break;
            case BLOCK_CODE: exec("formatBlock", "pre"); break;
            case CODE_VIEW: js("RE.codeView()"); break;
            default: break;
        }
    }
}
