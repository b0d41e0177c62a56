/*
 * An empty marker interface with no methods.
 */
package com.solrorix.fsrank.healthyfatscale.presenter;

public interface BleOperator {
}
