/*
 * Holds one HTTP authentication entry: host, user, password and token, each with a plain getter
 * and setter. AccountManager builds it with the four-argument constructor. AccountStore.load
 * creates an empty instance and fills it field by field.
 */
package com.tencent.mtt.engine.account;

/**
 * http认证的用户信息
 */
public class AccountInfo {

  // host地址
  private String host;

  // 用户名
  private String user;

  // 密码
  private String password;

  private String token;

  public AccountInfo() {
    super();
  }

  public AccountInfo(String host, String user, String password, String token) {
    super();
    this.host = host;
    this.user = user;
    this.password = password;
    this.token = token;
  }

  public String getHost() {
    return host;
  }

  public void setHost(String host) {
    this.host = host;
  }

  public String getUser() {
    return user;
  }

  public void setUser(String user) {
    this.user = user;
  }

  public String getPassword() {
    return password;
  }

  public void setPassword(String password) {
    this.password = password;
  }

  public String getToken() {
    return token;
  }

  public void setToken(String token) {
    this.token = token;
  }

}
