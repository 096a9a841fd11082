/*
 * Carries the five values of one image record (heigth, width, type, recordLength and mimetype) as
 * a mutable object. It can be filled through plain setters or through with-methods that call those
 * setters and return the same instance for chaining. The equals and hashCode methods both read
 * exactly these five fields, so instances that agree on every value behave alike as map keys or
 * set members. toString renders the fields in a fixed order for log output.
 */
package nl.galtatia.logging.dataimpl.datagroups.dg7;

import nl.galtatia.logging.data.datagroups.dg7.Image;
import nl.galtatia.logging.dataimpl.StringBuilderWrapper;

/**
 * Implements {@link Image}.
 */
public final class ImageImpl implements Image
{
  private int heigth;

  private String mimetype;

  /**
   * The only long field; hashCode folds its upper and lower 32-bit halves together rather than
   * adding it directly like the int fields.
   */
  private long recordLength;

  private int type;

  private int width;



  @Override
  public int getHeigth()
  {
    return this.heigth;
  }



  @Override
  public void setHeigth(final int heigth)
  {
    this.heigth = heigth;
  }



  @Override
  public int getWidth()
  {
    return this.width;
  }



  @Override
  public void setWidth(final int width)
  {
    this.width = width;
  }



  @Override
  public int getType()
  {
    return this.type;
  }



  @Override
  public void setType(final int type)
  {
    this.type = type;
  }



  @Override
  public long getRecordLength()
  {
    return this.recordLength;
  }



  @Override
  public void setRecordLength(final long recordLength)
  {
    this.recordLength = recordLength;
  }



  @Override
  public String getMimetype()
  {
    return this.mimetype;
  }



  @Override
  public void setMimetype(final String mimetype)
  {
    this.mimetype = mimetype;
  }



  /*
   * Implementation
   */

  @Override
  public int hashCode()
  {
    // Multiplies the running result by 31 before adding each field, over the same field set that
    // equals checks; a fresh instance with zero numbers and a null mimetype hashes to 31^5 =
    // 28629151.
    final int prime = 31;
    int result = 1;
    result = prime * result + this.heigth;
    result = prime * result + (this.mimetype == null ? 0 : this.mimetype.hashCode());
    // XORs the high half onto the low half before the int cast, so 5 contributes 5, while
    // 4294967297 (2^32 + 1) has halves 1 and 1 and contributes 0.
    result = prime * result + (int) (this.recordLength ^ (this.recordLength >>> 32));
    result = prime * result + this.type;
    result = prime * result + this.width;
    return result;
  }



  @Override
  public boolean equals(final Object obj)
  {
    if (this == obj)
    {
      return true;
    }
    if (obj == null)
    {
      return false;
    }
    // Requires the exact runtime class, so another Image implementation holding the same values is
    // still unequal.
    if (getClass() != obj.getClass())
    {
      return false;
    }
    final ImageImpl other = (ImageImpl) obj;
    if (this.heigth != other.heigth)
    {
      return false;
    }
    if (this.mimetype == null)
    {
      if (other.mimetype != null)
      {
        return false;
      }
    }
    else if (!this.mimetype.equals(other.mimetype))
    {
      return false;
    }
    if (this.recordLength != other.recordLength)
    {
      return false;
    }
    if (this.type != other.type)
    {
      return false;
    }
    if (this.width != other.width)
    {
      return false;
    }
    return true;
  }



  @Override
  public String toString()
  {
    //@formatter:off
    return new StringBuilderWrapper()
        .append("ImageImpl [")
        .append("heigth", this.heigth)
        .append("width", this.width)
        .append("type", this.type)
        .append("recordLength", this.recordLength)
        .appendLast("mimetype", this.mimetype)
      .toString();
    //@formatter:on
  }



  /**
   * Updates this object through setHeigth and returns it, so chained with-calls all write into one
   * instance rather than producing copies.
   */
  @Override
  public Image withHeigth(final int heigth)
  {
    this.setHeigth(heigth);
    return this;
  }



  @Override
  public Image withWidth(final int width)
  {
    this.setWidth(width);
    return this;
  }



  @Override
  public Image withType(final int type)
  {
    this.setType(type);
    return this;
  }



  @Override
  public Image withRecordLength(final long recordLength)
  {
    this.setRecordLength(recordLength);
    return this;
  }



  @Override
  public Image withMimetype(final String mimetype)
  {
    this.setMimetype(mimetype);
    return this;
  }

}
