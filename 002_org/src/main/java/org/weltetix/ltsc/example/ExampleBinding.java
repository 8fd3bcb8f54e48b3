/*
 * Binds an LTSC record to XML. Static type objects describe a record root with six children, the
 * context supplies a marshaller and an unmarshaller built on them, and element classes hold the
 * data. Unmarshalling starts at createRootDataElement, which accepts only a "record" root and
 * returns a new Record. Each child is then created by name through the Record's slots, whose
 * positions match CHILD_TYPES. Every element class keeps its Record as parent and takes its type
 * from the static constants, and so do its nested value parts. Identifiers converted through
 * createIdentifierImpl pass through Id.
 */
package org.weltetix.ltsc.example;

import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.UnmarshalException;
import javax.xml.bind.Unmarshaller;

import org.weltetix.ltsc.datatype.AggregateDataElement;
import org.weltetix.ltsc.datatype.AggregateDataElementType;
import org.weltetix.ltsc.datatype.CharacterStringType;
import org.weltetix.ltsc.datatype.DataAttributeType;
import org.weltetix.ltsc.datatype.DataElementType;
import org.weltetix.ltsc.datatype.DateTimeType;
import org.weltetix.ltsc.datatype.DurationType;
import org.weltetix.ltsc.datatype.IdentifierElement;
import org.weltetix.ltsc.datatype.IdentifierElementType;
import org.weltetix.ltsc.datatype.LangString;
import org.weltetix.ltsc.datatype.LangStringType;
import org.weltetix.ltsc.datatype.VocabularyType;
import org.weltetix.ltsc.datatype.impl.AggregateDataElementImpl;
import org.weltetix.ltsc.datatype.impl.DataElementImpl;
import org.weltetix.ltsc.datatype.impl.DateTimeImpl;
import org.weltetix.ltsc.datatype.impl.DurationImpl;
import org.weltetix.ltsc.datatype.impl.EntityImpl;
import org.weltetix.ltsc.datatype.impl.IdentifierElementImpl;
import org.weltetix.ltsc.datatype.impl.LangStringImpl;
import org.weltetix.ltsc.datatype.impl.VocabularyImpl;
import org.weltetix.ltsc.datatype.jaxb.LTSCMarshaller;
import org.weltetix.ltsc.datatype.jaxb.LTSCUnmarshaller;
import org.weltetix.ltsc.datatype.jaxb.LTSC_JAXBContext;
import org.weltetix.ltsc.id.Identifier;
import org.weltetix.ltsc.id.impl.IdentifierImpl;
import org.weltetix.ltsc.lo.LO;
import org.w3c.dom.Element;

/**
 * The smallest binding for the abstract LTSC_JAXBContext, LTSCMarshaller and LTSCUnmarshaller,
 * which leave the data types and the root element to the caller: a "record" root in its own
 * namespace holding one element of each data type, described by record.xsd beside this class.
 */
public class ExampleBinding extends LTSC_JAXBContext
{
  /**
   * Namespace of the record and its children; the tests also expect a qualified language attribute
   * to carry it.
   */
  public static final String NAMESPACE = "urn:x-weltetix:ltsc:example";
  
  //
  // types
  //
  
  public static final AggregateDataElementType RECORD = new AggregateDataElementType.Impl(null, "Record", null) {
    // Reads CHILD_TYPES when called, not when RECORD is built, so the array declared further down
    // is already filled by the time this runs even though RECORD is created first.
    public DataElementType[] getDataElementChildTypes() {return(CHILD_TYPES);}
    // Returns null rather than an array for the attribute list; CONTRIBUTOR does the same.
    public DataAttributeType[] getDataAttributeTypes() {return(null);}
  };
  /**
   * Each child type names RECORD as its parent and gives the element name that Record matches when
   * it creates children by name.
   */
  public static final LangStringType TITLE = new LangStringType.Impl(RECORD, "Title", null);
  public static final DateTimeType DATE = new DateTimeType.Impl(RECORD, "Date", null);
  public static final DurationType DURATION = new DurationType.Impl(RECORD, "Duration", null);
  public static final VocabularyType KIND = new VocabularyType.Impl(RECORD, "Kind", null);
  public static final IdentifierElementType IDENTIFIER = new IdentifierElementType.Impl(RECORD, "Identifier", null);
  /**
   * CONTRIBUTOR overrides only the attribute types, returning null like RECORD.
   */
  public static final CharacterStringType CONTRIBUTOR = new CharacterStringType.Impl(RECORD, "Contributor", null) {
    public DataAttributeType[] getDataAttributeTypes() {return(null);}
  };
  /**
   * The order here fixes each child's slot index in Record and the order in which names are tried.
   * Static initializers run in textual order, so this line must stay after the six constants;
   * moved above them, it would hold nulls.
   */
  static final DataElementType[] CHILD_TYPES = {TITLE, DATE, DURATION, KIND, IDENTIFIER, CONTRIBUTOR};
  
  //
  // context
  //
  
  public ExampleBinding() throws JAXBException
  {
    // getResource returns null when record.xsd is not beside this class, and toString then throws
    // NullPointerException from this constructor. The schema is handed to the base context as a
    // URL string.
    super(NAMESPACE, "ex", ExampleBinding.class.getResource("record.xsd").toString());
  }
  
  public Marshaller createMarshaller() throws JAXBException
  {
    // The empty body makes a concrete anonymous subclass without changing any marshaller
    // behaviour.
    return(new LTSCMarshaller(this) {});
  }
  
  public Unmarshaller createUnmarshaller() throws JAXBException
  {
    return(new LTSCUnmarshaller(this) {
      // Called with the document's root element before any children are read. Only the local name
      // is compared, so the root's namespace and prefix play no part in this check.
      protected DataElementImpl createRootDataElement(Element rootElement) throws JAXBException
      {
        // Any other root, such as the test's <other> element, fails with UnmarshalException;
        // getNodeName keeps the prefix in the message.
        if(!"record".equals(rootElement.getLocalName()))
          throw new UnmarshalException("not a record: " + rootElement.getNodeName());
        // A fresh Record with empty slots; its children are created afterwards by name.
        return(new Record());
      }
    });
  }
  
  /**
   * JAXB's old Validator is refused; validation instead happens on an unmarshaller with
   * setValidating(true), as the example and the tests do.
   */
  @SuppressWarnings("deprecation")
  public javax.xml.bind.Validator createValidator()
  {
    throw new UnsupportedOperationException("validate by unmarshalling with validation on");
  }
  
  /**
   * Routes each identifier element through Id, so a catalog and entry that do not form a valid
   * identifier raise MalformedException; the tests expect an entry of just urn:isbn to be refused
   * on unmarshal.
   */
  protected IdentifierImpl createIdentifierImpl(IdentifierElement identifierElement)
    throws Identifier.MalformedException
  {
    return(new Id(identifierElement).getIdentifierImpl());
  }
  
  /**
   * An identifier checked and typed by its catalog ("URI", "URN", "URL", an IMS NID, or any
   * other catalog).
   */
  public static class Id extends IdentifierImpl.Wrapper implements LO.Identifier
  {
    /**
     * Builds an identifier from catalog and entry strings, as the example does with catalog URI.
     */
    public Id(String catalog, String entry) throws Identifier.MalformedException
    {
      super(createIdentifierImpl(catalog, entry));
    }
    
    /**
     * Copies an existing identifier, such as a RecordIdentifier read back from XML, through the
     * same check.
     */
    public Id(Identifier identifier) throws Identifier.MalformedException
    {
      super(createIdentifierImpl(identifier));
    }
  }
  
  //
  // elements
  //
  
  public static class Record extends AggregateDataElementImpl
  {
    /**
     * One slot per entry of CHILD_TYPES at the same index; each is a SingleChild for its type.
     */
    protected final Slot[] slots = new Slot[CHILD_TYPES.length];
    
    public Record()
    {
      // Slots are filled here so that getDataElementChild, child and the name lookup never meet a
      // null slot.
      for(int i = 0; i < slots.length; i++)
        slots[i] = new Slot(CHILD_TYPES[i]);
    }
    
    public AggregateDataElementType getAggregateDataElementType() {return(RECORD);}
    public AggregateDataElementImpl getDataElementParentImpl() {return(null);}
    
    /**
     * An out-of-range index gives null rather than an exception, so callers can walk the children
     * until null.
     */
    public AggregateDataElement.Child getDataElementChild(int index)
    {
      return(index >= 0 && index < slots.length ? slots[index] : null);
    }
    
    /**
     * Matches an XML element name against each child type's name. An unknown name gives null, and
     * the tests expect a document with the kind element renamed to fail to unmarshal.
     */
    protected DataElementImpl newDataElementChildByNameInternal(String name)
    {
      for(int i = 0; i < slots.length; i++)
        if(CHILD_TYPES[i].getDataElementName().equals(name))
          return(slots[i].newDataElement());
      return(null);
    }
    
    /** The child of the type, created when create is set and there is none. */
    public DataElementImpl child(DataElementType type, boolean create)
    {
      for(int i = 0; i < slots.length; i++)
        if(CHILD_TYPES[i] == type)
          return(create ? slots[i].newDataElement() : (DataElementImpl)slots[i].getDataElement());
      return(null);
    }
    
    /**
     * Holds one child of a fixed type and builds the element class for that type when asked.
     */
    protected class Slot extends SingleChild
    {
      protected final DataElementType type;
      
      protected Slot(DataElementType type) {this.type = type;}
      
      public DataElementType getDataElementType() {return(type);}
      
      /**
       * Picks the element class by identity with the type. Anything not matched earlier becomes a
       * RecordContributor, which only CONTRIBUTOR reaches because slots are built from CHILD_TYPES
       * alone. A new child type needs its own branch here, or it would be built as a contributor.
       */
      protected DataElementImpl newDataElementInternal()
      {
        if(type == TITLE) return(new RecordTitle(Record.this));
        if(type == DATE) return(new RecordDate(Record.this));
        if(type == DURATION) return(new RecordDuration(Record.this));
        if(type == KIND) return(new RecordKind(Record.this));
        if(type == IDENTIFIER) return(new RecordIdentifier(Record.this));
        return(new RecordContributor(Record.this));
      }
    }
  }
  
  /**
   * Language-string child of a Record; its string and language parts are anonymous classes that
   * point back to their owner.
   */
  public static class RecordTitle extends LangStringImpl
  {
    protected final Record record;
    
    protected RecordTitle(Record record) {this.record = record;}
    
    public LangStringType getLangStringType() {return(TITLE);}
    public AggregateDataElementImpl getDataElementParentImpl() {return(record);}
    
    /**
     * The string part takes its type from TITLE directly, not from getLangStringType, so a
     * subclass that changes the type must also replace this method, as the test's qualified title
     * does.
     */
    protected StringImpl newLangStringStringInternal()
    {
      return(new StringImpl() {
        public LangStringImpl getLangStringImpl() {return(RecordTitle.this);}
        public LangStringType.StringType getLangStringStringType() {return(TITLE.getLangStringStringType());}
        
        protected LanguageImpl newLangStringStringLanguageInternal()
        {
          final StringImpl string = this;
          // The language part asks its string for the language type, so it follows whatever string
          // type that string reports.
          return(new LanguageImpl() {
            public LangStringType.StringType.LanguageType getLangStringStringLanguageType() {return(string.getLangStringStringLanguageType());}
            public LangString.String getLangStringString() {return(string);}
          });
        }
      });
    }
  }
  
  /**
   * Date child with a value part and a description whose strings carry a language; each part links
   * back to its owner.
   */
  public static class RecordDate extends DateTimeImpl
  {
    protected final Record record;
    
    protected RecordDate(Record record) {this.record = record;}
    
    public DateTimeType getDateTimeType() {return(DATE);}
    public AggregateDataElementImpl getDataElementParentImpl() {return(record);}
    
    protected ValueImpl newDateTimeValueInternal()
    {
      return(new ValueImpl() {
        public DateTimeImpl getDateTimeImpl() {return(RecordDate.this);}
        public DateTimeType.ValueType getDateTimeValueType() {return(DATE.getDateTimeValueType());}
      });
    }
    
    protected DescriptionImpl newDateTimeDescriptionInternal()
    {
      return(new DescriptionImpl() {
        public DateTimeImpl getDateTimeImpl() {return(RecordDate.this);}
        public DateTimeType.DescriptionType getDateTimeDescriptionType() {return(DATE.getDateTimeDescriptionType());}
        
        protected StringImpl newDateTimeDescriptionStringInternal()
        {
          // Named copy of this, because inside the nested anonymous StringImpl, this would mean
          // the string instead of the description.
          final DescriptionImpl description = this;
          return(new StringImpl() {
            public DescriptionImpl getDateTimeDescriptionImpl() {return(description);}
            public DateTimeType.DescriptionType.StringType getDateTimeDescriptionStringType() {return(DATE.getDateTimeDescriptionType().getDateTimeDescriptionStringType());}
            
            protected LanguageImpl newDateTimeDescriptionStringLanguageInternal()
            {
              final StringImpl string = this;
              return(new LanguageImpl() {
                public StringImpl getDateTimeDescriptionStringImpl() {return(string);}
                public DateTimeType.DescriptionType.StringType.LanguageType getDateTimeDescriptionStringLanguageType() {return(string.getDateTimeDescriptionStringLanguageType());}
              });
            }
          });
        }
      });
    }
  }
  
  /**
   * Duration child, laid out like RecordDate with a value and a description of language-tagged
   * strings.
   */
  public static class RecordDuration extends DurationImpl
  {
    protected final Record record;
    
    protected RecordDuration(Record record) {this.record = record;}
    
    public DurationType getDurationType() {return(DURATION);}
    public AggregateDataElementImpl getDataElementParentImpl() {return(record);}
    
    protected ValueImpl newDurationValueInternal()
    {
      return(new ValueImpl() {
        public DurationImpl getDurationImpl() {return(RecordDuration.this);}
        public DurationType.ValueType getDurationValueType() {return(DURATION.getDurationValueType());}
      });
    }
    
    protected DescriptionImpl newDurationDescriptionInternal()
    {
      return(new DescriptionImpl() {
        public DurationImpl getDurationImpl() {return(RecordDuration.this);}
        public DurationType.DescriptionType getDurationDescriptionType() {return(DURATION.getDurationDescriptionType());}
        
        protected StringImpl newDurationDescriptionStringInternal()
        {
          final DescriptionImpl description = this;
          return(new StringImpl() {
            public DescriptionImpl getDurationDescriptionImpl() {return(description);}
            public DurationType.DescriptionType.StringType getDurationDescriptionStringType() {return(DURATION.getDurationDescriptionType().getDurationDescriptionStringType());}
            
            protected LanguageImpl newDurationDescriptionStringLanguageInternal()
            {
              // Named copy of the string, because inside the anonymous LanguageImpl, this would
              // mean the language part.
              final StringImpl string = this;
              return(new LanguageImpl() {
                public StringImpl getDurationDescriptionStringImpl() {return(string);}
                public DurationType.DescriptionType.StringType.LanguageType getDurationDescriptionStringLanguageType() {return(string.getDurationDescriptionStringLanguageType());}
              });
            }
          });
        }
      });
    }
  }
  
  /**
   * Vocabulary child made of a source and a value, both typed from KIND.
   */
  public static class RecordKind extends VocabularyImpl
  {
    protected final Record record;
    
    protected RecordKind(Record record) {this.record = record;}
    
    public VocabularyType getVocabularyType() {return(KIND);}
    public AggregateDataElementImpl getDataElementParentImpl() {return(record);}
    
    protected SourceImpl newVocabularySourceInternal()
    {
      return(new SourceImpl() {
        public VocabularyImpl getVocabularyImpl() {return(RecordKind.this);}
        public VocabularyType.SourceType getVocabularySourceType() {return(KIND.getVocabularySourceType());}
      });
    }
    
    protected ValueImpl newVocabularyValueInternal()
    {
      return(new ValueImpl() {
        public VocabularyImpl getVocabularyImpl() {return(RecordKind.this);}
        public VocabularyType.ValueType getVocabularyValueType() {return(KIND.getVocabularyValueType());}
      });
    }
  }
  
  /**
   * Identifier child holding a catalog and an entry typed from IDENTIFIER; Id can read it back as
   * an Identifier.
   */
  public static class RecordIdentifier extends IdentifierElementImpl
  {
    protected final Record record;
    
    protected RecordIdentifier(Record record) {this.record = record;}
    
    public IdentifierElementType getIdentifierElementType() {return(IDENTIFIER);}
    public AggregateDataElementImpl getDataElementParentImpl() {return(record);}
    
    protected CatalogImpl newIdentifierElementCatalogInternal()
    {
      return(new CatalogImpl() {
        public IdentifierElementImpl getIdentifierElementImpl() {return(RecordIdentifier.this);}
        public IdentifierElementType.CatalogType getIdentifierElementCatalogType() {return(IDENTIFIER.getIdentifierElementCatalogType());}
      });
    }
    
    protected EntryImpl newIdentifierElementEntryInternal()
    {
      return(new EntryImpl() {
        public IdentifierElementImpl getIdentifierElementImpl() {return(RecordIdentifier.this);}
        public IdentifierElementType.EntryType getIdentifierElementEntryType() {return(IDENTIFIER.getIdentifierElementEntryType());}
      });
    }
  }
  
  /**
   * Contributor child: an EntityImpl typed by CONTRIBUTOR, whose vCard the example sets and reads.
   */
  public static class RecordContributor extends EntityImpl
  {
    protected final Record record;
    
    protected RecordContributor(Record record) {this.record = record;}
    
    public CharacterStringType getCharacterStringType() {return(CONTRIBUTOR);}
    public AggregateDataElementImpl getDataElementParentImpl() {return(record);}
  }
}
