/*
 * A keyboard button that, when pressed, sends a KEY_PRESSED HKeyEvent to the keyboard's current
 * edit component. The event carries the button's key code, character and modifiers. The label-only
 * constructor derives these three values from a one-character label, while the other constructor
 * takes them directly.
 */
package com.brasafen.havi.ui;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.lang.reflect.Field;

import org.havi.ui.event.HActionListener;
import org.havi.ui.event.HKeyEvent;

class CharKey extends KeyButton implements HActionListener {
	private int keyCode;
	private char keyChar;
	private int modifiers;
	private final DefaultVirtualKeyboard outer;

	public CharKey(final DefaultVirtualKeyboard outer, String label) {
		super(outer, label, null);
		this.outer = outer;
		keyCode = 0;
		keyChar = HKeyEvent.CHAR_UNDEFINED;
		modifiers = 0;

		addHActionListener(this);
		initFromLabel(label);
	}

	public CharKey(final DefaultVirtualKeyboard outer, String label, int keyCode, char keyChar) {
		super(outer, label, null);
		this.outer = outer;
		this.keyCode = 0;
		this.keyChar = HKeyEvent.CHAR_UNDEFINED;
		modifiers = 0;
		addHActionListener(this);
		this.keyCode = keyCode;
		this.keyChar = keyChar;
	}
	
	/**
	 * For a one-character label, the character becomes keyChar, and an upper-case letter sets
	 * modifiers to 1. The key code is read by reflection from the public static field named VK_
	 * plus the upper-cased label, so "a" reads HKeyEvent.VK_A. If no such field exists, the
	 * exception is swallowed and keyCode stays 0. Longer labels keep all three defaults.
	 */
	private void initFromLabel(String label) {
		if (label.length() == 1) {
			keyChar = label.charAt(0);
			if (Character.isUpperCase(keyChar)) {
				modifiers = 1; // shift
			}
			
			String fieldName = "VK_" + label.toUpperCase();
		    try {
			    Class clazz = HKeyEvent.class;
		    	Field field = clazz.getField(fieldName);
		    	Integer value = (Integer) field.get(null);
		    	keyCode = value.intValue();
			
		    } catch (Exception e) {
		    }
		}
		
	}
	
	public void actionPerformed(ActionEvent e) {
		// The edit component is both the event's source and its handler, so setEditComponent must
		// have run before any key is pressed.
		HKeyEvent ev = new HKeyEvent((Component) outer.editComponent,
				HKeyEvent.KEY_PRESSED, System.currentTimeMillis(), modifiers, keyCode, keyChar);
		outer.editComponent.processHKeyEvent(ev);
	}
}
