package org.dramedex.utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.osid.dictionary.Dictionary;
import org.osid.dictionary.DictionaryException;
import org.osid.shared.Id;
import org.osid.shared.StringIterator;

/**
 * A {@link Dictionary} that delegates operations on a list of Dictionaries
 * 
 */
public class ChainedDictionary
    implements Dictionary
{

  private static final long  serialVersionUID = 1L;

  List<Dictionary>           dictionaries;

  List<Dictionary>           reverseDictionaries;

  public ChainedDictionary(Dictionary... dictionaries)
  {
    super();
    this.dictionaries = Arrays.asList(dictionaries);
    this.reverseDictionaries = new ArrayList<Dictionary>(this.dictionaries);
    Collections.reverse(this.reverseDictionaries);
  }

  /**
   * Adds an entry into the first dictionary, starting from the end of the
   * chain, that does not already contain it.
   * 
   * {@inheritDoc}
   */
  public void addEntry(String tag, Serializable value) throws DictionaryException
  {
    boolean entryAdded = false;
    for (Dictionary dictionary : this.reverseDictionaries)
    {
      if (!entryAdded)
      {
        // entry not added yet, try this dictionary of the chain
        try
        {
          dictionary.addEntry(tag, value);
          entryAdded = true;
        }
        catch (DictionaryException e)
        {
          // entry already exists. Do not raise this.
          if (!e.toString().contains("Object already added "))
          {
            throw e;
          }
        }
      }
    }
    if (!entryAdded)
    {
      throw new ExtendedDictionaryException("Object already added ", "Tag " + tag
          + " already exists");
    }
  }

  /**
   * Gets the description of all the {@link Dictionary}s in this
   * ChainedDictionary.
   * 
   * {@inheritDoc}
   */
  public String getDescription() throws DictionaryException
  {
    StringBuffer description = new StringBuffer();
    for (Dictionary dictionary : this.dictionaries)
    {
      if (description.length() > 0)
      {
        description.append(", ");
      }
      description.append(dictionary.getDescription());
    }
    return description.toString();
  }

  /**
   * Gets the first displayName
   * 
   * {@inheritDoc}
   */
  public String getDisplayName() throws DictionaryException
  {
    return this.dictionaries.iterator().next().getDisplayName();
  }

  /**
   * Gets the domain of the first dictionary in the chain
   * 
   * {@inheritDoc}
   */
  public Serializable getDomain() throws DictionaryException
  {
    return this.dictionaries.iterator().next().getDomain();
  }

  /**
   * Gets the first entry valid for the given tag.
   * 
   * {@inheritDoc}
   */
  public Serializable getEntry(String tag) throws DictionaryException
  {
    for (Dictionary dictionary : this.dictionaries)
    {
      try
      {
        return dictionary.getEntry(tag);
      }
      catch (DictionaryException e)
      {
        // entry does not exists. Try next dictionary
        if (!e.toString().contains("Unknown Tag "))
        {
          throw e;
        }
      }
    }
    throw new ExtendedDictionaryException("Unknown Tag ", "Tag " + tag + " not found");
  }

  /**
   * Gets the id of the first dictionary
   * 
   * {@inheritDoc}
   */
  public Id getId() throws DictionaryException
  {
    return this.dictionaries.iterator().next().getId();
  }

  /**
   * Uses a Collection to build the strings iterator
   * 
   * {@inheritDoc}
   */
  public StringIterator getTags() throws DictionaryException
  {
    Collection<String> tags = new LinkedList<String>();
    for (Dictionary dictionary : this.dictionaries)
    {
      tags
          .addAll(CollectionUtil.iteratorToCollection(new StringIteratorToIterator(dictionary.getTags())));
    }
    return new IteratorToStringIterator(tags.iterator());
  }

  /**
   * removes the first object in the chain that could be removed
   * 
   * {@inheritDoc}
   */
  public void removeEntry(String tag) throws DictionaryException
  {
    boolean deleted = false;
    for (Dictionary dictionary : this.dictionaries)
    {
      if (!deleted)
      {
        try
        {
          dictionary.removeEntry(tag);
          deleted = true;
        }
        catch (DictionaryException e)
        {
          // entry does not exists. Try next dictionary
          if (!e.toString().contains("Unknown Tag "))
          {
            throw e;
          }
        }
      }
    }
    if (!deleted)
    {
      throw new ExtendedDictionaryException("Unknown Tag ", "Tag " + tag + " not found");
    }
  }

  /**
   * Updates the description of the first dictionary in the chain
   * 
   * {@inheritDoc}
   */
  public void updateDescription(String description) throws DictionaryException
  {
    this.dictionaries.iterator().next().updateDescription(description);

  }

  /**
   * Updates the displayNames of the first object chained in the dictionaries
   * 
   * {@inheritDoc}
   */
  public void updateDisplayName(String displayName) throws DictionaryException
  {
    this.dictionaries.iterator().next().updateDisplayName(displayName);
  }

}
