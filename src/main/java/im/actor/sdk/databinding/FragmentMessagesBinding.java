package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import im.actor.sdk.R;
import im.actor.sdk.controllers.conversation.view.ChatRecyclerView;

public final class FragmentMessagesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This FrameLayout and voicePlayerNotificationContainer share a type and are told apart only by
   * the id each is looked up with.
   */
  @NonNull
  public final FrameLayout audioPlayerNotificationContainer;

  @NonNull
  public final AppCompatImageView chatBackgroundView;

  @NonNull
  public final ChatRecyclerView collection;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final LinearLayout headerContainer;

  @NonNull
  public final CircularProgressBar loadingProgress;

  @NonNull
  public final LinearLayout pinnedContainer;

  @NonNull
  public final FrameLayout voicePlayerNotificationContainer;

  /**
   * Arguments are positional and two pairs share a type (two FrameLayout and two LinearLayout), so
   * passing them in the wrong order would still compile. The order must follow the one used in
   * bind's constructor call.
   */
  private FragmentMessagesBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout audioPlayerNotificationContainer,
      @NonNull AppCompatImageView chatBackgroundView, @NonNull ChatRecyclerView collection,
      @NonNull FloatingActionButton fab, @NonNull LinearLayout headerContainer,
      @NonNull CircularProgressBar loadingProgress, @NonNull LinearLayout pinnedContainer,
      @NonNull FrameLayout voicePlayerNotificationContainer) {
    this.rootView = rootView;
    this.audioPlayerNotificationContainer = audioPlayerNotificationContainer;
    this.chatBackgroundView = chatBackgroundView;
    this.collection = collection;
    this.fab = fab;
    this.headerContainer = headerContainer;
    this.loadingProgress = loadingProgress;
    this.pinnedContainer = pinnedContainer;
    this.voicePlayerNotificationContainer = voicePlayerNotificationContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMessagesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMessagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attachToParent true with a null parent fails at
    // addView below.
    View root = inflater.inflate(R.layout.fragment_messages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMessagesBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out with its id left in 'id'.
    int id;
    missingId: {
      // The id is set before each lookup, so if the audio container is missing the break leaves
      // R.id.audioPlayerNotificationContainer for the message, even when later views are missing
      // too.
      id = R.id.audioPlayerNotificationContainer;
      FrameLayout audioPlayerNotificationContainer = rootView.findViewById(id);
      if (audioPlayerNotificationContainer == null) {
        break missingId;
      }

      id = R.id.chatBackgroundView;
      AppCompatImageView chatBackgroundView = rootView.findViewById(id);
      if (chatBackgroundView == null) {
        break missingId;
      }

      id = R.id.collection;
      // ChatRecyclerView is a project class; the lookup casts to it, so a view with this id of
      // another class raises ClassCastException rather than the missing-id exception.
      ChatRecyclerView collection = rootView.findViewById(id);
      if (collection == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = rootView.findViewById(id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.headerContainer;
      LinearLayout headerContainer = rootView.findViewById(id);
      if (headerContainer == null) {
        break missingId;
      }

      // Trace: if only this progress bar is missing, the five lookups before it succeed, id
      // becomes R.id.loadingProgress, the null result breaks out, and the exception names that id.
      id = R.id.loadingProgress;
      CircularProgressBar loadingProgress = rootView.findViewById(id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.pinnedContainer;
      LinearLayout pinnedContainer = rootView.findViewById(id);
      if (pinnedContainer == null) {
        break missingId;
      }

      id = R.id.voicePlayerNotificationContainer;
      // This is the eighth and last lookup; passing it means every constructor argument is
      // available.
      FrameLayout voicePlayerNotificationContainer = rootView.findViewById(id);
      if (voicePlayerNotificationContainer == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all children were found, so a wrong root
      // type surfaces here as ClassCastException.
      return new FragmentMessagesBinding((ConstraintLayout) rootView, audioPlayerNotificationContainer,
          chatBackgroundView, collection, fab, headerContainer, loadingProgress, pinnedContainer,
          voicePlayerNotificationContainer);
    }
    // getResourceName turns the id kept by the break into its resource name, which is appended to
    // the fixed message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
