package unnamed;

/**
 * What a PullDownView asks of its screen.
 */
public interface OnPullDownListener {

    /** The list was pulled down at its top: reload it. */
    void onRefresh();

    /** The list was pulled up at its end: load the next page. */
    void onLoadMore();
}
