/*
 * Shows a fixed screen with a bold title and a clickable link to the app URL taken from string
 * resources; it has no other logic.
 */
package im.actor.sdk.controllers.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import im.actor.sdk.R;
import im.actor.sdk.util.Fonts;

public class UnsupportedActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unsupported);
        setTitle(R.string.app_name);

        TextView title = (TextView) findViewById(R.id.title);
        title.setTypeface(Fonts.bold());

        String linkUrl = getString(R.string.app_url);
        // The URL is used both as the href and as the visible label; LinkMovementMethod is what
        // makes the link react to taps.
        String htmlLink = "<a href='"+linkUrl+"'>"+linkUrl+"</a>";

        TextView link = (TextView) findViewById(R.id.link);
        link.setClickable(true);
        link.setMovementMethod(LinkMovementMethod.getInstance());
        link.setText(Html.fromHtml(htmlLink));
    }
}
