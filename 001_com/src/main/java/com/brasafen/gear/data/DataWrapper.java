package com.brasafen.gear.data;

/**
 * Interface implemented by data bundles.
 * 
 * This interface is the parent of more specific data wrapper interfaces.
 */
public interface DataWrapper{
  
}
