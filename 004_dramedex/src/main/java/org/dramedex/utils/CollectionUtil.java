package org.dramedex.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * General utility methods for collections
 * 
 */
public class CollectionUtil
{

  /**
   * Drains the iterator into a new collection, keeping the iteration order.
   * 
   * @param iterator
   * @return
   */
  public static <T> Collection<T> iteratorToCollection(Iterator<T> iterator)
  {
    Collection<T> result = new ArrayList<T>();
    while (iterator.hasNext())
    {
      result.add(iterator.next());
    }
    return result;
  }
}
