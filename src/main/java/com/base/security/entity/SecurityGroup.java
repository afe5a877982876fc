/*
 * Maps a security group to table bp_SecurityGroup, with second-level caching. Groups form a tree
 * through the parent's group name rather than its id. The named queries fetch the enabled top
 * level, the enabled children of a given parent name, a group by exact name, groups by
 * display-name pattern, and all or all enabled groups. Membership rows live in UserGroup, which
 * owns the link. Removing a group removes those rows as well.
 */
package com.base.security.entity;

import java.io.Serializable;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

@Entity
@Table(name = "bp_SecurityGroup")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
@NamedQueries({
        // Top-level groups are those with a null parentGroupName. Both tree queries skip disabled
        // groups, while the name and display-name lookups do not. The like query uses the argument
        // as given, so callers must add any % wildcards themselves.
        @NamedQuery(name = "group.getTop", query = "select group from SecurityGroup as group " +
                "where group.parentGroupName is null and enabled=true"),
        @NamedQuery(name = "group.getByParentGroupName", query = "select group from SecurityGroup as group " +
                "where group.parentGroupName=? and enabled=true"),
        @NamedQuery(name = "group.getByGroupName", query = "select group from SecurityGroup as group " +
                "where group.groupName=?"),
        @NamedQuery(name = "group.getByDisplayName", query = "select group from SecurityGroup as group " +
                "where group.displayName like ?"),
        @NamedQuery(name = "group.getAll", query = "select group from SecurityGroup as group"),
        @NamedQuery(name = "group.getAllEnable", query = "select group from SecurityGroup as group where group.enabled=true")
})
public class SecurityGroup implements Serializable {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer groupId;

    private String groupName;
    private String displayName;
    private boolean enabled;

    // Holds the parent's groupName, not its id, so renaming a group stops getByParentGroupName
    // from finding its children until their parentGroupName is changed too.
    private String parentGroupName;
    @Column(length = 500)
    private String description;

    // UserGroup.group owns the association. Deleting a group cascades to its membership rows, and
    // the set loads only when it is first touched.
    @OneToMany(mappedBy = "group", cascade = CascadeType.REMOVE, fetch = FetchType.LAZY)
    @Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
    private Set<UserGroup> users;

    public Integer getGroupId() {
        return groupId;
    }

    public void setGroupId(Integer groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getParentGroupName() {
        return parentGroupName;
    }

    public void setParentGroupName(String parentGroupName) {
        this.parentGroupName = parentGroupName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Set<UserGroup> getUsers() {
        return users;
    }

    public void setUsers(Set<UserGroup> users) {
        this.users = users;
    }
}
