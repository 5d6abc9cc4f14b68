/*
 * Creates one RTM client when the object is built and sends plain-text messages to a peer through
 * it. Each incoming peer message is turned into a broadcast on the context this object was built
 * with. Incoming text is sent on only when it starts with one of two known prefixes; any other
 * text is only logged. If creating the client throws, the error is logged and rtmClient stays
 * null, so sendMessage needs construction to have succeeded.
 */
package com.obsato.yifaexp;

import android.content.Context;
import android.content.Intent;

import com.obsato.yifaexp.utils.Constants;
import com.obsato.yifaexp.utils.LogUtils;

import java.util.Map;

import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmClientListener;
import io.agora.rtm.RtmMessage;

/**
 * Chat with the drivers: the RTM client of the signed-in user, and each driver's message handed on
 * to the screens as a broadcast named by the message's prefix.
 */
public class ChatManager {

    private final Context context;
    private RtmClient rtmClient;

    public ChatManager(Context context) {
        this.context = context;
        try {
            rtmClient = RtmClient.createInstance(context, "yifaexp", new RtmClientListener() {
                @Override
                public void onConnectionStateChanged(int state, int reason) {
                }

                @Override
                public void onMessageReceived(RtmMessage rtmMessage, String peerId) {
                    // Only the text body and sender id are passed on; the other listener callbacks
                    // do nothing.
                    onMessage(rtmMessage.getText(), peerId);
                }

                @Override
                public void onTokenExpired() {
                }

                @Override
                public void onPeersOnlineStatusChanged(Map<String, Integer> status) {
                }
            });
        } catch (Exception e) {
            LogUtils.e("rtm init failed " + e);
        }
    }

    public RtmClient getRtmClient() {
        return rtmClient;
    }

    /**
     * The from argument is not read. A failed delivery is only logged with the SDK's error code
     * and success does nothing, so callers get no result back.
     */
    public void sendMessage(Context from, String peerId, String text) {
        rtmClient.sendMessageToPeer(peerId, rtmClient.createMessage(text), null, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void unused) {
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                LogUtils.e("send to " + peerId + " failed " + errorInfo.getErrorCode());
            }
        });
    }

    /**
     * The prefixes are checked in order. For the advice prefix, the rest of the text after the
     * prefix becomes the "json" extra, e.g. prefix+"{...}" gives "{...}". The subscribe broadcast
     * carries no data. Each broadcast action equals its prefix constant, so receivers must
     * register for those constants.
     */
    private void onMessage(String text, String peerId) {
        LogUtils.e("message from " + peerId + ": " + text);
        if (text.startsWith(Constants.MSG_NEW_ORDER_ADVICE)) {
            context.sendBroadcast(new Intent(Constants.MSG_NEW_ORDER_ADVICE)
                    .putExtra("json", text.substring(Constants.MSG_NEW_ORDER_ADVICE.length())));
        } else if (text.startsWith(Constants.MSG_NEW_ORDER_SUBSCRIBE)) {
            context.sendBroadcast(new Intent(Constants.MSG_NEW_ORDER_SUBSCRIBE));
        }
    }
}
