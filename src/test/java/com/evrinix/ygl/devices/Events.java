package com.evrinix.ygl.devices;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.data.EventMessage;

/** Records the codes of the EventMessages the app posts. */
public class Events {
    public final List<Integer> codes = new CopyOnWriteArrayList<>();

    public static Events record() {
        Events events = new Events();
        EventBus.getDefault().register(events);
        return events;
    }

    @Subscribe
    public void on(EventMessage message) {
        codes.add(message.getCode());
    }

    public boolean has(int code) {
        return codes.contains(code);
    }

    public void stop() {
        EventBus.getDefault().unregister(this);
    }
}
