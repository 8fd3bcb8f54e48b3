package org.dramedex.utils;

import java.io.Serializable;
import java.util.Collection;
import java.util.LinkedList;

import org.osid.dictionary.Dictionary;
import org.osid.dictionary.DictionaryException;
import org.osid.shared.Id;
import org.osid.shared.StringIterator;

/**
 * A {@link Dictionary} implementation that prepends a prefix to each tag
 * before delegating to the wrapped dictionary.
 * 
 */
public class PrefixedDictionary
    implements Dictionary
{

  private static final long serialVersionUID = 1L;

  protected Dictionary      dictionary;

  String                    prefix;

  public PrefixedDictionary(Dictionary dictionary, String prefix)
  {
    super();
    this.dictionary = dictionary;
    this.prefix = prefix;
  }

  protected String getPrefixedTag(String tag)
  {
    return prefix + tag;
  }

  /**
   * {@inheritDoc}
   * 
   * @see org.osid.dictionary.Dictionary#addEntry(java.lang.String,
   *      java.io.Serializable)
   */
  public void addEntry(String tag, Serializable value) throws DictionaryException
  {
    this.dictionary.addEntry(getPrefixedTag(tag), value);
  }

  /**
   * {@inheritDoc}
   * 
   * @see org.osid.dictionary.Dictionary#getDescription()
   */
  public String getDescription() throws DictionaryException
  {
    return this.dictionary.getDescription() + " with prefix " + this.prefix;
  }

  /**
   * {@inheritDoc}
   * 
   * @see org.osid.dictionary.Dictionary#getDisplayName()
   */
  public String getDisplayName() throws DictionaryException
  {
    return this.dictionary.getDisplayName();
  }

  /**
   * {@inheritDoc}
   * 
   * @see org.osid.dictionary.Dictionary#getDomain()
   */
  public Serializable getDomain() throws DictionaryException
  {
    return this.dictionary.getDomain();
  }

  /**
   * {@inheritDoc}
   * 
   * @see org.osid.dictionary.Dictionary#getEntry(java.lang.String)
   */
  public Serializable getEntry(String tag) throws DictionaryException
  {
    return this.dictionary.getEntry(getPrefixedTag(tag));
  }

  /**
   * {@inheritDoc}
   * 
   * @see org.osid.shared.Obj#getId()
   */
  public Id getId() throws DictionaryException
  {
    return this.dictionary.getId();
  }

  /**
   * {@inheritDoc}
   * 
   * @see org.osid.dictionary.Dictionary#getTags()
   */
  public StringIterator getTags() throws DictionaryException
  {
    // Only the tags under the prefix belong to this dictionary; they are listed without it.
    Collection<String> tags = new LinkedList<String>();
    for (String tag : CollectionUtil.iteratorToCollection(new StringIteratorToIterator(this.dictionary.getTags())))
    {
      if (tag.startsWith(this.prefix))
      {
        tags.add(tag.substring(this.prefix.length()));
      }
    }
    return new IteratorToStringIterator(tags.iterator());
  }

  /**
   * {@inheritDoc}
   * 
   * @see org.osid.dictionary.Dictionary#removeEntry(java.lang.String)
   */
  public void removeEntry(String tag) throws DictionaryException
  {
    this.dictionary.removeEntry(getPrefixedTag(tag));

  }

  /**
   * {@inheritDoc}
   * 
   * @see org.osid.shared.Obj#updateDescription(java.lang.String)
   */
  public void updateDescription(String description) throws DictionaryException
  {
    this.dictionary.updateDescription(description);

  }

  /**
   * {@inheritDoc}
   * 
   * @see org.osid.shared.Obj#updateDisplayName(java.lang.String)
   */
  public void updateDisplayName(String displayName) throws DictionaryException
  {
    this.dictionary.updateDisplayName(displayName);
  }

}
