/*
 * Callback that receives one selected int value.
 */
package com.mivorio.dev682265.app1021962;

public interface IntListener {
    void onIntSelected(int value);
}
