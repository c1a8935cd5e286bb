/*
 * Serializable base for search criteria, holding paging settings and a flag to skip permission
 * checks. Setters store raw values, and the getters normalize them on read.
 */
package com.synefen.rbac.domain.dtos;

import java.io.Serializable;

public abstract class CriteriaAbstract implements Serializable {
    private int pageIndex;
    private int pageSize;
    private boolean ignorePermission;

    public int getPageIndex() {
        // A zero or negative index reads as 0, so -3 gives 0 while 5 stays 5.
        if (this.pageIndex <= 0) {
            return 0;
        }
        return this.pageIndex;
    }

    public int getPageSize() {
        // A zero or negative size falls back to 20, so an unset criteria object pages by 20.
        if (this.pageSize <= 0) {
            return 20;
        }
        return this.pageSize;
    }

    public void changePage(int pageIndex, int pageSize) {
        setPageIndex(pageIndex);
        setPageSize(pageSize);
    }

    /**
     * Same effect as setIgnorePermission.
     */
    public void markIgnorePermission(boolean ignorePermission) {
        this.ignorePermission = ignorePermission;
    }

    public boolean isIgnorePermission() {
        return ignorePermission;
    }

    public void setPageIndex(final int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(final int pageSize) {
        this.pageSize = pageSize;
    }

    public void setIgnorePermission(final boolean ignorePermission) {
        this.ignorePermission = ignorePermission;
    }
}
