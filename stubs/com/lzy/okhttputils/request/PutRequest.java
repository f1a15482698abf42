// Stand-in for com.lzy.okhttputils.request.PutRequest (okhttputils 1.x): HTTP PUT with a body.
package com.lzy.okhttputils.request;

public class PutRequest extends BaseBodyRequest<PutRequest> {
    public PutRequest(String url) {
        super(url);
    }

    @Override
    protected String method() {
        return "PUT";
    }
}
