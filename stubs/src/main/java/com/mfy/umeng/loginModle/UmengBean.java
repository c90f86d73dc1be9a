// Stand-in for the sign-in module's account (com.mfy.umeng.loginModle.UmengBean): the name and
// uid a QQ or WeChat sign-in returns.
package com.mfy.umeng.loginModle;

public class UmengBean {
    private final String name;
    private final String uid;

    public UmengBean(String name, String uid) {
        this.name = name;
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public String getUid() {
        return uid;
    }

    @Override
    public String toString() {
        return "UmengBean{name=" + name + ", uid=" + uid + "}";
    }
}
