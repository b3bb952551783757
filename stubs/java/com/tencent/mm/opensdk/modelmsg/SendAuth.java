// Stand-in for the WeChat open SDK: WeChat is not installed here, so no request goes anywhere.
package com.tencent.mm.opensdk.modelmsg;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class SendAuth {
    /** A sign-in request. */
    public static class Req extends BaseReq {
        public String scope;
    }
}
