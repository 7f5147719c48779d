/*
 * Keeps one shared list of IListener objects and passes each broadcast's action and payload to
 * every registered listener, in registration order. The list is copy-on-write, so a listener may
 * register or unregister while sendBroadCast is running. The loop walks the snapshot taken when it
 * started, so a listener removed mid-broadcast still gets that event.
 */
package com.selvinor.conversionrate.util;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ListenerManager {
    private List<IListener> iListenerList = new CopyOnWriteArrayList<IListener>();
    public static ListenerManager instance;

    public static ListenerManager getInstance() {
        if (instance == null) {
            instance = new ListenerManager();
        }
        return instance;
    }

    /**
     * A listener already in the list (by equals) is not added again, so it is notified only once
     * per broadcast.
     */
    public void registerListener(IListener iListener) {
        if (!iListenerList.contains(iListener)) {
            iListenerList.add(iListener);
        }
    }

    public void unRegisterListener(IListener iListener) {
        if (iListenerList.contains(iListener)) {
            iListenerList.remove(iListener);
        }
    }

    public void sendBroadCast(String action, Object obj) {
        for (IListener iListener : iListenerList) {
            iListener.notifyEvent(action, obj);
        }
    }
}
