// Stand-in for Agora RTM 1.x's RtmClient: an in-process message switch. Clients of this process share
// a registry of logged-in users; a message to a user not logged in here waits until that user logs in.
// A new application (a test's fresh process) starts with an empty registry.
package io.agora.rtm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RtmClient {
    private static final Map<String, RtmClient> online = new HashMap<>();
    private static final Map<String, List<String[]>> waiting = new HashMap<>();
    private static final Handler main = new Handler(Looper.getMainLooper());
    private static Context process;
    private final RtmClientListener listener;
    private String userId;

    private RtmClient(RtmClientListener listener) {
        this.listener = listener;
    }

    public static RtmClient createInstance(Context context, String appId, RtmClientListener listener) throws Exception {
        if (context.getApplicationContext() != process) {
            process = context.getApplicationContext();
            online.clear();
            waiting.clear();
        }
        return new RtmClient(listener);
    }

    public void login(String token, String userId, ResultCallback<Void> callback) {
        main.post(() -> {
            if (userId == null || userId.isEmpty()) {
                fail(callback, 3, "invalid user id");
                return;
            }
            if (this.userId != null) {
                online.remove(this.userId);
            }
            this.userId = userId;
            online.put(userId, this);
            listener.onConnectionStateChanged(3, 2);
            if (callback != null) {
                callback.onSuccess(null);
            }
            List<String[]> list = waiting.remove(userId);
            if (list != null) {
                for (String[] m : list) {
                    listener.onMessageReceived(new RtmMessage(m[1]), m[0]);
                }
            }
        });
    }

    public RtmMessage createMessage(String text) {
        return new RtmMessage(text);
    }

    public void sendMessageToPeer(String peerId, RtmMessage message, SendMessageOptions options, ResultCallback<Void> callback) {
        String text = message.getText();
        main.post(() -> {
            if (userId == null) {
                fail(callback, 102, "not logged in");
                return;
            }
            RtmClient peer = online.get(peerId);
            if (peer != null) {
                peer.listener.onMessageReceived(new RtmMessage(text), userId);
            } else {
                waiting.computeIfAbsent(peerId, k -> new ArrayList<>()).add(new String[]{userId, text});
            }
            if (callback != null) {
                callback.onSuccess(null);
            }
        });
    }

    private static void fail(ResultCallback<Void> callback, int code, String description) {
        if (callback != null) {
            callback.onFailure(new ErrorInfo(code, description));
        }
    }
}
