/*
 * View contract that pairs each request with a success and a failure callback; the failure
 * callbacks receive the Throwable itself rather than null.
 */
package com.rallevik.ets.presenters.bounce.buypackage;

import com.google.gson.JsonObject;
import com.rallevik.ets.base.mvp.IBaseView;
import com.rallevik.ets.models.DeliveryAddress;

public interface IBuyPackageView extends IBaseView {

    void getAddressSuccess(DeliveryAddress deliveryAddress);

    void getAddressFailed(Throwable error);

    void makePaymentRequestSuccess(JsonObject jsonObject);

    void makePaymentRequestFailed(Throwable error);

}
