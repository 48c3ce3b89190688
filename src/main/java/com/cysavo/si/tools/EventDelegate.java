package com.cysavo.si.tools;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.EventObject;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * Listener that forwards an event to the target's public method of the given name, taking the
 * event as its single argument (for example handleNewEvent(ActionEvent)). A target without such a
 * method ignores the event.
 */
public class EventDelegate implements ActionListener, TreeSelectionListener {

	private final Object target;
	private final String methodName;

	public EventDelegate(Object target, String methodName) {
		this.target = target;
		this.methodName = methodName;
	}

	public void actionPerformed(ActionEvent e) {
		invoke(e);
	}

	public void valueChanged(TreeSelectionEvent e) {
		invoke(e);
	}

	private void invoke(EventObject e) {
		// The handler is looked up again for every event, using the event's runtime class, so a
		// handler declared for a supertype such as EventObject also matches.
		Method method = findMethod(e.getClass());
		if (method == null) {
			return;
		}
		try {
			method.invoke(target, e);
		} catch (InvocationTargetException ite) {
			// An exception thrown by the handler is printed rather than rethrown, so the Swing
			// event dispatch carries on.
			ite.getCause().printStackTrace();
		} catch (IllegalAccessException iae) {
			iae.printStackTrace();
		}
	}

	/**
	 * The public one-argument method named methodName whose parameter accepts the event.
	 */
	private Method findMethod(Class<?> eventClass) {
		// getMethods lists only public methods, inherited ones included, so a private or
		// package-private handler is never found. When several overloads accept the event, the
		// first one listed wins.
		for (Method method : target.getClass().getMethods()) {
			if (method.getName().equals(methodName)) {
				Class<?>[] types = method.getParameterTypes();
				if (types.length == 1 && types[0].isAssignableFrom(eventClass)) {
					return method;
				}
			}
		}
		return null;
	}
}
