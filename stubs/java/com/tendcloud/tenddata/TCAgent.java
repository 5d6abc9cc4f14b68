// Stand-in for TalkingData's TCAgent: records each call in EVENTS as {name, args...}; nothing is sent.
package com.tendcloud.tenddata;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TCAgent {
    public static final List<Object[]> EVENTS = new ArrayList<>();

    public static void init(Context context, String appId, String channelId) {
    }

    public static void onEvent(Context context, String eventId, String label, Map<String, ?> args, double value) {
        EVENTS.add(new Object[]{"onEvent", eventId, label, args, value});
    }

    public static void onOrderPaySucc(String orderId, int amount, String currencyType, String paymentType) {
        EVENTS.add(new Object[]{"onOrderPaySucc", orderId, amount, currencyType, paymentType});
    }
}
