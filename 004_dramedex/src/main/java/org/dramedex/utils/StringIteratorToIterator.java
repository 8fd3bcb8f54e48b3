/*
 * Adapts an OSID StringIterator to java.util.Iterator so Java collection code can consume it, as
 * the tag gathering in ChainedDictionary and PrefixedDictionary does; each call goes straight to
 * the wrapped iterator.
 */
package org.dramedex.utils;

import java.util.Iterator;

import org.osid.shared.SharedException;
import org.osid.shared.StringIterator;

public class StringIteratorToIterator implements Iterator<String>
{
  
  StringIterator iterator;

  public StringIteratorToIterator(StringIterator iterator)
  {
    super();
    this.iterator = iterator;
  }

  /**
   * {@inheritDoc}
   * @see java.util.Iterator#hasNext()
   */
  public boolean hasNext()
  {
    try
    {
      return iterator.hasNextString();
    } catch (SharedException e)
    {
      // Iterator methods cannot declare checked exceptions, so SharedException is rethrown
      // unchecked with the original kept as its cause.
      throw new RuntimeException(e);
    }
  }

  /**
   * {@inheritDoc}
   * @see java.util.Iterator#next()
   */
  public String next()
  {
    try
    {
      return iterator.nextString();
    } catch (SharedException e)
    {
      throw new RuntimeException(e);
    }

  }

  /**
   * {@inheritDoc}
   * @see java.util.Iterator#remove()
   */
  public void remove()
  {
    // Removal is refused because the wrapped StringIterator offers no way to delete.
    throw new RuntimeException("Unsupported method remove()");
  }

}
