package org.dramedex.utils;

import org.osid.dictionary.Dictionary;
import org.osid.dictionary.DictionaryException;
import org.osid.dictionary.DictionaryIterator;
import org.osid.shared.SharedException;

/**
 * A {@link DictionaryIterator} decorator that filters locales it does not know.
 * 
 */
public class LocaleDictionaryIterator
    implements DictionaryIterator
{

  private static final long serialVersionUID = 1L;

  DictionaryIterator        iterator;

  Dictionary                nextEntry;

  boolean                   thereAreMoreEntries;

  public LocaleDictionaryIterator(DictionaryIterator iterator) throws DictionaryException
  {
    super();
    this.iterator = iterator;
    pointToNextValidDictionary();
  }

  protected void pointToNextValidDictionary() throws DictionaryException
  {
    boolean found = false;
    while (!found && (this.iterator.hasNextDictionary()))
    {
      nextEntry = this.iterator.nextDictionary();
      found = accept(nextEntry);
    }
    thereAreMoreEntries = found;
  }

  /**
   * {@inheritDoc}
   * 
   * @see org.osid.dictionary.DictionaryIterator#hasNextDictionary()
   */
  public boolean hasNextDictionary() throws DictionaryException
  {
    return thereAreMoreEntries;
  }

  /**
   * {@inheritDoc}
   * 
   * @see org.osid.dictionary.DictionaryIterator#nextDictionary()
   */
  public Dictionary nextDictionary() throws DictionaryException
  {
    if (thereAreMoreEntries)
    {
      // the entry found in advance is returned and the next one is looked up
      Dictionary current = nextEntry;
      pointToNextValidDictionary();
      return current;
    }
    else
    {
      throw new ExtendedDictionaryException("Iterator has no more elements ", "No more entries to iterate");
    }
  }

  /**
   * Gives acceptance to dictionaries whose id contains the string "_".
   * Override this method to add new criteria.
   * 
   * @param dictionary
   * @return
   * @throws DictionaryException
   */
  boolean accept(Dictionary dictionary) throws DictionaryException
  {
    try
    {
      return dictionary.getId().getIdString().contains("_");
    }
    catch (SharedException e)
    {
      throw new ExtendedDictionaryException(e.getMessage(), e);
    }
  }
}
