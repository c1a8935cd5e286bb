// Stands in for the maker's infrastructure library, which cannot be had: only the members this project calls.
package com.synefen.Infrastructures;

import java.util.List;

/**
 * One page of items, with the total count of all pages together.
 */
public class Pageable<T> {
    private final int pageIndex;
    private final int pageSize;
    private final int total;
    private final List<T> items;

    private Pageable(int pageIndex, int pageSize, int total, List<T> items) {
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.total = total;
        this.items = items;
    }

    public static <T> Pageable<T> create(int pageIndex, int pageSize, int total, List<T> items) {
        return new Pageable<>(pageIndex, pageSize, total, items);
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getTotal() {
        return total;
    }

    public List<T> getItems() {
        return items;
    }
}
