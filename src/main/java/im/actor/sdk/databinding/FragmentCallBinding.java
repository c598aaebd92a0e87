/*
 * Gives typed access to the thirty views of the fragment_call layout so callers do not repeat view
 * lookups. An instance exists only through bind. Callers either pass bind an existing view tree or
 * call inflate, which inflates the layout and then hands the root to bind. bind finds every
 * required ID before it calls the private constructor, so every public field is non-null once an
 * instance exists. The root must be a FrameLayout, because bind casts it to that type after the
 * lookups.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;
import im.actor.sdk.view.adapters.RecyclerListView;
import im.actor.sdk.view.avatar.AvatarView;
import im.actor.sdk.view.avatar.CallBackgroundAvatarView;

import org.webrtc.SurfaceViewRenderer;

/**
 * Implements ViewBinding so code written against that interface can reach the root through
 * getRoot. Every view reference is final and is assigned once in the constructor, so an instance
 * never points at a different view later.
 */
public final class FragmentCallBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as FrameLayout rather
   * than plain View.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView add;

  @NonNull
  public final TextView addUserTv;

  @NonNull
  public final LinearLayout callAddUserLL;

  @NonNull
  public final AppCompatImageButton callAnswerBT;

  @NonNull
  public final TableRow callAnswerContainerTR;

  @NonNull
  public final AvatarView callAvatarAV;

  @NonNull
  public final AppCompatImageView callBackToMsgIV;

  @NonNull
  public final LinearLayout callBackToMsgLL;

  @NonNull
  public final CallBackgroundAvatarView callBackgroundCBAV;

  @NonNull
  public final AppCompatImageButton callEndBT;

  @NonNull
  public final TableRow callEndContainerTR;

  @NonNull
  public final RecyclerListView callMembersRV;

  @NonNull
  public final AppCompatImageView callMuteIV;

  @NonNull
  public final LinearLayout callMuteLL;

  @NonNull
  public final TextView callMuteTV;

  @NonNull
  public final AppCompatTextView callNameTV;

  @NonNull
  public final AppCompatImageButton callNotAnswerBT;

  /**
   * A WebRTC SurfaceViewRenderer. This binding only looks it up; it does not initialise or release
   * it.
   */
  @NonNull
  public final SurfaceViewRenderer callRemoteVideoRendererSV;

  @NonNull
  public final AppCompatImageView callSpeakerIV;

  @NonNull
  public final LinearLayout callSpeakerLL;

  @NonNull
  public final TextView callSpeakerTV;

  @NonNull
  public final TextView callStatusTV;

  @NonNull
  public final AppCompatImageView callVideoIV;

  @NonNull
  public final LinearLayout callVideoLL;

  @NonNull
  public final TextView callVideoTV;

  /**
   * The layer fields are typed only as View, so callers must cast before using anything beyond the
   * View API.
   */
  @NonNull
  public final View layer;

  @NonNull
  public final View layer1;

  @NonNull
  public final View layer2;

  @NonNull
  public final View layer3;

  @NonNull
  public final View layer4;

  /**
   * Private, so bind is the only caller, and it calls this only after all thirty lookups returned
   * non-null. Arguments are matched by position, and many share a type, so swapping two same-typed
   * arguments in bind's call would still compile but wire the wrong views to fields.
   */
  private FragmentCallBinding(@NonNull FrameLayout rootView, @NonNull AppCompatImageView add,
      @NonNull TextView addUserTv, @NonNull LinearLayout callAddUserLL,
      @NonNull AppCompatImageButton callAnswerBT, @NonNull TableRow callAnswerContainerTR,
      @NonNull AvatarView callAvatarAV, @NonNull AppCompatImageView callBackToMsgIV,
      @NonNull LinearLayout callBackToMsgLL, @NonNull CallBackgroundAvatarView callBackgroundCBAV,
      @NonNull AppCompatImageButton callEndBT, @NonNull TableRow callEndContainerTR,
      @NonNull RecyclerListView callMembersRV, @NonNull AppCompatImageView callMuteIV,
      @NonNull LinearLayout callMuteLL, @NonNull TextView callMuteTV,
      @NonNull AppCompatTextView callNameTV, @NonNull AppCompatImageButton callNotAnswerBT,
      @NonNull SurfaceViewRenderer callRemoteVideoRendererSV,
      @NonNull AppCompatImageView callSpeakerIV, @NonNull LinearLayout callSpeakerLL,
      @NonNull TextView callSpeakerTV, @NonNull TextView callStatusTV,
      @NonNull AppCompatImageView callVideoIV, @NonNull LinearLayout callVideoLL,
      @NonNull TextView callVideoTV, @NonNull View layer, @NonNull View layer1,
      @NonNull View layer2, @NonNull View layer3, @NonNull View layer4) {
    this.rootView = rootView;
    this.add = add;
    this.addUserTv = addUserTv;
    this.callAddUserLL = callAddUserLL;
    this.callAnswerBT = callAnswerBT;
    this.callAnswerContainerTR = callAnswerContainerTR;
    this.callAvatarAV = callAvatarAV;
    this.callBackToMsgIV = callBackToMsgIV;
    this.callBackToMsgLL = callBackToMsgLL;
    this.callBackgroundCBAV = callBackgroundCBAV;
    this.callEndBT = callEndBT;
    this.callEndContainerTR = callEndContainerTR;
    this.callMembersRV = callMembersRV;
    this.callMuteIV = callMuteIV;
    this.callMuteLL = callMuteLL;
    this.callMuteTV = callMuteTV;
    this.callNameTV = callNameTV;
    this.callNotAnswerBT = callNotAnswerBT;
    this.callRemoteVideoRendererSV = callRemoteVideoRendererSV;
    this.callSpeakerIV = callSpeakerIV;
    this.callSpeakerLL = callSpeakerLL;
    this.callSpeakerTV = callSpeakerTV;
    this.callStatusTV = callStatusTV;
    this.callVideoIV = callVideoIV;
    this.callVideoLL = callVideoLL;
    this.callVideoTV = callVideoTV;
    this.layer = layer;
    this.layer1 = layer1;
    this.layer2 = layer2;
    this.layer3 = layer3;
    this.layer4 = layer4;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same view object that was passed to bind, narrowed to FrameLayout.
    return rootView;
  }

  @NonNull
  public static FragmentCallBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflated root gets no layout params generated from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here, even when the caller asked to attach. The parent is still used to
    // build the root's layout params, and attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_call, parent, false);
    if (attachToParent) {
      // attachToParent set to true requires a non-null parent, because addView is called on it
      // directly.
      parent.addView(root);
    }
    // When attachToParent is true the root is already in the parent at this point, so if bind
    // throws, the partly unusable root stays attached.
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds the required IDs, because findViewById searches the view
   * itself and all its descendants. Throws NullPointerException when an ID is absent, and
   * ClassCastException when the root is not a FrameLayout.
   */
  @NonNull
  public static FragmentCallBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Any break in this labelled block skips the constructor call and falls through to the error
    // path. At that point id still holds the ID whose lookup just failed.
    missingId: {
      // id is set before each lookup so the error path can name the failing view. Lookups run in
      // this fixed order, so when several views are missing only the first is reported. For
      // example, if both callMuteIV and layer2 are absent, the message names callMuteIV.
      id = R.id.add;
      // findViewById's generic result is cast on assignment. A view that has this ID but an
      // incompatible type therefore throws ClassCastException here instead of being reported as
      // missing.
      AppCompatImageView add = rootView.findViewById(id);
      if (add == null) {
        break missingId;
      }

      id = R.id.add_user_tv;
      TextView addUserTv = rootView.findViewById(id);
      if (addUserTv == null) {
        break missingId;
      }

      id = R.id.callAddUserLL;
      LinearLayout callAddUserLL = rootView.findViewById(id);
      if (callAddUserLL == null) {
        break missingId;
      }

      id = R.id.callAnswerBT;
      AppCompatImageButton callAnswerBT = rootView.findViewById(id);
      if (callAnswerBT == null) {
        break missingId;
      }

      id = R.id.callAnswerContainerTR;
      TableRow callAnswerContainerTR = rootView.findViewById(id);
      if (callAnswerContainerTR == null) {
        break missingId;
      }

      id = R.id.callAvatarAV;
      AvatarView callAvatarAV = rootView.findViewById(id);
      if (callAvatarAV == null) {
        break missingId;
      }

      id = R.id.callBackToMsgIV;
      AppCompatImageView callBackToMsgIV = rootView.findViewById(id);
      if (callBackToMsgIV == null) {
        break missingId;
      }

      id = R.id.callBackToMsgLL;
      LinearLayout callBackToMsgLL = rootView.findViewById(id);
      if (callBackToMsgLL == null) {
        break missingId;
      }

      id = R.id.callBackgroundCBAV;
      CallBackgroundAvatarView callBackgroundCBAV = rootView.findViewById(id);
      if (callBackgroundCBAV == null) {
        break missingId;
      }

      id = R.id.callEndBT;
      AppCompatImageButton callEndBT = rootView.findViewById(id);
      if (callEndBT == null) {
        break missingId;
      }

      id = R.id.callEndContainerTR;
      TableRow callEndContainerTR = rootView.findViewById(id);
      if (callEndContainerTR == null) {
        break missingId;
      }

      id = R.id.callMembersRV;
      RecyclerListView callMembersRV = rootView.findViewById(id);
      if (callMembersRV == null) {
        break missingId;
      }

      id = R.id.callMuteIV;
      AppCompatImageView callMuteIV = rootView.findViewById(id);
      if (callMuteIV == null) {
        break missingId;
      }

      id = R.id.callMuteLL;
      LinearLayout callMuteLL = rootView.findViewById(id);
      if (callMuteLL == null) {
        break missingId;
      }

      id = R.id.callMuteTV;
      TextView callMuteTV = rootView.findViewById(id);
      if (callMuteTV == null) {
        break missingId;
      }

      id = R.id.callNameTV;
      AppCompatTextView callNameTV = rootView.findViewById(id);
      if (callNameTV == null) {
        break missingId;
      }

      id = R.id.callNotAnswerBT;
      AppCompatImageButton callNotAnswerBT = rootView.findViewById(id);
      if (callNotAnswerBT == null) {
        break missingId;
      }

      id = R.id.callRemoteVideoRendererSV;
      SurfaceViewRenderer callRemoteVideoRendererSV = rootView.findViewById(id);
      if (callRemoteVideoRendererSV == null) {
        break missingId;
      }

      id = R.id.callSpeakerIV;
      AppCompatImageView callSpeakerIV = rootView.findViewById(id);
      if (callSpeakerIV == null) {
        break missingId;
      }

      id = R.id.callSpeakerLL;
      LinearLayout callSpeakerLL = rootView.findViewById(id);
      if (callSpeakerLL == null) {
        break missingId;
      }

      id = R.id.callSpeakerTV;
      TextView callSpeakerTV = rootView.findViewById(id);
      if (callSpeakerTV == null) {
        break missingId;
      }

      id = R.id.callStatusTV;
      TextView callStatusTV = rootView.findViewById(id);
      if (callStatusTV == null) {
        break missingId;
      }

      id = R.id.callVideoIV;
      AppCompatImageView callVideoIV = rootView.findViewById(id);
      if (callVideoIV == null) {
        break missingId;
      }

      id = R.id.callVideoLL;
      LinearLayout callVideoLL = rootView.findViewById(id);
      if (callVideoLL == null) {
        break missingId;
      }

      id = R.id.callVideoTV;
      TextView callVideoTV = rootView.findViewById(id);
      if (callVideoTV == null) {
        break missingId;
      }

      id = R.id.layer;
      // Typed as plain View, so a view of any class carrying this ID satisfies the lookup.
      View layer = rootView.findViewById(id);
      if (layer == null) {
        break missingId;
      }

      id = R.id.layer1;
      View layer1 = rootView.findViewById(id);
      if (layer1 == null) {
        break missingId;
      }

      id = R.id.layer2;
      View layer2 = rootView.findViewById(id);
      if (layer2 == null) {
        break missingId;
      }

      id = R.id.layer3;
      View layer3 = rootView.findViewById(id);
      if (layer3 == null) {
        break missingId;
      }

      id = R.id.layer4;
      View layer4 = rootView.findViewById(id);
      if (layer4 == null) {
        break missingId;
      }

      // Reached only after all thirty lookups succeed. The cast of the root happens here, after
      // the lookups, so a wrong root type is found only once every child ID is present.
      return new FragmentCallBinding((FrameLayout) rootView, add, addUserTv, callAddUserLL,
          callAnswerBT, callAnswerContainerTR, callAvatarAV, callBackToMsgIV, callBackToMsgLL,
          callBackgroundCBAV, callEndBT, callEndContainerTR, callMembersRV, callMuteIV, callMuteLL,
          callMuteTV, callNameTV, callNotAnswerBT, callRemoteVideoRendererSV, callSpeakerIV,
          callSpeakerLL, callSpeakerTV, callStatusTV, callVideoIV, callVideoLL, callVideoTV, layer,
          layer1, layer2, layer3, layer4);
    }
    // Turns the numeric ID into its full resource name, in the form package:id/entry. A missing
    // callMuteTV, for example, gives a name ending in id/callMuteTV.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is signalled as NullPointerException, with the message built from a fixed prefix
    // plus the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
