/*
 * Bundles an AVOSCloud IM conversation, a typed message and a client as public fields with no
 * constructor, so each one is assigned after creation and stays null otherwise.
 */
package com.belsalin.community.event;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;

public class LCIMIMTypeMessageEvent {
      public AVIMConversation conversation;
      public AVIMTypedMessage message;
      public AVIMClient client;
}
