/*
 * Fragment that shows the empty-chat layout and lets a caller swap its hint text. onCreateView
 * inflates the layout and keeps the hint TextView. setText writes into that view, so it only works
 * between onCreateView and onDestroyView, and onDestroyView clears the reference.
 */
package im.actor.sdk.controllers.conversation.placeholder;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import im.actor.sdk.R;
import im.actor.sdk.controllers.BaseFragment;

public class EmptyChatPlaceholder extends BaseFragment {
    private TextView emptyTitle;

    public EmptyChatPlaceholder() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_chat_empty, container, false);
        emptyTitle = (TextView) fragmentView.findViewById(R.id.emptyHint);
        return fragmentView;
    }

    public void setText(String text) {
        emptyTitle.setText(text);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        emptyTitle = null;
    }
}
