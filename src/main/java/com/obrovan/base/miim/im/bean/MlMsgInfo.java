package com.obrovan.base.miim.im.bean;

import to.Msg;

/** One message the ZY IM client hands its listeners: the IM protobuf message and how it came ("online" push or "offline" pull). */
public class MlMsgInfo {
    private Msg msg;
    private String msgFromType;

    public Msg getMsg() {
        return msg;
    }

    public void setMsg(Msg msg) {
        this.msg = msg;
    }

    public String getMsgFromType() {
        return msgFromType;
    }

    public void setMsgFromType(String msgFromType) {
        this.msgFromType = msgFromType;
    }
}
