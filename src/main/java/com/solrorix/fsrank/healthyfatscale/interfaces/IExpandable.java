/*
 * Describes a list item that can be expanded or collapsed, with a nesting level and its child
 * items.
 */
package com.solrorix.fsrank.healthyfatscale.interfaces;

import java.util.List;

public interface IExpandable<T> {
    /**
     * 判断是否展开
     */
    boolean isExpanded();

    /**
     * 设置展开关闭状态
     */
    void setExpanded(boolean expanded);

    /**
     * 获取层次，方便计算缩进间距
     */
    int getLevel();

    /**
     * 获取子item
     */
    List<T> getSubItems();
}
