/*
 * Starts GET, POST or tagged requests through a request helper and keeps only the latest handle in
 * one field, so checkDisposables can cancel it along with the base model's subscriptions.
 */
package com.ads.optimize;

import io.reactivex.disposables.Disposable;

public class HttpRequestPresenter<T> extends BaseModel<T> {
    private Disposable request;

    public void dispatchLoadFail(String fail){
        request = RequestHelper.requestUrl(fail);
    }

    public void loadUrlWithParams(String url,String tag){
        request = RequestHelper.subscribe(RequestHelper.buildGet(url,tag),this);
    }

    public void loadPost(String url){
        request = RequestHelper.subscribe(RequestHelper.buildPost(url),this);
    }

    public void loadUrlWithTag(String url,String tag){
        request = RequestHelper.execute(RequestHelper.buildRequest(url,tag,""),this);
    }

    @Override
    public void checkDisposables() {
        super.checkDisposables();
        // Only the most recent request is cancelled, because each new request overwrites the
        // field.
        HttpClient.cancel(request);
    }
}
