/*
 * Declares two argument-free callbacks, one for each scroll direction.
 */
package com.rallevik.ets.spotbooking.network.interfaces;

public interface OnScrollChangeCallback {

    void onScrollUP();
    void onScrollDown();


}
