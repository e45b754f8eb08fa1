package com.soltedor.hmnew.model;

/**
 * A list page: the items in list and, in page, the total number of items over all pages.
 */
public class Page2<T> {

    /**
     * Items per page of the lists read through hasNextPage.
     */
    private static final int PAGE_SIZE = 10;

    private T list;

    private int page;

    public T getList() {
        return list;
    }

    public int getPage() {
        return page;
    }

    public void setList(T list) {
        this.list = list;
    }

    public void setPage(int page) {
        this.page = page;
    }

    /**
     * Whether a page after pageNo exists, 10 items a page: 25 items give 3 pages, so pages 1 and 2
     * have a next one.
     */
    public boolean hasNextPage(int pageNo) {
        int lastPage = (page + PAGE_SIZE - 1) / PAGE_SIZE;
        return pageNo < lastPage;
    }
}
