/*
 * Calls a group chat presenter makes on its screen beyond message refreshes: title and notice, pay
 * and mute state, reward, progress, payment results and closing.
 */
package com.melrivia.imlib.contract;

import com.dravivan.sdklib.yueyunsdk.group.entities.GroupEntity;
import com.dravivan.sdklib.yueyunsdk.property.entities.PayEntity;

public interface IGroupChatView extends IBaseChatView {

    void updateChatTitle();

    /**
     * Title, notice and whether the user may speak, from the group.
     */
    void updateChatTitle(GroupEntity group);

    void groupReward();

    void hideProgress();

    void closeActivity();

    void updatePayedUi();

    void updatePayUi(GroupEntity groupEntity);

    void updateShutupUi(GroupEntity groupEntity);

    void groupPayResult(String result);

    void alipayBuy(PayEntity entity);
}
