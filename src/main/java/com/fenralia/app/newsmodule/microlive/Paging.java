package com.fenralia.app.newsmodule.microlive;

/**
 * Page position of a micro-live answer; more posts exist while currentPage is not last_page.
 */
public class Paging {
    /**
     * Both pages stay 0 when missing, so they compare equal and read as the last page.
     */
    private int currentPage;
    private int last_page;

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getLast_page() {
        return last_page;
    }

    public void setLast_page(int last_page) {
        this.last_page = last_page;
    }
}
