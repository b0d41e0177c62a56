// Stand-in for LRecyclerView's OnLoadMoreListener (com.github.jdsjlzx.interfaces).
package com.github.jdsjlzx.interfaces;

public interface OnLoadMoreListener {
    void onLoadMore();
}
