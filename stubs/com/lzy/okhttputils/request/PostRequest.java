// Stand-in for com.lzy.okhttputils.request.PostRequest (okhttputils 1.x): HTTP POST with a body.
package com.lzy.okhttputils.request;

public class PostRequest extends BaseBodyRequest<PostRequest> {
    public PostRequest(String url) {
        super(url);
    }

    @Override
    protected String method() {
        return "POST";
    }
}
