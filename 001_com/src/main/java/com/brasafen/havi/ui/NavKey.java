/*
 * A keyboard button that moves the edit component's caret. Pressing it sends an HTextEvent with
 * the button's fixed event id to the keyboard's edit component. Page keys show a text label; the
 * other keys are drawn as a filled triangle over a blank label.
 */
package com.brasafen.havi.ui;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import org.havi.ui.event.HActionListener;
import org.havi.ui.event.HTextEvent;

class NavKey extends KeyButton implements HActionListener {
	private int eventId;

	private final DefaultVirtualKeyboard outer;
	
	public NavKey(final DefaultVirtualKeyboard outer, String label, int eventId) {
		super(outer, label, null);
		this.outer = outer;
		addHActionListener(this);
		this.eventId = eventId;
	}

	/**
	 * Arrow keys get a label of five spaces, so no text shows beneath the drawn triangle.
	 */
	public NavKey(final DefaultVirtualKeyboard outer, int eventId) {
		this(outer, "     ", eventId);
	}

	public void actionPerformed(ActionEvent e) {
		// Requires setEditComponent to have run, because the component is both the event's source
		// and its handler.
		HTextEvent ev = new HTextEvent(outer.editComponent, eventId);
		outer.editComponent.processHTextEvent(ev);
	}
	
	public void paint(Graphics g) {
		super.paint(g);
		
		// page keys are labelled with text, the others get an arrow
		if (eventId == HTextEvent.CARET_PREV_PAGE || eventId == HTextEvent.CARET_NEXT_PAGE) {
			return;
		}
		
		g.setColor(getForeground());
		
		// The triangle box is a sixth of the size in from each side, shrunk further by the look's
		// insets. A 60x30 button with zero insets gives a 40x20 box at (10,5).
		Dimension d = getSize();
		Insets margin = getLook().getInsets(this);
		Rectangle r = new Rectangle(margin.left + d.width / 6, margin.top + d.height / 6,
				d.width * 2 / 3 - margin.left - margin.right,
				d.height * 2 / 3 - margin.top - margin.bottom);
		
		Polygon p = new Polygon();
		
		// Any other event id leaves the polygon empty, so nothing is filled.
		switch (eventId) {
		case HTextEvent.CARET_NEXT_CHAR: // arrow pointing right
			p.addPoint(r.x, r.y);
			p.addPoint(r.x, r.y + r.height);
			p.addPoint(r.x + r.width, r.y + r.height / 2);
			break;
		case HTextEvent.CARET_NEXT_LINE: // arrow pointing down
			p.addPoint(r.x, r.y);
			p.addPoint(r.x + r.width, r.y);
			p.addPoint(r.x + r.width / 2, r.y + r.height);
			break;
			
		case HTextEvent.CARET_PREV_CHAR: // arrow pointing left
			p.addPoint(r.x + r.width, r.y);
			p.addPoint(r.x + r.width, r.y + r.height);
			p.addPoint(r.x, r.y + r.height / 2);
			break;
			
		case HTextEvent.CARET_PREV_LINE: // arrow pointing up
			p.addPoint(r.x, r.y + r.height);
			p.addPoint(r.x + r.width, r.y + r.height);
			p.addPoint(r.x + r.width / 2, r.y);
			break;
		}
		
		g.fillPolygon(p);
	}
}
