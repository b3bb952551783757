// Stand-in for the WeChat open SDK: WeChat is not installed here, so no request goes anywhere.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
}
