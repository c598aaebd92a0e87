package im.actor.sdk.view.avatar;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;

import im.actor.core.entity.Avatar;
import im.actor.core.entity.AvatarImage;
import im.actor.core.entity.Contact;
import im.actor.core.entity.GroupType;
import im.actor.core.viewmodel.FileVM;
import im.actor.core.viewmodel.FileVMCallback;
import im.actor.core.viewmodel.GroupVM;
import im.actor.core.viewmodel.UserVM;
import im.actor.runtime.files.FileSystemReference;
import im.actor.sdk.util.ActorSDKMessenger;

/**
 * A round avatar: the user's or group's picture once downloaded, and until then a placeholder
 * with the initials of the name. Call init with the size before binding.
 */
public class AvatarView extends SimpleDraweeView {

    private int size;
    private float placeholderTextSize = 18;
    private FileVM fileVM;

    public AvatarView(Context context) {
        super(context);
    }

    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AvatarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Sets the size in pixels and the placeholder's text size in sp.
     */
    public AvatarView init(int size, float placeholderTextSize) {
        this.size = size;
        this.placeholderTextSize = placeholderTextSize;
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(getResources())
                .setFadeDuration(200)
                .setRoundingParams(roundingParams())
                .build();
        setHierarchy(hierarchy);
        return this;
    }

    protected RoundingParams roundingParams() {
        return RoundingParams.asCircle();
    }

    public void bind(UserVM user) {
        if (user == null) {
            unbind();
            return;
        }
        bind(user.getAvatar().get(), user.getCompleteName().get(), user.getId(), null);
    }

    public void bind(GroupVM group) {
        bind(group.getAvatar().get(), group.getName().get(), group.getId(), group.getGroupType());
    }

    public void bind(Contact contact) {
        bind(contact.getAvatar(), contact.getName(), contact.getUid(), null);
    }

    /**
     * Shows the placeholder for title and id, then the avatar's picture once it is downloaded.
     */
    public void bind(Avatar avatar, CharSequence title, int id, GroupType groupType) {
        unbind();
        getHierarchy().setPlaceholderImage(new AvatarPlaceholderDrawable(title, id, placeholderTextSize,
                placeholderTextSize * 0.8f, getContext(), groupType));
        AvatarImage image = pickImage(avatar);
        if (image == null) {
            return;
        }
        fileVM = ActorSDKMessenger.messenger().bindFile(image.getFileReference(), true, new FileVMCallback() {
            @Override
            public void onNotDownloaded() {
            }

            @Override
            public void onDownloading(float progress) {
            }

            @Override
            public void onDownloaded(FileSystemReference reference) {
                setImageURI(Uri.fromFile(new File(reference.getDescriptor())));
            }
        });
    }

    /**
     * The large picture for views of 100 pixels or more, else the small one; either when the
     * other is missing.
     */
    private AvatarImage pickImage(Avatar avatar) {
        if (avatar == null) {
            return null;
        }
        AvatarImage large = avatar.getLargeImage();
        AvatarImage small = avatar.getSmallImage();
        if (size >= 100) {
            return large != null ? large : small;
        }
        return small != null ? small : large;
    }

    /**
     * Shows a local picture file, for example a freshly picked avatar.
     */
    public void bindRaw(String path) {
        unbind();
        setImageURI(Uri.fromFile(new File(path)));
    }

    public void unbind() {
        if (fileVM != null) {
            fileVM.detach();
            fileVM = null;
        }
        setImageURI((Uri) null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (size > 0) {
            int spec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
            super.onMeasure(spec, spec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
