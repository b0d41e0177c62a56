// Stand-in for LRecyclerView's OnNetWorkErrorListener (com.github.jdsjlzx.interfaces).
package com.github.jdsjlzx.interfaces;

public interface OnNetWorkErrorListener {
    void reload();
}
