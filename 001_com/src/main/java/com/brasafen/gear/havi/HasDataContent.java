package com.brasafen.gear.havi;

/**
 * Marks a visible as having data.
 * Any visible with some sort of data content (such as image content,
 * textual content, etc.) can implement this interface.
 */
public interface HasDataContent {}
