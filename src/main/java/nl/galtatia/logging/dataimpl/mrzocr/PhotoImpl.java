/*
 * Holds five int values of one photo (width, heigth, colorDepth, bitRate and brightness) in a
 * mutable object. It is filled by setters or by chaining with-methods that delegate to them and
 * return the same instance. The equals and hashCode methods read exactly these five fields, and
 * toString renders them in a fixed order for logging.
 */
package nl.galtatia.logging.dataimpl.mrzocr;

import nl.galtatia.logging.data.mrzocr.Photo;
import nl.galtatia.logging.dataimpl.StringBuilderWrapper;

/**
 * Implements {@link Photo}.
 */
public final class PhotoImpl implements Photo
{
  private int bitRate;

  private int brightness;

  private int colorDepth;

  private int heigth;

  private int width;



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
  public int getColorDepth()
  {
    return this.colorDepth;
  }



  @Override
  public void setColorDepth(final int colorDepth)
  {
    this.colorDepth = colorDepth;
  }



  @Override
  public int getBitRate()
  {
    return this.bitRate;
  }



  @Override
  public void setBitRate(final int bitRate)
  {
    this.bitRate = bitRate;
  }



  @Override
  public int getBrightness()
  {
    return this.brightness;
  }



  @Override
  public void setBrightness(final int brightness)
  {
    this.brightness = brightness;
  }



  /*
   * Implementation
   */

  @Override
  public int hashCode()
  {
    // Folds the five ints with the 31 multiplier; with every field at 0 the result is 31^5 =
    // 28629151, and width 1 with everything else 0 gives 28629152 because width is added last.
    final int prime = 31;
    int result = 1;
    result = prime * result + this.bitRate;
    result = prime * result + this.brightness;
    result = prime * result + this.colorDepth;
    result = prime * result + this.heigth;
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
    // Exact class match; since PhotoImpl is final, only another PhotoImpl can be equal.
    if (getClass() != obj.getClass())
    {
      return false;
    }
    final PhotoImpl other = (PhotoImpl) obj;
    if (this.bitRate != other.bitRate)
    {
      return false;
    }
    if (this.brightness != other.brightness)
    {
      return false;
    }
    if (this.colorDepth != other.colorDepth)
    {
      return false;
    }
    if (this.heigth != other.heigth)
    {
      return false;
    }
    if (this.width != other.width)
    {
      return false;
    }
    return true;
  }



  /**
   * Prints width first and brightness last, an order that differs from both the field declarations
   * and the hashCode sequence.
   */
  @Override
  public String toString()
  {
    //@formatter:off
    return new StringBuilderWrapper()
        .append("PhotoImpl [")
        .append("width", this.width)
        .append("heigth", this.heigth)
        .append("colorDepth", this.colorDepth)
        .append("bitRate", this.bitRate)
        .appendLast("brightness", this.brightness)
      .toString();
    //@formatter:on
  }



  /**
   * Writes through setWidth and returns this, so chained calls all update one instance rather than
   * copies.
   */
  @Override
  public Photo withWidth(final int width)
  {
    this.setWidth(width);
    return this;
  }



  @Override
  public Photo withHeigth(final int heigth)
  {
    this.setHeigth(heigth);
    return this;
  }



  @Override
  public Photo withColorDepth(final int colorDepth)
  {
    this.setColorDepth(colorDepth);
    return this;
  }



  @Override
  public Photo withBitRate(final int bitRate)
  {
    this.setBitRate(bitRate);
    return this;
  }



  @Override
  public Photo withBrightness(final int brightness)
  {
    this.setBrightness(brightness);
    return this;
  }

}
