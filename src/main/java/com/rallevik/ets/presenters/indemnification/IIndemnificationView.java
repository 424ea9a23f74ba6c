/*
 * Callbacks for the indemnification screen: loading its data yields an IndemnificationDTO,
 * submitting yields the raw Retrofit response, and either may instead report a throwable.
 */
package com.rallevik.ets.presenters.indemnification;

import com.rallevik.ets.base.mvp.IBaseView;
import com.rallevik.ets.models.IndemnificationDTO;

import okhttp3.ResponseBody;

import retrofit2.Response;

public interface IIndemnificationView extends IBaseView {
    void getIndemnificationDataSuccess(IndemnificationDTO indemnificationDTO);

    void getIndemnificationDataFailed(Throwable t);

    void submitIndemnificationSuccess(Response<ResponseBody> responseBodyResponse);

    void submitIndemnificationFailed(Throwable t);
}
