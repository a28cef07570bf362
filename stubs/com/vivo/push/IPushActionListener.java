/* Stand-in for the vivo push SDK (not served): plain stand-in; vivo push is not supported on this machine. */
package com.vivo.push;

public interface IPushActionListener {
    void onStateChanged(int state);
}
