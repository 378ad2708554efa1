/*
 * A group member record that extends the user entity with a group id and a role code. Equality and
 * hashing use only the group id and the inherited userId, so the same user in two groups gives two
 * distinct keys in a set or map.
 */
package com.dravivan.sdklib.yueyunsdk.group.entities;

import com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity;

/**
 * 群成员实体
 */
public class GroupUserEntity extends UserEntity {

    private int groupId;
    private int userRole;

    public int getUserRole() {
        return userRole;
    }

    public String getUserRoleName() {
        // Role 1 gives 群主 and 2 gives 群助手. Any other code, including the default 0, gives an empty
        // string.
        return userRole == 1 ? "群主" : userRole ==2 ? "群助手" :"";
    }

    public void setUserRole(int userRole) {
        this.userRole = userRole;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GroupUserEntity that = (GroupUserEntity) o;

        if (groupId != that.groupId) return false;
        return userId == that.userId;

    }

    @Override
    public int hashCode() {
        int result = groupId;
        // Example: groupId 5 and userId 7 give 31 * 5 + 7 = 162.
        result = 31 * result + userId;
        return result;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }
}
