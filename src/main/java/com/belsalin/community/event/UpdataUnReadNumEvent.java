/*
 * Carries an unread count fixed at construction; only a getter exposes it, so it cannot change
 * afterwards.
 */
package com.belsalin.community.event;

public class UpdataUnReadNumEvent {
    private int mUnreadNum;
    public int getUnreadNum(){
        return mUnreadNum;
    }
    public UpdataUnReadNumEvent(int unreadNum) {
        mUnreadNum = unreadNum;
    }

}
