package org.havi.ui;

/**
 * A navigable component holding items that can be selected.
 */
public interface HItemValue extends HNavigable, HSelectionInputPreferred {
}
