/*
 * Holds the grant state that an LbsLocator reads when it is built and in each info call. pending,
 * lastLocation, finished and locating are static, so every instance shares them even though
 * several accessors go through this. The session key, the handler and the request URL belong to
 * each instance.
 */
package com.tencent.mtt.engine.location;

import android.os.Handler;

public class LocationSettings
{
  private static boolean pending = false;
  private static String lastLocation = null;
  private static boolean finished = false;
  private static boolean locating = false;
  private String sessionKey = null;
  private Handler handler = null;
  private String requestUrl = null;
  
  public void setHandler(Handler handler)
  {
    this.handler = handler;
  }
  
  public void setRequestUrl(String url)
  {
    this.requestUrl = url;
  }
  
  /**
   * Writes the shared static flag, so the change is seen through every instance.
   */
  public void setPending(boolean value) {
	this.pending = value;
  }

  public boolean isPending()
  {
    return pending;
  }
  
  public String getRequestUrl()
  {
    return this.requestUrl;
  }
  
  public void setSessionKey(String key)
  {
    this.sessionKey = key;
  }
  
  public void setLocating(boolean value)
  {
    this.locating = value;
  }
  
  public String getSessionKey()
  {
    return this.sessionKey;
  }
  
  public void setLastLocation(String location)
  {
    this.lastLocation = location;
  }
  
  public Handler getHandler()
  {
    return this.handler;
  }
  
  public boolean isLocating()
  {
    return this.locating;
  }
  
  public boolean isFinished()
  {
    return this.finished;
  }
  
  public String getLastLocation()
  {
    return this.lastLocation;
  }
}
