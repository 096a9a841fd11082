package nl.galtatia.euedl.lds;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.sf.scuba.tlv.TLVInputStream;
import net.sf.scuba.tlv.TLVOutputStream;

/**
 * Data group 11, holding additional personal details as tagged ISO-8859-1
 * strings.
 */
public class DG11File extends DataGroup
{

  private static final int ADDITIONAL_INFO_TAG = 0x7F70;
  private static Map<Integer, String> tagNames;
  private Map<Integer, String> presentTags;

  private static final Logger LOGGER = Logger.getLogger("nl.galtatia");

  static {
    tagNames = new TreeMap<Integer, String>();
    tagNames.put(0x80, "BSN");
    tagNames.put(0x81, "Last Native");
    tagNames.put(0x82, "Firsts Native");
    tagNames.put(0x83, "LAST NAME");
    tagNames.put(0x84, "FIRST NAMES");
    tagNames.put(0x85, "Last Name");
    tagNames.put(0x86, "First Names");
    tagNames.put(0x87, "Birth Place");
    tagNames.put(0x88, "Birth Country");
  }

  public DG11File(InputStream inputStream) throws IOException
  {
    // A TreeMap keeps fields in ascending tag order for toString and writeContent.
    presentTags = new TreeMap<Integer, String>();
    TLVInputStream tlvIn = new TLVInputStream(inputStream);
    int tag = tlvIn.readTag();
    // 0x6D = EF_DG11_TAG, 0x62 = EF_DG11_TAG_ALT
    assert tag == 0x6D || tag == 0x62 : "Expected EF_DG11_TAG or EF_DG11_TAG_ALT";
    tlvIn.readLength();
    tag = tlvIn.readTag();
    assert tag == 0x02;
    tlvIn.readLength();
    int totalFields = tlvIn.readValue()[0];
    assert totalFields == 1;
    // The template tag is read but not checked.
    tlvIn.readTag(); // additional info template
    tlvIn.readLength();
    int t = 0;
    String value;
    try {
      // The loop ends only on EOFException, so it reads to the end of the stream, not to the
      // template length.
      do {
        t = tlvIn.readTag();
        tlvIn.readLength();
        value = new String((byte[])tlvIn.readValue(), StandardCharsets.ISO_8859_1);
        // Unknown tags are still stored, and toString prints their name as null.
        if (! tagNames.keySet().contains(t)) {
          LOGGER.log(Level.WARNING, "Unknown tag " + Integer.toHexString(t) + " in DG11");
        }
        // A repeated tag overwrites the earlier value.
        presentTags.put(t, value);
      } while (true);
    } catch (EOFException ee) {
      // The stream is closed only here, and any other IOException propagates with it left open.
      LOGGER.log(Level.FINE, "Expected end of file", ee);
      tlvIn.close();
    }
  }

  @Override
  public int getTag()
  {
    // This is always 0x6D, even when the file was read with 0x62.
    return 0x6D;
  }

  @Override
  public String toString()
  {
    StringBuilder result = new StringBuilder();
    result.append("DG11File:\n");
    for (Map.Entry<Integer, String> entry: presentTags.entrySet()) {
      String tagName = tagNames.get(entry.getKey());
      String value = entry.getValue();
      result.append("    " + tagName + ": " + value + "\n");
    }
    return result.toString();
  }

  /**
   * Returns the set of tags which could at least in principle be present 
   * in this DG11.
   * 
   * @return a set of tag numbers
   */
  public static Set<Integer> getKnowTags() {
    // This is the shared map's live key set, so removing from it affects every instance.
    return tagNames.keySet();
  }
  
  /**
   * Returns the tag name (or description) corresponding to a tag. Not all tag
   * numbers have a known tag name.
   * 
   * @param tag a tag number
   */
  public static String getTagName(int tag)
  {
    return tagNames.get(tag);
  }
  
  /**
   * Returns the tag's value (if present), otherwise NOT FOUND.
   * 
   * @param tag a tag number
   * 
   * @return the tag's value, or "NOT FOUND"
   */
  public String getTagValue(int tag)
  {
    if (!presentTags.containsKey(tag)) {
      // A stored value equal to this text cannot be told apart from an absent tag.
      return "NOT FOUND";
    }
    return presentTags.get(tag);
  }

  @Override
  public void writeContent(OutputStream out) throws IOException
  {
    TLVOutputStream tlvOut;
    // Reusing an existing TLVOutputStream keeps the nested writeValueEnd calls matched to their
    // tags.
    if (out instanceof TLVOutputStream) {
      tlvOut = (TLVOutputStream) out;
    } else {
      tlvOut = new TLVOutputStream(out);
    }
    tlvOut.writeTag(0x6D);
    tlvOut.writeTag(0x02);
    // This writes a field count of one, matching the value the constructor asserts.
    tlvOut.write(1);
    tlvOut.writeValueEnd();
    tlvOut.writeTag(ADDITIONAL_INFO_TAG);
    for (Map.Entry<Integer, String> entry: presentTags.entrySet()) {
      tlvOut.writeTag(entry.getKey());
      tlvOut.writeValue(entry.getValue().getBytes(StandardCharsets.ISO_8859_1));
    }
    tlvOut.writeValueEnd(); // ends ADDITIONAL_INFO_TAG
    tlvOut.writeValueEnd(); // ends DG11
  }
}
