package org.weltetix.ltsc.datatype;

import org.ietf.mimedir.vcard.VCard;

/**
 * A person or organisation held as a vCard; string() gives the vCard text.
 */
public interface Entity extends CharacterString {
  /**
   * Null when no vCard is held.
   */
  VCard                       vcard();
}
