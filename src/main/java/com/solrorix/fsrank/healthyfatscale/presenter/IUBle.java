/*
 * An empty class with no members.
 */
package com.solrorix.fsrank.healthyfatscale.presenter;

public class IUBle {
}
