// Stand-in for the WiGame SDK (a sign-in, score and payment service that can't be had here).
package com.wiyun.game.model;

public class User {
    private Object object;

    public void setObject(Object object) {
        this.object = object;
    }
}
