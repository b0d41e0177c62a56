/*
 * Declares a single method that reports an object's integer item type.
 */
package com.solrorix.fsrank.healthyfatscale.base;

public interface MultiItemEntity {
    int getItemType();
}
