// Stand-in for com.lzy.okhttputils.request.DeleteRequest (okhttputils 1.x): HTTP DELETE with a body.
package com.lzy.okhttputils.request;

public class DeleteRequest extends BaseBodyRequest<DeleteRequest> {
    public DeleteRequest(String url) {
        super(url);
    }

    @Override
    protected String method() {
        return "DELETE";
    }
}
