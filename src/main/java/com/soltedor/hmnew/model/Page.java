package com.soltedor.hmnew.model;

/**
 * One page of a paged list (PageHelper shape): the items in result, the page number, the page
 * count and whether a next page exists.
 */
public class Page<T> {

    private T result;

    private int pageNum;

    private int totalPage;

    private boolean hasNextPage;

    public T getResult() {
        return result;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public boolean hasNextPage() {
        return hasNextPage;
    }

    public void setResult(T result) {
        this.result = result;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }
}
