/*
 * Stand-in for the OSID 2.0 API (org.osid.shared.Type), which no registry serves.
 * Only the members that this project calls or implements are declared.
 */
package org.osid.shared;

import java.io.Serializable;

/**
 * A kind of OSID object, named by authority, domain and keyword, with a description for people.
 */
public abstract class Type implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String authority;

    private final String domain;

    private final String keyword;

    private final String description;

    public Type(String authority, String domain, String keyword, String description) {
        this.authority = authority;
        this.domain = domain;
        this.keyword = keyword;
        this.description = description;
    }

    public Type(String authority, String domain, String keyword) {
        this(authority, domain, keyword, null);
    }

    public String getAuthority() {
        return authority;
    }

    public String getDomain() {
        return domain;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Authority, domain and keyword identify a type; the description only explains it, so two
     * types that differ only there are equal.
     */
    public boolean isEqual(Type type) {
        return type != null && same(authority, type.getAuthority()) && same(domain, type.getDomain())
                && same(keyword, type.getKeyword());
    }

    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
