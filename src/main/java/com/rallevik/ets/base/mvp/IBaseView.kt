/*
 * View contract for showing and hiding a network loading indicator.
 */
package com.rallevik.ets.base.mvp

interface IBaseView {
    fun showNetworkLoader()

    fun hideNetworkLoader()

}
