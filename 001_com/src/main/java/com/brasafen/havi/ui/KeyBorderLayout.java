/*
 * A BorderLayout that, after each layout pass, links its regions to one another as arrow-key
 * neighbours. It remembers each region component by its constraint. For each direction it picks
 * the nearest present region, or, when the parent is itself a KeyNavigation, the parent's own
 * neighbour, so focus can leave the container. Every region component must implement
 * KeyNavigation, as the casts in layoutContainer require.
 */
package com.brasafen.havi.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.KeyEvent;
import java.util.Hashtable;

class KeyBorderLayout extends BorderLayout {
	/**
	 * Keys are the constraint objects, such as BorderLayout.NORTH. Adding again under the same
	 * constraint replaces the entry. Components must be added with a constraint, because Hashtable
	 * rejects a null key.
	 */
	private Hashtable componentsByName;
	private final DefaultVirtualKeyboard outer;
	
	KeyBorderLayout(final DefaultVirtualKeyboard outer) {
		this.outer = outer;
		componentsByName = new Hashtable();
	}
	
	public void addLayoutComponent(Component c, Object key) {
		super.addLayoutComponent(c, key);
		componentsByName.put(key, c);
	}

	public void removeLayoutComponent(Component c) {
		super.removeLayoutComponent(c);
		// The constraint is not passed here, so the entry is removed by value; values() is a live
		// view of the map.
		componentsByName.values().remove(c);
	}

	/**
	 * Fallback links are read from the parent as it stands at this moment, so they are current
	 * only if the parent's own layout, which sets them, has already run.
	 */
	public void layoutContainer(Container parent) {
		super.layoutContainer(parent);
		
		KeyNavigation n = (KeyNavigation)componentsByName.get(BorderLayout.NORTH);
		KeyNavigation e = (KeyNavigation)componentsByName.get(BorderLayout.EAST);
		KeyNavigation s = (KeyNavigation)componentsByName.get(BorderLayout.SOUTH);
		KeyNavigation w = (KeyNavigation)componentsByName.get(BorderLayout.WEST);
		KeyNavigation c = (KeyNavigation)componentsByName.get(BorderLayout.CENTER);
		
		KeyNavigation extN = null;
		KeyNavigation extE = null;
		KeyNavigation extS = null;
		KeyNavigation extW = null;
		
		// When the parent is not a KeyNavigation, these outside neighbours stay null and the edges
		// of this container lead nowhere.
		if (parent instanceof KeyNavigation) {
			KeyNavigation pnbor = (KeyNavigation) parent;
			extN = pnbor.getNeighbor(KeyEvent.VK_UP);
			extE = pnbor.getNeighbor(KeyEvent.VK_RIGHT);
			extS = pnbor.getNeighbor(KeyEvent.VK_DOWN);
			extW = pnbor.getNeighbor(KeyEvent.VK_LEFT);
		}
		

		
		
		// North's down link prefers the centre, then south, then outside. Its up link is always
		// set to the outside neighbour, even when that is null.
		if (n != null) {
			KeyNavigation south = null;
			KeyNavigation west = null;
			KeyNavigation east = null;
			
			if (c != null) {
			  south = c;
			} else if (s != null) {
				south = s;
			} else if (extS != null) {
				south = extS;
		  }
			
			if (south != null) {
				n.setNeighbor(KeyEvent.VK_DOWN, south);
			}
			
			if (w != null) {
				west = w;
			} else if (extW != null) {
				west = extW;
			}
			
			if (west != null) {
				n.setNeighbor(KeyEvent.VK_LEFT, west);
			}
			
			if (e != null) {
				east = e;
			} else if (extE != null) {
				east = extE;
			}
			
			if (east != null) {
				n.setNeighbor(KeyEvent.VK_RIGHT, east);
			}
			
			n.setNeighbor(KeyEvent.VK_UP, extN);
		}


		// East's left link prefers the centre, then west. With only west, centre and east present,
		// as in the keyboard's root panel, east's up and down fall back to the parent's
		// neighbours.
		if (e != null) {
			KeyNavigation north = null;
			KeyNavigation south = null;
			KeyNavigation west = null;

			if (n != null) {
			  north = n;
			} else if (extN != null) {
				north = extN;
		  }
			
			if (north != null) {
				e.setNeighbor(KeyEvent.VK_UP, north);
			}
			
			if (s != null) {
				south = s;
			} else if (extS != null) {
				south = extS;
			}
			
			if (south != null) {
				e.setNeighbor(KeyEvent.VK_DOWN, south);
			}
			
			if (c != null) {
			  west = c;
			} else if (w != null) {
				west = w;
			} else if (extW != null) {
				west = extW;
			}
			
			if (west != null) {
				e.setNeighbor(KeyEvent.VK_LEFT, west);
			}
			
			e.setNeighbor(KeyEvent.VK_RIGHT, extE);
		}


		
		
		// South's up link prefers the centre, then north, then outside. Its down link always goes
		// outside.
		if (s != null) {
			KeyNavigation west = null;
			KeyNavigation east = null;
			KeyNavigation up = null;
			
			if (c != null) {
			  up = c;
			} else if (n != null) {
				up = n;
			} else if (extN != null) {
				up = extN;
		  }
			
			if (up != null) {
				s.setNeighbor(KeyEvent.VK_UP, up);
			}
			
			if (w != null) {
				west = w;
			} else if (extW != null) {
				west = extW;
			}
			
			if (west != null) {
				s.setNeighbor(KeyEvent.VK_LEFT, west);
			}
			
			if (e != null) {
				east = e;
			} else if (extE != null) {
				east = extE;
			}
			
			if (east != null) {
				s.setNeighbor(KeyEvent.VK_RIGHT, east);
			}
			
			s.setNeighbor(KeyEvent.VK_DOWN, extS);
		}

		
		
		
		// West's right link prefers the centre, then east. Its left link is always the outside
		// neighbour.
		if (w != null) {
			KeyNavigation north = null;
			KeyNavigation south = null;
			KeyNavigation east = null;

			if (n != null) {
			  north = n;
			} else if (extN != null) {
				north = extN;
		  }
			
			if (north != null) {
				w.setNeighbor(KeyEvent.VK_UP, north);
			}
			
			if (s != null) {
				south = s;
			} else if (extS != null) {
				south = extS;
			}
			
			if (south != null) {
				w.setNeighbor(KeyEvent.VK_DOWN, south);
			}
			
			if (c != null) {
			  east = c;
			} else if (e != null) {
				east = e;
			} else if (extE != null) {
				east = extE;
			}
			
			if (east != null) {
				w.setNeighbor(KeyEvent.VK_RIGHT, east);
			}
			
			w.setNeighbor(KeyEvent.VK_LEFT, extW);
		}


		
		
		// Unlike the edge regions, the centre never overwrites a direction with null; a link is
		// set only when a region or an outside neighbour exists.
		if (c != null) {
			KeyNavigation north = null;
			KeyNavigation south = null;
			KeyNavigation west = null;
			KeyNavigation east = null;

			if (n != null) {
				north = n;
			} else if (extN != null) {
				north = extN;
			}
			
			if (north != null) {
				c.setNeighbor(KeyEvent.VK_UP, north);
			}
			
			if (s != null) {
				south = s;
			} else if (extS != null) {
				south = extS;
			}
			
			if (south != null) {
				c.setNeighbor(KeyEvent.VK_DOWN, south);
			}
			
			if (w != null) {
				west = w;
			} else if (extW != null) {
				west = extW;
			}
			
			if (west != null) {
				c.setNeighbor(KeyEvent.VK_LEFT, west);
			}
			
			if (e != null) {
				east = e;
			} else if (extE != null) {
				east = extE;
			}
			
			if (east != null) {
				c.setNeighbor(KeyEvent.VK_RIGHT, east);
			}
		}
	}
}
