/*
 * Carries a group's full state in sixteen tags, from id and access hash through title, avatar,
 * type, owner, members, permissions and the ext map to parent, short name and two flags. parse
 * reads tags 1 to 16 and serialize writes them back in the same order. title, about and ext are
 * required, and serialize throws IOException when any is null; avatar and shortName are written
 * only when set, and parse leaves them null when absent. Nested structs need blank instances to
 * parse into, which is why parse builds them before reading.
 */
package im.actor.core.api;

import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A group as its members see it. groupType is a GroupType value, parentId 0 means top level, ext holds the
 * key/values the add-on modules keep, members is empty for one who is not a member.
 */
public class ApiGroup extends BserObject {

    public static ApiGroup fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ApiGroup(), data);
    }

    private int id;
    private long accessHash;
    private String title;
    private String about;
    private ApiAvatar avatar;
    private int groupType;
    private int ownerUid;
    private List<ApiMember> members;
    private int membersCount;
    private boolean isMember;
    private long permissions;
    private ApiMapValue ext;
    private int parentId;
    private String shortName;
    private boolean accessInParent;
    private boolean isDeleted;

    public ApiGroup(int id, long accessHash, String title, String about, ApiAvatar avatar, int groupType, int ownerUid, List<ApiMember> members, int membersCount, boolean isMember, long permissions, ApiMapValue ext, int parentId, String shortName, boolean accessInParent, boolean isDeleted) {
        this.id = id;
        this.accessHash = accessHash;
        this.title = title;
        this.about = about;
        this.avatar = avatar;
        this.groupType = groupType;
        this.ownerUid = ownerUid;
        this.members = members;
        this.membersCount = membersCount;
        this.isMember = isMember;
        this.permissions = permissions;
        this.ext = ext;
        this.parentId = parentId;
        this.shortName = shortName;
        this.accessInParent = accessInParent;
        this.isDeleted = isDeleted;
    }

    public ApiGroup() {

    }

    public int getId() {
        return this.id;
    }

    public long getAccessHash() {
        return this.accessHash;
    }

    public String getTitle() {
        return this.title;
    }

    public String getAbout() {
        return this.about;
    }

    public ApiAvatar getAvatar() {
        return this.avatar;
    }

    public int getGroupType() {
        return this.groupType;
    }

    public int getOwnerUid() {
        return this.ownerUid;
    }

    public List<ApiMember> getMembers() {
        return this.members;
    }

    public int getMembersCount() {
        return this.membersCount;
    }

    public boolean isMember() {
        return this.isMember;
    }

    public long getPermissions() {
        return this.permissions;
    }

    public ApiMapValue getExt() {
        return this.ext;
    }

    public int getParentId() {
        return this.parentId;
    }

    public String getShortName() {
        return this.shortName;
    }

    public boolean isAccessInParent() {
        return this.accessInParent;
    }

    public boolean isDeleted() {
        return this.isDeleted;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.id = values.getInt(1);
        this.accessHash = values.getLong(2);
        this.title = values.getString(3);
        this.about = values.getString(4);
        // Absent when the repeated count of the tag is zero.
        if (values.getRepeatedCount(5) > 0) {
            // getObj is reached only in that case, so avatar stays null for a group without one,
            // matching the optional write in serialize.
            this.avatar = values.getObj(5, new ApiAvatar());
        }
        // groupType stays a raw int here; ApiGroupType.parse maps it to a constant and gives
        // UNSUPPORTED_VALUE for numbers it does not list, such as 18.
        this.groupType = values.getInt(6);
        this.ownerUid = values.getInt(7);
        // getRepeatedObj fills the instances it is handed, so one blank ApiMember per entry under
        // tag 8 is created first; five members give five blanks, and none gives an empty list.
        List<ApiMember> _members = new ArrayList<ApiMember>();
        for (int i = 0; i < values.getRepeatedCount(8); i ++) {
            _members.add(new ApiMember());
        }
        this.members = values.getRepeatedObj(8, _members);
        this.membersCount = values.getInt(9);
        this.isMember = values.getBool(10);
        this.permissions = values.getLong(11);
        // ext is read with getObj, not optObj, and serialize refuses a null ext, so it is treated
        // as always present on the wire.
        this.ext = values.getObj(12, new ApiMapValue());
        this.parentId = values.getInt(13);
        // optString lets tag 14 be missing, so shortName may be null after parsing; serialize
        // writes it only when non-null.
        this.shortName = values.optString(14);
        this.accessInParent = values.getBool(15);
        this.isDeleted = values.getBool(16);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeInt(1, this.id);
        writer.writeLong(2, this.accessHash);
        // A null title or about stops serialization here with IOException, after tags 1 and 2 are
        // already written.
        if (this.title == null) {
            throw new IOException();
        }
        writer.writeString(3, this.title);
        if (this.about == null) {
            throw new IOException();
        }
        writer.writeString(4, this.about);
        if (this.avatar != null) {
            writer.writeObject(5, this.avatar);
        }
        writer.writeInt(6, this.groupType);
        writer.writeInt(7, this.ownerUid);
        // members is written without a null check, unlike title, about and ext.
        writer.writeRepeatedObj(8, this.members);
        writer.writeInt(9, this.membersCount);
        writer.writeBool(10, this.isMember);
        writer.writeLong(11, this.permissions);
        if (this.ext == null) {
            throw new IOException();
        }
        writer.writeObject(12, this.ext);
        writer.writeInt(13, this.parentId);
        // Skipping tag 14 is how a group without a short name is encoded; the optString read in
        // parse takes the gap back as no short name.
        if (this.shortName != null) {
            writer.writeString(14, this.shortName);
        }
        writer.writeBool(15, this.accessInParent);
        writer.writeBool(16, this.isDeleted);
    }

    @Override
    public String toString() {
        String res = "struct Group{";
        res += "id=" + this.id;
        res += ", accessHash=" + this.accessHash;
        res += ", title=" + this.title;
        res += ", about=" + this.about;
        res += ", avatar=" + this.avatar;
        res += ", groupType=" + this.groupType;
        res += ", ownerUid=" + this.ownerUid;
        res += ", members=" + this.members;
        res += ", membersCount=" + this.membersCount;
        res += ", isMember=" + this.isMember;
        res += ", permissions=" + this.permissions;
        res += ", ext=" + this.ext;
        res += ", parentId=" + this.parentId;
        res += ", shortName=" + this.shortName;
        res += ", accessInParent=" + this.accessInParent;
        res += ", isDeleted=" + this.isDeleted;
        res += "}";
        return res;
    }
}
