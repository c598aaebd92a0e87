/*
 * Drives a rich-text HTML editor inside a WebView that loads a bundled page. Commands go to the
 * page through RichEditorAction, and formatting state comes back through a JavaScript callback.
 * init must run first: it wires the toolbar, the menu fragment placed in the action panel, and the
 * keyboard height provider. After that, resume and pause attach and detach the keyboard observer,
 * and destroy closes the provider. The action panel takes the keyboard's height so it can stand in
 * for the keyboard. Links and tables are chosen in separate screens started for result, and
 * activityResult applies what they return.
 */
package im.actor.core.modules.mailbox.view;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.content.ActivityNotFoundException;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.even.mricheditor.ActionType;
import com.even.mricheditor.RichEditorAction;
import com.even.mricheditor.RichEditorCallback;
import com.even.mricheditor.ui.ActionImageView;

import im.actor.core.modules.mailbox.util.MailboxConstants;
import im.actor.core.modules.mailbox.util.MailboxIntents;
import im.actor.sdk.ActorStyle;
import im.actor.sdk.R;
import im.actor.sdk.controllers.BaseFragment;
import im.actor.sdk.editor.fragment.EditorMenuFragment;
import im.actor.sdk.editor.interfaces.OnActionPerformListener;
import im.actor.sdk.editor.keyboard.KeyboardHeightObserver;
import im.actor.sdk.editor.keyboard.KeyboardHeightProvider;
import im.actor.sdk.editor.keyboard.KeyboardUtils;
import im.actor.sdk.util.LayoutUtil;
import im.actor.sdk.util.Screen;
import im.actor.sdk.view.CustomWebView;

import java.util.Arrays;
import java.util.List;

public class HtmlEditor implements KeyboardHeightObserver {

    private Activity activity;
    private BaseFragment fragment;

    private LinearLayout llActionBarContainer;
    private FrameLayout flAction;

    private RichEditorAction richEditorAction;
    private RichEditorCallback richEditorCallback;

    private EditorMenuFragment editorMenuFragment;

    private KeyboardHeightProvider keyboardHeightProvider;
    /**
     * Set by onKeyboardHeightChanged; the panel toggle hides the keyboard first only when this is
     * true.
     */
    private boolean isKeyboardShowing;

    /**
     * Last HTML given to setHtml. When the page finishes loading it is inserted again, or
     * alignment is set instead if it is still null.
     */
    private String html;

    /**
     * Toolbar buttons are built by index from this list and mActionTypeIconList, so both lists
     * must keep the same order and length; each holds 22 entries.
     */
    private List<ActionType> mActionTypeList = Arrays.asList(ActionType.BOLD, ActionType.ITALIC,
            ActionType.UNDERLINE, ActionType.STRIKETHROUGH, ActionType.SUBSCRIPT, ActionType.SUPERSCRIPT, ActionType.NORMAL,
            ActionType.H1, ActionType.H2, ActionType.H3, ActionType.H4, ActionType.H5, ActionType.H6,
            ActionType.INDENT, ActionType.OUTDENT, ActionType.JUSTIFY_LEFT, ActionType.JUSTIFY_CENTER, ActionType.JUSTIFY_RIGHT,
            ActionType.ORDERED, ActionType.UNORDERED, ActionType.LINE, ActionType.BLOCK_QUOTE);

    private List<Integer> mActionTypeIconList = Arrays.asList(R.drawable.ic_bold, R.drawable.ic_italic, R.drawable.ic_format_underlined,
            R.drawable.ic_format_strikethrough, R.drawable.ic_format_subscript, R.drawable.ic_format_superscript, R.drawable.ic_format_para,
            R.drawable.ic_format_h1, R.drawable.ic_format_h2, R.drawable.ic_format_h3, R.drawable.ic_format_h4, R.drawable.ic_format_h5,
            R.drawable.ic_format_h6, R.drawable.ic_format_indent_increase, R.drawable.ic_format_indent_decrease, R.drawable.ic_format_align_left,
            R.drawable.ic_format_align_center, R.drawable.ic_format_align_right, R.drawable.ic_list_nummeric, R.drawable.ic_list,
            R.drawable.ic_line, R.drawable.ic_quote);

    /**
     * Only stores the hosts. The views and richEditorAction are set in init, so nothing else works
     * before init has run.
     */
    public HtmlEditor(Activity activity, BaseFragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    /**
     * The given view must contain the editor WebView, the toolbar container, the panel and the
     * button ids looked up below.
     */
    public void init(View view) {
        CustomWebView bodyEditor = (CustomWebView) view.findViewById(R.id.bodyEditor);
        llActionBarContainer = (LinearLayout) view.findViewById(R.id.ll_action_bar_container);
        flAction = (FrameLayout) view.findViewById(R.id.fl_action);

        // Starting panel height; onKeyboardHeightChanged replaces it with the keyboard height once
        // one is reported.
        flAction.getLayoutParams().height = Screen.dp(220);

        // These lambdas read richEditorAction only when clicked, so it can be assigned further
        // down in this method.
        view.findViewById(R.id.iv_action_undo).setOnClickListener((view1) -> richEditorAction.undo());
        view.findViewById(R.id.iv_action_redo).setOnClickListener((view1) -> richEditorAction.redo());
        view.findViewById(R.id.iv_action_line_height).setOnClickListener((view1 -> richEditorAction.lineHeight(20)));
        // Toggles the panel. When opening it while the keyboard is up, the keyboard is hidden
        // first so the panel takes its place.
        view.findViewById(R.id.iv_action).setOnClickListener((view1 -> {
            if (flAction.getVisibility() == View.VISIBLE) {
                flAction.setVisibility(View.GONE);
            } else {
                if (isKeyboardShowing) {
                    KeyboardUtils.hideSoftInput(activity);
                }
                flAction.setVisibility(View.VISIBLE);
            }
        }));

        view.findViewById(R.id.iv_action_insert_link).setOnClickListener((view1 -> onClickInsertLink()));
        view.findViewById(R.id.iv_action_table).setOnClickListener((view1 -> onClickInsertTable()));

        bodyEditor.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Navigation within the bundled assets stays in this WebView, and any other
                // non-null URL goes to an external viewer. Returning true in every case stops the
                // WebView from loading the URL on its own.
                if (isEditorAssetUrl(url)) {
                    view.loadUrl(url);
                } else if (url != null) {
                    try {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }
        });
        bodyEditor.setWebChromeClient(new CustomWebChromeClient());
        // The editor page and the MRichEditor bridge both need JavaScript.
        bodyEditor.getSettings().setJavaScriptEnabled(true);
        bodyEditor.getSettings().setDomStorageEnabled(true);
        // The callback is exposed to the page script as MRichEditor and also kept in
        // richEditorCallback, so getHtml can pass it to refreshHtml.
        bodyEditor.addJavascriptInterface(richEditorCallback = new MRichEditorCallback(), "MRichEditor");
        bodyEditor.loadUrl("file:///android_asset/richEditor.html");

        // The page content is written only once CustomWebChromeClient sees progress 100, which
        // gives this assignment time to happen.
        richEditorAction = new RichEditorAction(bodyEditor);

        keyboardHeightProvider = new KeyboardHeightProvider(activity);
        // Deferred with post so the provider starts from the container's message queue, after the
        // current work in init.
        view.findViewById(R.id.fl_container).post(() -> keyboardHeightProvider.start());

        // Toolbar buttons are 40dp square with 9dp padding, converted to pixels; at a density of
        // 2.0 that is 80 px and 18 px.
        int w = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                activity.getResources()
                        .getDisplayMetrics());
        int p = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9,
                activity.getResources()
                        .getDisplayMetrics());

        for (int i = 0, size = mActionTypeList.size(); i < size; i++) {
            final ActionImageView actionImageView = new ActionImageView(activity);
            actionImageView.setLayoutParams(new LinearLayout.LayoutParams(w, w));
            actionImageView.setPadding(p, p, p, p);
            actionImageView.setActionType(mActionTypeList.get(i));
            // The tag is the action type, so MRichEditorCallback and MOnActionPerformListener can
            // find this button with findViewWithTag.
            actionImageView.setTag(mActionTypeList.get(i));
            actionImageView.setActivatedColor(ActorStyle.getAccentColor(view.getContext()));
            actionImageView.setDeactivatedColor(ActorStyle.getGreyColor(view.getContext()));
            actionImageView.setRichEditorAction(richEditorAction);
            actionImageView.setBackgroundResource(R.drawable.btn_colored_material);
            // Icons start out grey, the same as the deactivated color set above.
            actionImageView.setImageDrawable(ActorStyle.tintDrawable(
                    mActionTypeIconList.get(i),
                    ActorStyle.getGreyColor(view.getContext()),
                    view.getContext()));

            // MOnActionPerformListener reaches this same handler through performClick, so menu
            // actions and toolbar clicks run the same command.
            actionImageView.setOnClickListener(v -> actionImageView.command());
            llActionBarContainer.addView(actionImageView);
        }

        // The menu fragment is added inside the panel, and its actions reach the same
        // richEditorAction through MOnActionPerformListener.
        editorMenuFragment = new EditorMenuFragment();
        editorMenuFragment.setActionClickListener(new MOnActionPerformListener(richEditorAction));
        fragment.getFragmentManager().beginTransaction().add(R.id.fl_action,
                editorMenuFragment, EditorMenuFragment.class.getName()).commit();
    }

    /**
     * The HTML is inserted right away and also stored; if the page has not finished loading,
     * onProgressChanged inserts the stored value again at 100 percent.
     */
    public void setHtml(String html) {
        this.html = html;
        richEditorAction.insertHtml(html);
    }

    /**
     * Asynchronous: the HTML comes back through the listener, by way of the callback registered
     * with the page, not as a return value.
     */
    public void getHtml(RichEditorCallback.OnGetHtmlListener onGetHtmlListener) {
        richEditorAction.refreshHtml(richEditorCallback, onGetHtmlListener);
    }

    /**
     * Registers this object for keyboard height changes; pause removes it again.
     */
    public void resume() {
        if (keyboardHeightProvider != null) {
            keyboardHeightProvider.setKeyboardHeightObserver(this);
        }
    }

    public void pause() {
        if (keyboardHeightProvider != null) {
            keyboardHeightProvider.setKeyboardHeightObserver(null);
        }
        if (flAction != null) {
            // An INVISIBLE panel is set to GONE so it takes no layout space.
            if (flAction.getVisibility() == View.INVISIBLE) {
                flAction.setVisibility(View.GONE);
            }
        }
    }

    public void destroy() {
        if (keyboardHeightProvider != null) {
            keyboardHeightProvider.close();
        }
    }

    /**
     * For a back press: if the panel is visible, it is closed and false is returned so the caller
     * stays; otherwise true lets the caller go back.
     */
    public boolean canGoBack() {
        if (flAction != null && flAction.getVisibility() == View.VISIBLE) {
            flAction.setVisibility(View.GONE);
            return false;
        } else {
            return true;
        }
    }

    /**
     * The host must forward its onActivityResult here. The request codes match those sent by
     * onClickInsertLink and onClickInsertTable, and any other code or a non-OK result is ignored.
     */
    public void activityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case MailboxConstants.FRAG_COMPOSE_SELECT_LINK: {
                    // PARAM_1 and PARAM_2 from the link picker are passed to createLink in that
                    // order.
                    richEditorAction.createLink(data.getStringExtra("PARAM_1"), data.getStringExtra("PARAM_2"));
                    break;
                }
                case MailboxConstants.FRAG_COMPOSE_SELECT_TABLE: {
                    // The table picker returns both dimensions as strings, which are parsed to
                    // integers here.
                    richEditorAction.insertTable(Integer.valueOf(data.getStringExtra("PARAM_1")),
                            Integer.valueOf(data.getStringExtra("PARAM_2")));
                    break;
                }
            }
        }
    }

    /**
     * Receives formatting state from the page and updates both the toolbar button with the same
     * tag and the menu fragment, so both show the reported style.
     */
    class MRichEditorCallback extends RichEditorCallback {

        @Override
        public void notifyFontStyleChange(final ActionType actionType, final String value) {
            // Types with no toolbar button, such as SIZE, find no view, and the null check skips
            // them.
            final ActionImageView actionImageView = (ActionImageView) llActionBarContainer.findViewWithTag(actionType);
            if (actionImageView != null) {
                actionImageView.notifyFontStyleChange(actionType, value);
            }
            if (editorMenuFragment != null) {
                editorMenuFragment.updateActionStates(actionType, value);
            }
        }
    }

    @Override
    public void onKeyboardHeightChanged(int height, int orientation) {
        // A nonzero height means the keyboard is open. The panel is then hidden and resized to
        // that height, so a 700 px keyboard leaves a 700 px panel for the next toggle.
        isKeyboardShowing = height > 0;
        if (height != 0) {
            flAction.setVisibility(View.GONE);
            ViewGroup.LayoutParams layoutParams = flAction.getLayoutParams();
            layoutParams.height = height;
            flAction.setLayoutParams(layoutParams);

            // Called after the resize, while the keyboard is up.
            performInputSpaceAndDel();
        } else {
            // When the keyboard closes, the panel is set GONE unless it is VISIBLE, so a panel
            // opened with the toggle stays open.
            if (flAction.getVisibility() != View.VISIBLE) {
                flAction.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Maps menu actions to editor commands. Value actions read args[0] as a String, style and
     * layout actions click the matching toolbar button so its state follows, and link and table
     * open their picker screens.
     */
    public class MOnActionPerformListener implements OnActionPerformListener {

        private RichEditorAction mRichEditorAction;

        MOnActionPerformListener(RichEditorAction richEditorAction) {
            mRichEditorAction = richEditorAction;
        }

        @Override
        public void onActionPerform(ActionType actionType, Object... args) {
            if (null == mRichEditorAction) {
                return;
            }

            String value = null;
            if (null != args && args.length > 0) {
                // Only the first argument is used, and it is cast to String.
                value = (String) args[0];
            }
            switch (actionType) {
                case SIZE: {
                    // SIZE and LINE_HEIGHT parse the value as a double, so "18" becomes 18.0.
                    mRichEditorAction.fontSize(Double.valueOf(value));
                    break;
                }
                case LINE_HEIGHT: {
                    mRichEditorAction.lineHeight(Double.valueOf(value));
                    break;
                }
                case FAMILY: {
                    mRichEditorAction.fontName(value);
                    break;
                }
                case BOLD:
                case ITALIC:
                case UNDERLINE:
                case SUBSCRIPT:
                case SUPERSCRIPT:
                case STRIKETHROUGH:
                case JUSTIFY_LEFT:
                case JUSTIFY_CENTER:
                case JUSTIFY_RIGHT:
                case JUSTIFY_FULL:
                case CODE_VIEW:
                case ORDERED:
                case UNORDERED:
                case INDENT:
                case OUTDENT:
                case BLOCK_QUOTE:
                case BLOCK_CODE:
                case NORMAL:
                case H1:
                case H2:
                case H3:
                case H4:
                case H5:
                case H6: {
                    // JUSTIFY_FULL, CODE_VIEW, BLOCK_CODE and any other type not in
                    // mActionTypeList have no toolbar button, so the null check skips them.
                    final ActionImageView actionImageView = (ActionImageView) llActionBarContainer.findViewWithTag(actionType);
                    if (actionImageView != null) {
                        actionImageView.performClick();
                    }
                    break;
                }
                case LINE: {
                    final ActionImageView actionImageView = (ActionImageView) llActionBarContainer.findViewWithTag(actionType);
                    if (actionImageView != null) {
                        actionImageView.performClick();
                    }
                    break;
                }
                case LINK: {
                    onClickInsertLink();
                    break;
                }
                case TABLE: {
                    onClickInsertTable();
                    break;
                }
                // Both color actions pass the string value through unchanged.
                case FORE_COLOR: {
                    mRichEditorAction.foreColor(value);
                    break;
                }
                case BACK_COLOR: {
                    mRichEditorAction.backColor(value);
                    break;
                }
            }
        }
    }

    private static boolean isEditorAssetUrl(String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String path = uri.getPath();
        return "file".equalsIgnoreCase(uri.getScheme()) && path != null
                && path.startsWith("/android_asset/") && !path.contains("..");
    }

    /**
     * Hides the keyboard, then opens the link picker; its result comes back to activityResult
     * under FRAG_COMPOSE_SELECT_LINK.
     */
    private void onClickInsertLink() {
        KeyboardUtils.hideSoftInput(activity);
        activity.startActivityForResult(MailboxIntents.openComposeAddLink(activity), MailboxConstants.FRAG_COMPOSE_SELECT_LINK);
    }

    /**
     * The same as for links, using the table picker and FRAG_COMPOSE_SELECT_TABLE.
     */
    private void onClickInsertTable() {
        KeyboardUtils.hideSoftInput(activity);
        activity.startActivityForResult(MailboxIntents.openComposeAddTable(activity), MailboxConstants.FRAG_COMPOSE_SELECT_TABLE);
    }

    private class CustomWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // At progress 100 the page is ready. Stored HTML is inserted; if there is none, text
            // alignment is set to match the layout direction.
            if (newProgress == 100) {
                String s = "";
                if (html != null) {
                    s = html;
                } else {
                    if (LayoutUtil.isRTL()) {
                        richEditorAction.justifyRight();
                    } else {
                        richEditorAction.justifyLeft();
                    }
                }
                // A non-null but empty html gets neither insertion nor alignment.
                if (!TextUtils.isEmpty(s)) {
                    setHtml(s);
                }
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    }

    // Types a space and deletes it so the editor refreshes after the keyboard resizes.
    private void performInputSpaceAndDel() {
        // Uses a new thread because Instrumentation's sync key calls must not run on the main
        // thread; it waits 100 ms before sending the space and delete keys.
        new Thread(() -> {
            try {
                Thread.sleep(100);
                Instrumentation instrumentation = new Instrumentation();
                instrumentation.sendKeyDownUpSync(KeyEvent.KEYCODE_SPACE);
                instrumentation.sendKeyDownUpSync(KeyEvent.KEYCODE_DEL);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }).start();
    }
}
