/*
 * Builds a JS broker request. Callers set its node type and event flag and add PdInfo entries
 * encoded as UTF-8. createBody then attaches the inherited headers, user info and request
 * parameters, packs the request into a UniPacket, and sets the packet's bytes as the raw body of a
 * new FormBody.
 */
package com.tencent.mtt.engine.http;

import MTT.BrokerJSPDInfo;
import MTT.BrokerJSRequest;

import com.qq.jce.wup.UniPacket;
import com.tencent.mtt.engine.BrowserEngine;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class JsRequestHandler extends BaseRequest {
    private BrokerJSRequest jsRequest;


    public JsRequestHandler() {
        jsRequest = new BrokerJSRequest();
    }

    public void setType(int type) {
        jsRequest.setJsNode(type);
    }

    public void addPdInfo(int type, String content) {
        // A negative type, null content or empty content is ignored and adds no entry.
        if (type < 0 || content == null || content.length() == 0)
            return;
        // The list is created on the first accepted entry, so pdInfos stays null until one is
        // added.
        if (jsRequest.pdInfos == null)
            jsRequest.pdInfos = new ArrayList();

        BrokerJSPDInfo pdInfo;
        try {
            pdInfo = new BrokerJSPDInfo(type, content.getBytes("UTF-8"));
            jsRequest.pdInfos.add(pdInfo);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    @Override
    public FormBody createBody() {
        FormBody body = null;
        try {
            // Headers are set on requestParam before requestParam is attached, so the packed
            // request carries them.
            requestParam.setUserHttpHeader(buildRequestHeader());

            jsRequest.setUserInfo(userInfo);
            jsRequest.setRequestParam(requestParam);
            UniPacket packet = new UniPacket();
            packet.a(BrowserEngine.getInstance().getWindowManager().getRequestId());
            packet.b("BrokerJSRequest");
            packet.c("BrokerJSRequest");
            packet.a("BrokerJSRequest", jsRequest);
            // On any exception the method returns whatever body has been assigned so far, which is
            // null if this line was not reached.
            body = UriUtils.createBody();
            body.setRawBody(packet.a());
        } catch (Exception e) {}
        return body;
    }
    
    public void setFlag(byte flag)
    {
        jsRequest.setJsEvent(flag);
    }

    @Override
    public String toString() {
        // Falls back to the default representation only when jsRequest is null.
        return jsRequest != null ? jsRequest.toString() : super.toString();
    }
}
