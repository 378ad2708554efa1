package com.melrivia.imlib.immediatoe.dravivan.business;

import com.melrivia.imlib.immediatoe.dravivan.bean.MiddleCallbackBean;

/**
 * Takes meeting events (MiddleCallbackBean.cmd) and tells one ISendIMCallback how their group
 * messages are sent.
 */
public interface MemNotifyInteface {

    int memNotify(MiddleCallbackBean bean) throws Exception;

    void registSendIMCallback(ISendIMCallback callback);

    void unregistSendIMCallback();
}
