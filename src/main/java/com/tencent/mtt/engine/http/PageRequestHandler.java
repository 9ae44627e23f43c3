/*
 * Wraps a page request for the broker. createBody attaches the inherited headers, user info and
 * request parameters to a BrokerPageRequest, embeds the inherited body's bytes as post data, and
 * packs the request into a UniPacket whose bytes become the raw body of a new FormBody.
 */
package com.tencent.mtt.engine.http;

import MTT.BrokerPageRequest;

import com.qq.jce.wup.UniPacket;
import com.tencent.mtt.engine.BrowserEngine;

public class PageRequestHandler extends BaseRequest {
    
    public PageRequestHandler() {
        super();
    }
    
    @Override
    public FormBody createBody() {
        FormBody body = null;
        try {
                requestParam.setUserHttpHeader(buildRequestHeader());
               BrokerPageRequest pageRequest = new BrokerPageRequest();
               pageRequest.setUserInfo(userInfo);
               pageRequest.setRequestParam(requestParam);
               // Without an inherited body an empty array is sent; otherwise the whole body is
               // buffered in memory through toByteArray.
               if(null != this.body)
                   pageRequest.setPostData(this.body.toByteArray());
               else
                   pageRequest.setPostData(new byte[0]);
               UniPacket packet = new UniPacket();
               packet.a(BrowserEngine.getInstance().getWindowManager().getRequestId());
               packet.b("BrokerPageRequest");
               packet.c("BrokerPageRequest");
               packet.a("BrokerPageRequest", pageRequest);
               body = UriUtils.createBody();
               body.setRawBody(packet.a());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return body;
    }

}
