/*
 * Decodes the framed body of a proxy response incrementally, as bytes arrive in arbitrary chunks
 * through feed(). The stream starts with a 4-byte length and a transfer-header packet. It is
 * followed by repeated pairs of a 4-byte length plus content-info packet, each followed by that
 * content's data. Bytes wait in a ByteQueue, and a five-state machine consumes them only when
 * enough are buffered, so a frame split across calls completes on a later call. Results go to the
 * TaskCallback as typed events; finish(), abort(), a negative length or any exception stops
 * further parsing.
 */
package com.tencent.mtt.engine.download;

import MTT.BrokerContentInfo;
import MTT.BrokerTransferResponse;

import com.qq.jce.wup.UniPacket;
import com.tencent.mtt.device.util.ByteQueue;
import com.tencent.mtt.engine.AppEngine;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * 分析Response
 */
public class ResponseParser
{

    /**
     * 当前的下载状态
     */
    private byte state = 1;

    /**
     * 是否已取消
     */
    private boolean aborted = false;

    /**
     * 是否已请求完毕
     */
    private boolean done = false;

    /**
     * 解析的监听者
     */
    private TaskCallback listener;

    /**
     * 字节缓冲区
     */
    private ByteQueue byteBuffer;

    /**
     * 拦截Response头信息
     */
    private BrokerTransferResponse responseHeader;

    /**
     * 拦截Content头信息
     */
    private BrokerContentInfo contentInfo;

    /**
     * 临时字节长度
     */
    private int pendingLength = 0;

    /**
     * 已消费字节数
     */
    private int bytesConsumed = 0;
    
    /**
     * 已解析的Content头计数
     */
    private int fallbackCount = 0;

    /**
     * 构造函数
     * 
     * @param listener 监听者
     */
    public ResponseParser(TaskCallback listener)
    {
        this.listener = listener;
        byteBuffer = new ByteQueue();
    }

    /**
     * 获取header中去定项的值
     * 
     * @param head 要获取的项名称
     * @param mapHeader header表
     * @return 对应项的内容
     */
    private String getHeaderValue(String head, Map mapHeader)
    {
        // Joins every value stored under the exact header name with no separator, and returns null
        // when the map is null or the name is absent. For example, CurUrl values " a" and " b"
        // give " a b".
        String value = null;
        if (mapHeader != null)
        {
            List headList = (List)mapHeader.get(head);
            if (headList != null)
            {
                StringBuilder header = new StringBuilder();
                for (Iterator iterator = headList.iterator(); iterator.hasNext();)
                {
                    header.append((String)iterator.next());
                }
                value = header.toString();
            }
        }
        return value;
    }

    /**
     * 分析Header并放在表中
     * 
     * @param strHeader 字节数组
     * @return 表，内容格式为：项名-List
     */
    private Map parseHeaders(String strHeader)
    {
        Map header = null;

        if (strHeader != null)
        {
            header = new HashMap();
            // Splits on each CR or LF character, so blank lines vanish. Each line is cut at its
            // first colon, keeping the value's leading space, and lines without a colon are
            // dropped. For example, "Host: a:80" maps Host to [" a:80"]. Repeated names collect
            // their values in order, and null input returns null.
            StringTokenizer tokenizer = new StringTokenizer(strHeader, "\r\n");
            for (int j = 0, nTokens = tokenizer.countTokens(); j < nTokens; j++)
            {
                try
                {
                    String line = tokenizer.nextToken();
                    if (line != null)
                    {
                        int pos = line.indexOf(':');
                        if (pos > -1)
                        {
                            String key = line.substring(0, pos);
                            String val = line.substring(pos + 1, line.length());
                            List list = (List)header.get(key);
                            if (list == null)
                            {
                                list = new ArrayList();
                                header.put(key, list);
                            }
                            list.add(val);
                        }
                    }
                }
                catch (Exception e)
                {
                }
            }
        }

        return header;
    }

    /**
     * 设置已解析完毕标志
     */
    private void setDone()
    {
        done = true;
    }

    /**
     * 中止解析
     */
    public void abort()
    {
        // Only stops parsing; later feed() calls still append bytes to the queue.
        aborted = true;
    }

    /**
     * 将新读取的Response内容放入解析缓冲区
     * 
     * @param source 字节数组
     * @param start 起始位置
     * @param length 长度
     */
    public void feed(byte[] source, int start, int length)
    {
        byteBuffer.append(source, start, length);
        boolean doit = true;
        try
        {
            // Loops until a step needs more bytes (doit false), parsing ends, or the queue is
            // empty; state and pendingLength carry over between calls.
            while (!done && !aborted && doit && byteBuffer.available() > 0)
            {
                switch (state)
                {
                    case 1:
                    {
                        if (byteBuffer.available() >= 4)
                        {
                            // A negative length ends parsing for good.
                            pendingLength = byteBuffer.readInt();
                            if (pendingLength < 0)
                            {
                                setDone();
                                break;
                            }
                            state = 2;
                        }
                        else
                        {
                            doit = false;
                        }
                    }
                        break;

                    case 2:
                    {
                        // Waits for the whole header packet before decoding it.
                        if (byteBuffer.available() >= pendingLength)
                        {
                            byte[] e1 = byteBuffer.read(pendingLength);
                            UniPacket oPacket = new UniPacket();
                            oPacket.decode(e1);
                            responseHeader = (BrokerTransferResponse)oPacket.get("BrokerTransferResponse");

                            // 判断是否是用wap代理的页面
                            if(responseHeader.directWap == 1)
                            {
                                // A direct WAP header produces event 2 with its URL and stops
                                // parsing before any content.
                                listener.onResult((byte) 2, responseHeader.directWapUrl, null);
                                finish();
                            }
                            else
                            {
                                // FirstRequest请求 不需要传递Response出去
                                if (listener instanceof DownloadTask)
                                {
                                    // Event 3 passes the header only to a DownloadTask listener.
                                    listener.onResult((byte) 3, null, responseHeader);
                                }
                                // bytesConsumed counts packet and data bytes but not the 4-byte
                                // length prefixes, and is later compared with the header's
                                // getRspContentLen.
                                bytesConsumed += pendingLength;
                                pendingLength = 0;
                                state = 3;
                            }                            
                        }
                        else
                        {
                            doit = false;
                        }
                    }
                        break;

                    case 3:
                    {
                        if (byteBuffer.available() >= 4)
                        {
                            pendingLength = byteBuffer.readInt();
                            if (pendingLength < 0)
                            {
                                setDone();
                                break;
                            }
                            state = 4;
                        }
                        else
                        {
                            doit = false;
                        }
                    }
                        break;

                    case 4:
                    {
                        if (byteBuffer.available() >= pendingLength)
                        {
                            byte[] e1 = byteBuffer.read(pendingLength);
                            UniPacket oPacket = new UniPacket();
                            oPacket.decode(e1);
                            contentInfo = (BrokerContentInfo)oPacket.get("BrokerContentInfo");

                            String fileURL = null;
                            Map headers = null;

                            if (contentInfo != null)
                            {
                                // A negative data length ends parsing.
                                if (contentInfo.contentDataLen < 0)
                                {
                                    setDone();
                                    break;
                                }
                                headers = parseHeaders(contentInfo.httpHeader);
                            }

                            // add cookie here
                            try
                            {
                                // Cookies from the content headers are saved for the content URL;
                                // a failure is printed and parsing goes on.
                                AppEngine.getInstance().getConfigMgr()
                                        .saveCookies(new URL(contentInfo.url), headers);
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }

                            fileURL = getHeaderValue("FileURL", headers);
                            String urlCur = getHeaderValue("CurUrl", headers);
                            String cd = getHeaderValue("Content-Disposition", headers);
                            if (listener instanceof DownloadTask)
                            {
                                // The current URL is reported to DownloadTask listeners before the
                                // choice between page content and a file download.
                                listener.onResult((byte) 5, urlCur, null);                                                                                        
                            }
                            if(fileURL == null || fileURL.length() <= 0)
                            {
                            	// Without a file URL the following data is page content.
                            	// pendingLength restarts at 0 and from now on counts this
                            	// content's delivered data bytes.
                            	bytesConsumed += pendingLength;
                            	pendingLength = 0;
                            	state = 5;
                            	fallbackCount++;
                            }
                            else
                            {
                                // A file URL stops parsing after event 4, which carries the
                                // Content-Disposition value.
                                listener.onResult((byte) 4, fileURL, cd);                                                
                                finish();
                            }

                        }
                        else
                        {
                            doit = false;
                        }
                    }
                        break;

                    case 5:
                    {
                        switch (contentInfo.getContentType())
                        {
                            case 0 :
                            case 1 :
                            {
                                if (pendingLength < contentInfo.contentDataLen)
                                {
                                    // Types 0 and 1 stream data as it comes: each pass asks for
                                    // the rest of this content and advances both counters by the
                                    // bytes returned. For example, with contentDataLen 1000 and
                                    // 600 bytes delivered, pendingLength is 600 and the next
                                    // request is for 400.
                                    byte[] data = byteBuffer.read(contentInfo.contentDataLen - pendingLength);
                                    if (data != null && listener != null)
                                    {
                                        listener.onResult((byte) 0, null, data);
                                    }
                                    bytesConsumed += data.length;
                                    pendingLength += data.length;
                                }
                                else if (responseHeader.getRspContentLen() > bytesConsumed)
                                {
                                    // When this content is complete and the header's total exceeds
                                    // what was consumed, another content header is expected.
                                    // Otherwise the loop stops and later bytes stay unread.
                                    state = 3;
                                }
                                else
                                {
                                    doit = false;
                                }
                            }
                                break;

                            case 5 :
                            {
                                // Type 5 content is delivered only whole, as event 1 with its URL,
                                // which DownloadTask's onResult does not handle.
                                if (byteBuffer.available() >= contentInfo.contentDataLen)
                                {
                                    byte[] data = byteBuffer.read(contentInfo.contentDataLen);
                                    listener.onResult((byte) 1, contentInfo.url, data);
                                    bytesConsumed += contentInfo.contentDataLen;

                                    // 还有后续内容则继续解析下一个Content头
                                    if (responseHeader.getRspContentLen() > bytesConsumed)
                                    {
                                        state = 3;
                                    }
                                    else
                                    {
                                        doit = false;
                                    }
                                }
                                else
                                {
                                    doit = false;
                                }
                            }
                                break;
                            default :
                            {
                                // Any other content type stops this call, and because state stays
                                // 5, every later call stops here too.
                                doit = false;
                            }
                        }
                    }
                        break;
                }
            }
        }
        catch (Exception e)
        {
            // Any exception, such as a failed decode, ends parsing.
            e.printStackTrace();
            setDone();
        }
    }

    /**
     * 设置解析完毕
     */
    public void finish()
    {
        // Same effect as setDone; DownloadTask calls it once its stream ends.
        done = true;
    }
}
