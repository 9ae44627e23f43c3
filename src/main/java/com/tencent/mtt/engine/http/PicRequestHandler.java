/*
 * Builds a picture request for the broker. The constructor hands the inherited requestParam and
 * userInfo to picRequest once, and the setters fill in the URL list, referer and picture type.
 * createBody sets the headers on requestParam and packs picRequest into a UniPacket whose bytes
 * become the raw body of a new FormBody.
 */
package com.tencent.mtt.engine.http;

import MTT.BrokerPicRequest;

import com.qq.jce.wup.UniPacket;
import com.tencent.mtt.engine.BrowserEngine;

import java.util.ArrayList;

public class PicRequestHandler extends BaseRequest {
    private BrokerPicRequest picRequest;

    public PicRequestHandler() {
        picRequest = new BrokerPicRequest();
        picRequest.setRequestParam(requestParam);
        picRequest.setUserInfo(userInfo);
    }
    
    public void setPicType(int pictype)
    {
        // The picture type is stored in the request's timestamp field.
        picRequest.setTimeStamp(pictype);
    }
    
    @Override
    public void setPath(String str)
    {
        // Sets a one-element URL list, replacing any list set earlier by addUrls.
        requestParam.setUrl(str);
        ArrayList<String> list = new ArrayList<String>();
        list.add(str);
        picRequest.setUrlList(list);
    }
    
    public void addUrls(ArrayList<String> list)
    {
        // A null or empty list is ignored and the previous URL list is kept.
        if(null != list && list.size() > 0)
        {
            picRequest.setUrlList(list);
        }
    }
    
    public void setImageUrl(String str)
    {
        // A null string leaves the referer unchanged.
        if(null != str)
        {
            picRequest.setReferer(str);
        }
    }

    @Override
    public FormBody createBody() {
        FormBody body = null;
        try {
            requestParam.setUserHttpHeader(buildRequestHeader());

            UniPacket packet = new UniPacket();
            packet.a(BrowserEngine.getInstance().getWindowManager().getRequestId());
            packet.b("BrokerPicRequest");
            packet.c("BrokerPicRequest");
            packet.a("BrokerPicRequest", picRequest);
            body = UriUtils.createBody();
            body.setRawBody(packet.a());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return body;
    }

}
