// Stand-in for the channel SDK's listener for a start from the box.
package com.sjjh.callback;

public interface OnBoxOpenListener {
    void openFromBox();
}
