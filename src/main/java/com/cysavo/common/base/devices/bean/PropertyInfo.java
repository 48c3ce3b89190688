package com.cysavo.common.base.devices.bean;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.Serializable;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 属性变化通知：bean持有一个，界面通过它监听bean的变化。
 * Listeners are not serialized with the bean (the device list is saved by Java serialization).
 */
public class PropertyInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Null until a listener is added: a bean read from a .dev file then has none, and
	 * LoadAndSaveTools.reflect skips a null list instead of clearing the device bean's listeners.
	 */
	private transient volatile List<PropertyChangeListener> listeners;

	/**
	 * Notifies every listener, also when the old and new values are the same object: beans fire
	 * after filling their lists in place.
	 */
	public void firePropertyChanged(Object source, String propertyName, Object oldValue, Object newValue) {
		if (listeners == null) {
			return;
		}
		PropertyChangeEvent event = new PropertyChangeEvent(source, propertyName, oldValue, newValue);
		// getListeners returns a copy-on-write list, so this loop runs over a snapshot, and a
		// listener may add or remove listeners while it handles the event.
		for (PropertyChangeListener listener : getListeners()) {
			listener.propertyChange(event);
		}
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		// A listener is registered at most once, and null is ignored.
		if (listener != null && !getListeners().contains(listener)) {
			getListeners().add(listener);
		}
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		// Called on a bean with no listeners, this only creates the empty list.
		getListeners().remove(listener);
	}

	public void removeAllListener() {
		getListeners().clear();
	}

	/**
	 * Synchronized so that concurrent first calls end up sharing one list.
	 */
	private synchronized List<PropertyChangeListener> getListeners() {
		// null until the first listener is added, and after deserialization
		if (listeners == null) {
			listeners = new CopyOnWriteArrayList<PropertyChangeListener>();
		}
		return listeners;
	}
}
