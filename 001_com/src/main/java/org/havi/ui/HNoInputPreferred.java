package org.havi.ui;

/**
 * Marks components that take no user input.
 */
public interface HNoInputPreferred {
}
