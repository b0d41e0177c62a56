/*
 * Holds an update request as two public strings: action and params.
 */
package com.solrorix.fsrank.healthyfatscale.checkUpdate;

public  class UpdateRequestInfo {
    public String action;
    public  String params;
}
