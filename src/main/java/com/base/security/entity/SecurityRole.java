/*
 * Maps a security role to table bp_SecurityRole, with second-level caching. Role names are
 * normalised to start with ROLE_ when set through the setter. Users and resources attach through
 * the UserRole and RoleResource link entities, which own the associations. The named queries find
 * roles by type, by display-name pattern, by user id through UserRole, or all roles.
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
@Table(name = "bp_SecurityRole")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
@NamedQueries({
        // role.getByUser walks from UserRole to its role, so a user holding the same role twice
        // through duplicate links gets it twice. Callers of getByDisplayName must add their own
        // like wildcards.
        @NamedQuery(name = "role.getByType", query = "select role from SecurityRole as role " +
                "where role.roleType=?"),
        @NamedQuery(name = "role.getByDisplayName", query = "select role from SecurityRole as role " +
                "where role.displayName like ?"),
        @NamedQuery(name = "role.getByUser", query = "select userrole.role from UserRole as userrole " +
                "where userrole.user.userId=?"),
        @NamedQuery(name = "role.getAll", query =  "select role from SecurityRole as role")

})
public class SecurityRole implements Serializable {

    // Prefix that marks a role name as a granted authority, also used to build ROLE_BASIC in the
    // URL metadata source.
    public static final String ROLE_PRIFIX = "ROLE_";

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer id;

    private String rolename;
    private String displayName;
    @Column(length = 1000)
    private String description;
    private String roleType;
    // Deleting a role also deletes its UserRole and RoleResource links. The two sets are not
    // cached: links are saved from their own side, which would leave a cached set stale.
    @OneToMany(mappedBy = "role", cascade = CascadeType.REMOVE, fetch = FetchType.LAZY)
    private Set<UserRole> users;

    @OneToMany(mappedBy = "role", cascade = CascadeType.REMOVE, fetch = FetchType.LAZY)
    private Set<RoleResource> resources;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getRolename() {
        return rolename;
    }

    // Adds the prefix only when it is missing: "ADMIN" becomes "ROLE_ADMIN", while "ROLE_ADMIN"
    // stays unchanged. A null argument throws NullPointerException. Because @Id sits on a field,
    // JPA uses field access and bypasses this setter when loading, so stored names are not
    // re-normalised.
    public void setRolename(String rolename) {
        if (!rolename.startsWith(ROLE_PRIFIX)) {
            this.rolename = ROLE_PRIFIX.concat(rolename);
        } else {
            this.rolename = rolename;
        }
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayname) {
        this.displayName = displayname;
    }

    public String getRoleType() {
        return roleType;
    }

    public void setRoleType(String roleType) {
        this.roleType = roleType;
    }

    public Set<UserRole> getUsers() {
        return users;
    }

    public void setUsers(Set<UserRole> users) {
        this.users = users;
    }

    public Set<RoleResource> getResources() {
        return resources;
    }

    public void setResources(Set<RoleResource> resources) {
        this.resources = resources;
    }
}
