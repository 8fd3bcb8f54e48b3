package org.dramedex.utils;

import java.util.Iterator;

import org.osid.shared.SharedException;
import org.osid.shared.StringIterator;

/**
 * An {@link Iterator} with strings exposing the {@link StringIterator}
 * interface. A bridge to interoperate with {@link Iterator}.
 * 
 */
public class IteratorToStringIterator
    implements StringIterator
{

  private static final long serialVersionUID = 1L;

  protected Iterator<String>  iterator;

  public IteratorToStringIterator(Iterator<String> iterator)
  {
    super();
    this.iterator = iterator;
  }

  /**
   * {@inheritDoc}
   * 
   * @see org.osid.shared.StringIterator#hasNextString()
   */
  public boolean hasNextString() throws SharedException
  {
    return this.iterator.hasNext();
  }

  /**
   * {@inheritDoc}
   * 
   * @see org.osid.shared.StringIterator#nextString()
   */
  public String nextString() throws SharedException
  {
    return this.iterator.next();
  }

}
