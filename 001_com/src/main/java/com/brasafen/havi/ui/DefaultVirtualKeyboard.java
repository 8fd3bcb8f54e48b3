/*
 * An on-screen keyboard that turns button presses into key and caret events for an HTextValue. The
 * constructor builds three parts: a mode column on the west, a card stack of character grids above
 * a space bar in the centre, and edit and caret keys on the east. Every nested KeyContainer uses a
 * Key*Layout, so each layout pass also links neighbours for arrow-key focus moves. Only the mode
 * buttons report to actionPerformed; character and caret keys send their own events to
 * editComponent.
 */
package com.brasafen.havi.ui;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import org.havi.ui.HTextValue;
import org.havi.ui.event.HActionListener;
import org.havi.ui.event.HTextEvent;

public class DefaultVirtualKeyboard extends DBPanel implements HActionListener {
    /**
     * Receives hideVirtualKeyboard when Done is pressed.
     */
    private DisplayMediator mediator;
    
    /**
     * This container is what gets moved, and its current size sets the offsets, so it should
     * already be sized when placement runs.
     */
    private Container target;
    /**
     * Area the keyboard is placed within; it is set through setLegalBounds.
     */
    private Rectangle legalBounds;
    
    /**
     * Placement index from 0 to 4: the centre, then the four corners. It starts at 0, and Move
     * advances it modulo 5.
     */
    private int position;
    
    /**
     * Package-visible so CharKey and NavKey can send events to it; it is null until
     * setEditComponent is called.
     */
    HTextValue editComponent;
    
    private Container charPanel;
    /**
     * The card names equal the mode button labels, so actionPerformed can pass a command straight
     * to show.
     */
    private CardLayout cardLayout;
    
    public DefaultVirtualKeyboard(DisplayMediator mediator, Container target) {
        this.mediator = mediator;
        this.target = target;
        
        // Each mode button's action command is its label, which actionPerformed switches on; 5
        // rows by 1 column stacks the buttons vertically.
        KeyContainer keyPanel = new KeyContainer(this);
        keyPanel.setLayout(new KeyGridLayout(this, 5, 1));
        keyPanel.add(new KeyButton(this, "ABC", this));
        keyPanel.add(new KeyButton(this, "abc", this));
        keyPanel.add(new KeyButton(this, "Symbol", this));
        keyPanel.add(new KeyButton(this, "Move", this));
    	keyPanel.add(new KeyButton(this, "Done", this));
    	
    	charPanel = new KeyContainer(this);
    	charPanel.setLayout(cardLayout = new KeyCardLayout(this));
    	
    	KeyContainer alnumUpperPanel = new KeyContainer(this);
    	// Zero rows with ten columns lets the grid grow downward: 36 keys give four rows, and the
    	// last row holds six keys.
    	alnumUpperPanel.setLayout(new KeyGridLayout(this, 0, 10));
    	addKeys(alnumUpperPanel, ALNUM_UPPER);
    	charPanel.add(alnumUpperPanel, "ABC");

    	KeyContainer alnumLowerPanel = new KeyContainer(this);
    	alnumLowerPanel.setLayout(new KeyGridLayout(this, 0, 10));
    	addKeys(alnumLowerPanel, ALNUM_LOWER);
    	charPanel.add(alnumLowerPanel, "abc");

    	KeyContainer symbolPanel = new KeyContainer(this);
    	symbolPanel.setLayout(new KeyGridLayout(this, 0, 10));
    	// The 32 symbols also fill four rows, with two keys in the last row.
    	addKeys(symbolPanel, SYMBOLS);
    	charPanel.add(symbolPanel, "Symbol");

    	KeyContainer spacePanel = new KeyContainer(this);
    	spacePanel.setLayout(new KeyGridLayout(this, 1, 1));
    	// Keys whose labels are words pass their key code and character explicitly, because
    	// initFromLabel only handles one-character labels.
    	spacePanel.add(new CharKey(this, "Space", 32, ' '));

    	KeyContainer editPanel = new KeyContainer(this);
    	editPanel.setLayout(new KeyGridLayout(this, 3, 1));
    	editPanel.add(new CharKey(this, "Backspace", 8, '\b'));
    	editPanel.add(new CharKey(this, "Delete", 127, (char) 127));
    	editPanel.add(new CharKey(this, "Newline", 10, '\n'));
    	
    	KeyContainer navigationPanel = new KeyContainer(this);
    	// Two rows of three: page up, line up and page down on top, with left, line down and right
    	// below.
    	navigationPanel.setLayout(new KeyGridLayout(this, 2, 3));
    	navigationPanel.add(new NavKey(this, "PU", HTextEvent.CARET_PREV_PAGE));
    	navigationPanel.add(new NavKey(this, HTextEvent.CARET_PREV_LINE));
    	navigationPanel.add(new NavKey(this, "PD", HTextEvent.CARET_NEXT_PAGE));
	    navigationPanel.add(new NavKey(this, HTextEvent.CARET_PREV_CHAR));
    	navigationPanel.add(new NavKey(this, HTextEvent.CARET_NEXT_LINE));
	    navigationPanel.add(new NavKey(this, HTextEvent.CARET_NEXT_CHAR));
    	
	    
	    // The nested panels also use KeyBorderLayout, so their north and south halves get linked
	    // to each other and to the root's regions.
	    setLayout(new KeyBorderLayout(this));
	    
	    add(keyPanel, BorderLayout.WEST);

	    KeyContainer westPanel = new KeyContainer(this);
	    westPanel.setLayout(new KeyBorderLayout(this));
	    westPanel.add(charPanel, BorderLayout.NORTH);
	    westPanel.add(spacePanel, BorderLayout.SOUTH);
	    // The panel held in westPanel fills the CENTER region, between the mode column and
	    // eastPanel.
	    add(westPanel, BorderLayout.CENTER);
	    
	    KeyContainer eastPanel = new KeyContainer(this);
	    eastPanel.setLayout(new KeyBorderLayout(this));
	    eastPanel.add(editPanel, BorderLayout.NORTH);
	    eastPanel.add(navigationPanel, BorderLayout.SOUTH);
	    add(eastPanel, BorderLayout.EAST);
    }

		/**
		 * Adds the keys in array order, which is also the row-major order KeyGridLayout uses to
		 * link neighbours.
		 */
		private void addKeys(Container panel, String keys[]) {
			for (int i = 0; i < keys.length; i ++) {
				panel.add(new CharKey(this, keys[i]));
			}
		}
	    
    
    /**
     * Any command other than Done or Move is taken as a card name; ABC, abc and Symbol match the
     * cards in charPanel.
     */
    public void actionPerformed(ActionEvent e) {
        String command = e.getActionCommand();
        
        if ("Done".equals(command)) {
        	mediator.hideVirtualKeyboard();

        } else if ("Move".equals(command)) {
            // For example, position 4 wraps to 0, which is the centre.
            position = (position + 1) % 5;
            updatePosition();
        
        } else {
        	cardLayout.show(charPanel, command);
        }
    }

    public void setEditComponent(HTextValue comp) {
        this.editComponent = comp;
    }

    public void setLegalBounds(Rectangle bounds) {
        this.legalBounds = bounds;
        // Placement is recomputed at once, using the current position.
        updatePosition();
    }
    
    /**
     * Requires legalBounds to be set. Example for the centre: bounds (0,0,640,480) and size
     * 400x200 give x = 120 and y = 140. The corners keep a 10-pixel margin, so top right with the
     * same sizes gives x = 230 and y = 10.
     */
    private void updatePosition() {
        Rectangle bounds = legalBounds;
        Dimension size = target.getSize();
        int margin = 10;
        int x = 0;
        int y = 0;
        
        switch (position) {
        case 0: // Center
            x = (bounds.width - size.width) / 2 + bounds.x;
            y = (bounds.height - size.height) / 2 + bounds.y;
            break;
        case 1: // Top left
            x = bounds.x + margin;
            y = bounds.y + margin;
            break;
        case 2: // Top right
            x = bounds.x + bounds.width - size.width - margin;
            y = bounds.y + margin;
            break;
        case 3: // Bottom left
            x = bounds.x + margin;
            y = bounds.y + bounds.height - size.height - margin;
            break;
        case 4: // Bottom right
            x = bounds.x + bounds.width - size.width - margin;
            y = bounds.y + bounds.height - size.height - margin;
            break;
            
        }
        
        target.setLocation(x, y);
    }
    
    /**
     * The ten digits come first, so they fill the top row of each ten-column grid.
     */
    private static final String ALNUM_UPPER[] = {
        "0", "1", "2", "3", "4", "5", "6", "7", "8", "9",
        "A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
        "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T",
        "U", "V", "W", "X", "Y", "Z"
    };

    private static final String ALNUM_LOWER[] = {
        "0", "1", "2", "3", "4", "5", "6", "7", "8", "9",
        "a", "b", "c", "d", "e", "f", "g", "h", "i", "j",
        "k", "l", "m", "n", "o", "p", "q", "r", "s", "t",
        "u", "v", "w", "x", "y", "z"
    };

    private static final String SYMBOLS[] = {
        "!", "\"", "#", "$", "%", "&", "'", "(", ")", "*", 
        "+", ",", "-", ".", "/", ":", ";", "<", "=", ">", 
        "?", "@", "[", "\\", "]", "^", "_", "{", "|", "}", "~", "`"
    };

    
   
}
