/*
 * Converts the browser's bookmark list to and from an encoded BookMarkList, and works with two URL
 * markers, "KmttWap_Act=" and "doDownload". Export turns each stored bookmark into a top-level
 * entry and puts the encoded bytes in a form body. Import decodes a response body and replaces the
 * stored bookmarks with its type-1 entries. If no entry is imported, it restores the old ones. The
 * only state shared between calls is the static lastActionCode.
 */
package com.tencent.mtt.engine.webview;

import MTT.BookMark;
import MTT.BookMarkList;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;
import com.tencent.mtt.device.StreamUtils;
import com.tencent.mtt.device.UrlUtils;
import com.tencent.mtt.engine.BrowserEngine;
import com.tencent.mtt.engine.bookmark.BookmarkItem;
import com.tencent.mtt.engine.http.FormBody;
import com.tencent.mtt.engine.http.HttpResponseInfo;
import com.tencent.mtt.engine.http.UriUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class BookMarkSyncHelper
{
    /**
     * Set by parseWapActionCode for every non-empty header, to -1 when no code is found; a null or
     * empty header returns -1 and leaves it unchanged.
     */
    public static int lastActionCode = -1;
    
    public BookMarkSyncHelper()
    {
        
    }
    
    /**
     * Only the one character right after "KmttWap_Act=" is read, so "...KmttWap_Act=3&a=b" gives 3
     * and "KmttWap_Act=12" gives 1. A non-digit there makes Integer.parseInt throw
     * NumberFormatException. If the marker ends the string, charAt throws
     * StringIndexOutOfBoundsException.
     */
    public static int parseWapActionCode(String header)
    {
        int ret_code = -1;
        int index;
        
        if(header == null || header.length() == 0)
            return ret_code;
        
        if(UrlUtils.isValidUrl(header))
        {
            index = header.indexOf("KmttWap_Act=");
            if(-1 != index)
            {
                ret_code  = Integer.parseInt(String.valueOf(header.charAt(index + "KmttWap_Act=".length())));
            }    
        }
        
        lastActionCode = ret_code;
        
        return ret_code;
    }
    
    public FormBody exportBookMarks()
    {      
        FormBody body = UriUtils.createBody();
        
        BookMarkList bookMarkList = new BookMarkList();
        List<BookmarkItem> items = BrowserEngine.getInstance().getBookmarks().getBookmarkList();
        ArrayList<BookMark> list =  new ArrayList<BookMark>();
        
        if(items == null || bookMarkList == null || list == null)
            return null;
        
        // Each bookmark becomes a type-1 entry under parent 0 with a 1-based id taken from its
        // position; for example the third item gets id 3.
        for(int i = 0;i < items.size(); ++i)
        {
            BookMark bm = new BookMark();
            bm.type = 1;
            bm.id = i +1;
            bm.parentId = 0;            
            bm.title = ((BookmarkItem)items.get(i)).getName();
            bm.url = ((BookmarkItem)items.get(i)).getUrl();
            list.add(i,bm);
        }
        
        bookMarkList.setBookMarks(list);
        
        byte[] data = null;
       
        // If encoding throws, data stays null, and the body is still returned with that null raw
        // body.
        try
        {
            JceOutputStream out = new JceOutputStream();
            out.a("UTF-8");
            bookMarkList.writeTo(out);
            data = JceUtil.a(out.a());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        
        body.setRawBody(data);  
        
        return body; 
    }
    
    /**
     * Returns the URL unchanged unless it contains both "doDownload" and "KmttWap_Act=". Otherwise
     * every "doDownload" is replaced, so "x/doDownload?KmttWap_Act=1" becomes
     * "x/downloadSuccess?KmttWap_Act=1" or "x/downloadError?KmttWap_Act=1".
     */
    public String rewriteDownloadAction(String downloadUrl,boolean isSucc)
    {
        if(downloadUrl == null || downloadUrl.equals(""))
            return downloadUrl;
        
        if(!downloadUrl.contains("doDownload"))
            return downloadUrl;
        
        if(!downloadUrl.contains("KmttWap_Act="))
            return downloadUrl;
        
        return isSucc ? downloadUrl.replace("doDownload", "downloadSuccess")
                :downloadUrl.replace("doDownload", "downloadError");
        }

    /**
     * Returns true only when at least one type-1 entry was added. A null response, a null stream,
     * a read failure, a null decoded list or an empty decoded list all return false and leave the
     * stored bookmarks untouched.
     */
    public boolean importBookMarks(HttpResponseInfo reponse)
    {
        if(reponse == null)
            return false;

        byte[] data = null;
        
        InputStream in = reponse.getBody().getStream();
        
        if(in != null)
        {
            try
            {
                data = StreamUtils.readBytes(in);
            }
            catch (IOException e)
            {
                e.printStackTrace();
                return false;
            }
            
            JceInputStream jin = new JceInputStream(data);     
            jin.a("UTF-8");
            
            BookMarkList bookMarkList = new BookMarkList();
            bookMarkList.readFrom(jin);
            
            if(bookMarkList == null)
                return false;
            
            ArrayList<BookMark> bl =  new ArrayList<BookMark>();
            bl = bookMarkList.getBookMarks();
            
            if(bl == null)
                return false;
            boolean result = false;
            // The existing bookmarks are cleared only when the decoded list has entries.
            if(bl.size()>0)
            {     

                 // Read before clearBookmarks; the restore loop below re-adds from this list.
                 List<BookmarkItem> items = BrowserEngine.getInstance().getBookmarks().getBookmarkList();
                 BrowserEngine.getInstance().getBookmarks().clearBookmarks();

                 // Walks the decoded list from last to first and skips every entry whose type is
                 // not 1. For example, [A(1), F(2), B(1)] adds B and then A.
                 for(int i = bl.size() - 1; i >=0 ; --i)
                 {
                     if(bl.get(i).type == 1)
                     {
                         BookmarkItem BI = new BookmarkItem();
                         BI.setName(bl.get(i).getTitle());
                         BI.setUrl(bl.get(i).getUrl());
                         BrowserEngine.getInstance().getBookmarks().addBookmark(BI);
                         result = true;
                     }
                 }
                 
                 // nothing was imported: restore the previous bookmarks
                 if(!result && items.size() > 0)
                 { 
                     for(int s = 0 ;s < items.size(); ++s)
                     {
                         BrowserEngine.getInstance().getBookmarks().addBookmark(items.get(s));
                     }
                 }
                             
                 // When at least one entry was imported, the earlier bookmarks are not re-added,
                 // so the import fully replaces them.
                 return result;
            }
        }
        
        return false;
    }
}
