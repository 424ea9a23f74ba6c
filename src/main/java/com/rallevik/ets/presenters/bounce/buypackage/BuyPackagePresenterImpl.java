/*
 * Presenter that fetches the delivery address and submits a payment request through
 * NetworkManager, passing each success value or Throwable unchanged to IBuyPackageView.
 */
package com.rallevik.ets.presenters.bounce.buypackage;

import com.rallevik.ets.base.mvp.BasePresenterImpl;
import com.rallevik.ets.models.MakePaymentRequest;
import com.rallevik.ets.spotbooking.network.network.NetworkManager;

public class BuyPackagePresenterImpl extends BasePresenterImpl{

    private final IBuyPackageView view;

    public BuyPackagePresenterImpl(NetworkManager networkManager, IBuyPackageView iBuyPackageView) {
        super(networkManager);
        view = iBuyPackageView;
    }

    public void getAddress(){
        mNetworkManager.getAddress(
                deliveryAddress -> view.getAddressSuccess(deliveryAddress),
                throwable -> view.getAddressFailed(throwable));
    }

    /**
     * No loader is shown here; the view receives the raw JsonObject reply or the error and manages
     * any progress display itself.
     */
    public void makePayment(MakePaymentRequest obj){
        mNetworkManager.makePayment(obj,
                jsonObject -> view.makePaymentRequestSuccess(jsonObject),
                throwable -> view.makePaymentRequestFailed(throwable));
    }
}
