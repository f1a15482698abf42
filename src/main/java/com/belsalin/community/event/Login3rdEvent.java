/*
 * Bundles a login result bean, its raw OkHttp response and the phone and password that were used,
 * all as public fields filled by the constructor. An OkHttp response body can be read only once,
 * so the first reader consumes it.
 */
package com.belsalin.community.event;

import com.renvelor.brc.bean.LoginBean;

import okhttp3.Response;

public class Login3rdEvent {
    public LoginBean loginBean;
    public Response response;
    public String  phone;
    public String  pwd;
    public Login3rdEvent(LoginBean loginBean,Response response,String phone,String pwd){
        this.loginBean = loginBean;
        this.response = response;
        this.phone = phone;
        this.pwd = pwd;
    }
}
