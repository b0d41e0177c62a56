// Stand-in for ZLoading's Z_TYPE (com.zyao89.view.zloading): the spinner style.
package com.zyao89.view.zloading;

public enum Z_TYPE {
    LEAF_ROTATE
}
