/*
 * Holds 25 mutable values: ints and longs, several strings, one string array and two boolean
 * flags. Each value is written by a setter or by a with-method that delegates to that setter and
 * returns the same object, so a caller can fill an instance in one chain. The equals and hashCode
 * methods cover all 25 fields, comparing the preview resolution array by content rather than by
 * reference. toString lists every field for logging, in an order of its own.
 */
package nl.galtatia.logging.dataimpl.mrzocr;

import java.util.Arrays;

import nl.galtatia.logging.data.mrzocr.Camera;
import nl.galtatia.logging.dataimpl.StringBuilderWrapper;

/**
 * Implements {@link Camera}.
 */
public final class CameraImpl implements Camera
{
  private int bitRate;

  private int brightness;

  private int chosenColordepth;

  private String chosenPreviewResolution;

  private String chosenResolution;

  private String config;

  private int focusMode;

  private int framerate;

  private int heigth;

  /**
   * Kept apart from portrait with nothing tying the two together, so both flags, or neither, may
   * be true at once; equals and hashCode treat each flag on its own.
   */
  private boolean landscape;

  /**
   * The acceleration and orientation readings are stored as long integers exactly as the caller
   * passes them; no scaling or unit conversion happens in this class, and hashCode folds each
   * one's two 32-bit halves.
   */
  private long phoneAccelerationX;

  private long phoneAccelerationY;

  private long phoneAccelerationZ;

  private long phoneXOrientation;

  private long phoneYOrientation;

  private long phoneZOrientation;

  private long photoSharpness;

  private boolean portrait;

  /**
   * The only array field; equals and hashCode compare it by element content through Arrays, so two
   * instances with separately built but identical arrays are equal.
   */
  private String[] possiblePreviewResolutions;

  private String screenResolution;

  private int shaking;

  private long shuttertime;

  private int torch;

  private int width;

  private int zoom;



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



  @Override
  public int getChosenColordepth()
  {
    return this.chosenColordepth;
  }



  @Override
  public void setChosenColordepth(final int chosenColordepth)
  {
    this.chosenColordepth = chosenColordepth;
  }



  @Override
  public String getChosenPreviewResolution()
  {
    return this.chosenPreviewResolution;
  }



  @Override
  public void setChosenPreviewResolution(final String chosenPreviewResolution)
  {
    this.chosenPreviewResolution = chosenPreviewResolution;
  }



  @Override
  public String getChosenResolution()
  {
    return this.chosenResolution;
  }



  @Override
  public void setChosenResolution(final String chosenResolution)
  {
    this.chosenResolution = chosenResolution;
  }



  @Override
  public String getConfig()
  {
    return this.config;
  }



  @Override
  public void setConfig(final String config)
  {
    this.config = config;
  }



  @Override
  public int getFocusMode()
  {
    return this.focusMode;
  }



  @Override
  public void setFocusMode(final int focusMode)
  {
    this.focusMode = focusMode;
  }



  @Override
  public int getFramerate()
  {
    return this.framerate;
  }



  @Override
  public void setFramerate(final int framerate)
  {
    this.framerate = framerate;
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
  public long getPhoneAccelerationX()
  {
    return this.phoneAccelerationX;
  }



  @Override
  public void setPhoneAccelerationX(final long phoneAccelerationX)
  {
    this.phoneAccelerationX = phoneAccelerationX;
  }



  @Override
  public long getPhoneAccelerationY()
  {
    return this.phoneAccelerationY;
  }



  @Override
  public void setPhoneAccelerationY(final long phoneAccelerationY)
  {
    this.phoneAccelerationY = phoneAccelerationY;
  }



  @Override
  public long getPhoneAccelerationZ()
  {
    return this.phoneAccelerationZ;
  }



  @Override
  public void setPhoneAccelerationZ(final long phoneAccelerationZ)
  {
    this.phoneAccelerationZ = phoneAccelerationZ;
  }



  @Override
  public long getPhoneXOrientation()
  {
    return this.phoneXOrientation;
  }



  @Override
  public void setPhoneXOrientation(final long phoneXOrientation)
  {
    this.phoneXOrientation = phoneXOrientation;
  }



  @Override
  public long getPhoneYOrientation()
  {
    return this.phoneYOrientation;
  }



  @Override
  public void setPhoneYOrientation(final long phoneYOrientation)
  {
    this.phoneYOrientation = phoneYOrientation;
  }



  @Override
  public long getPhoneZOrientation()
  {
    return this.phoneZOrientation;
  }



  @Override
  public void setPhoneZOrientation(final long phoneZOrientation)
  {
    this.phoneZOrientation = phoneZOrientation;
  }



  @Override
  public long getPhotoSharpness()
  {
    return this.photoSharpness;
  }



  @Override
  public void setPhotoSharpness(final long photoSharpness)
  {
    this.photoSharpness = photoSharpness;
  }



  /**
   * Returns the stored array itself, so writing to an element of the result changes this object's
   * state, including its hash.
   */
  @Override
  public String[] getPossiblePreviewResolutions()
  {
    return this.possiblePreviewResolutions;
  }



  /**
   * Keeps the caller's array reference without copying it; changing that array afterwards alters
   * the result of equals and hashCode, which matters if the instance already sits in a hash-based
   * collection.
   */
  @Override
  public void setPossiblePreviewResolutions(final String[] possiblePreviewResolutions)
  {
    this.possiblePreviewResolutions = possiblePreviewResolutions;
  }



  @Override
  public String getScreenResolution()
  {
    return this.screenResolution;
  }



  @Override
  public void setScreenResolution(final String screenResolution)
  {
    this.screenResolution = screenResolution;
  }



  @Override
  public int getShaking()
  {
    return this.shaking;
  }



  @Override
  public void setShaking(final int shaking)
  {
    this.shaking = shaking;
  }



  @Override
  public long getShuttertime()
  {
    return this.shuttertime;
  }



  @Override
  public void setShuttertime(final long shuttertime)
  {
    this.shuttertime = shuttertime;
  }



  @Override
  public int getTorch()
  {
    return this.torch;
  }



  @Override
  public void setTorch(final int torch)
  {
    this.torch = torch;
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
  public int getZoom()
  {
    return this.zoom;
  }



  @Override
  public void setZoom(final int zoom)
  {
    this.zoom = zoom;
  }


  @Override
  public boolean isLandscape()
  {
    return this.landscape;
  }



  @Override
  public void setLandscape(final boolean landscape)
  {
    this.landscape = landscape;
  }



  @Override
  public boolean isPortrait()
  {
    return this.portrait;
  }



  @Override
  public void setPortrait(final boolean portrait)
  {
    this.portrait = portrait;
  }



  /*
   * Implementation
   */

  @Override
  public int hashCode()
  {
    // Folds all 25 fields with the 31 multiplier, the same set that equals compares, so equal
    // instances hash alike; a field added to one of the two methods has to go into the other as
    // well.
    final int prime = 31;
    int result = 1;
    result = prime * result + this.bitRate;
    result = prime * result + this.brightness;
    result = prime * result + this.chosenColordepth;
    result = prime * result + (this.chosenPreviewResolution == null ? 0 : this.chosenPreviewResolution.hashCode());
    result = prime * result + (this.chosenResolution == null ? 0 : this.chosenResolution.hashCode());
    result = prime * result + (this.config == null ? 0 : this.config.hashCode());
    result = prime * result + this.focusMode;
    result = prime * result + this.framerate;
    result = prime * result + this.heigth;
    // Uses the same constants as Boolean.hashCode: 1231 for true and 1237 for false.
    result = prime * result + (this.landscape ? 1231 : 1237);
    // The negated test still maps true to 1231 and false to 1237, matching the landscape line.
    result = prime * result + (!this.portrait ? 1237 : 1231);
    // Each long is reduced by XORing its high 32 bits onto its low 32 bits before the int cast;
    // for example 4294967298 (2^32 + 2) has halves 1 and 2 and contributes 3.
    result = prime * result + (int) (this.phoneAccelerationX ^ (this.phoneAccelerationX >>> 32));
    result = prime * result + (int) (this.phoneAccelerationY ^ (this.phoneAccelerationY >>> 32));
    result = prime * result + (int) (this.phoneAccelerationZ ^ (this.phoneAccelerationZ >>> 32));
    result = prime * result + (int) (this.phoneXOrientation ^ (this.phoneXOrientation >>> 32));
    result = prime * result + (int) (this.phoneYOrientation ^ (this.phoneYOrientation >>> 32));
    result = prime * result + (int) (this.phoneZOrientation ^ (this.phoneZOrientation >>> 32));
    result = prime * result + (int) (this.photoSharpness ^ (this.photoSharpness >>> 32));
    // Arrays.hashCode combines the elements' hashes in order and gives 0 for a null array,
    // consistent with the Arrays.equals check.
    result = prime * result + Arrays.hashCode(this.possiblePreviewResolutions);
    // Same null-to-0 rule as the other strings, only with the condition written the other way
    // round.
    result = prime * result + (this.screenResolution != null ? this.screenResolution.hashCode() : 0);
    result = prime * result + this.shaking;
    result = prime * result + (int) (this.shuttertime ^ (this.shuttertime >>> 32));
    result = prime * result + this.torch;
    result = prime * result + this.width;
    result = prime * result + this.zoom;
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
    // Exact runtime class match, so any other Camera implementation carrying the same values is
    // reported unequal.
    if (getClass() != obj.getClass())
    {
      return false;
    }
    final CameraImpl other = (CameraImpl) obj;
    if (this.bitRate != other.bitRate)
    {
      return false;
    }
    if (this.brightness != other.brightness)
    {
      return false;
    }
    if (this.chosenColordepth != other.chosenColordepth)
    {
      return false;
    }
    // Null-aware string check: two nulls count as equal, a null against a non-null value is
    // unequal, and otherwise String.equals decides; chosenResolution, config and screenResolution
    // follow the same pattern.
    if (this.chosenPreviewResolution == null)
    {
      if (other.chosenPreviewResolution != null)
      {
        return false;
      }
    }
    else if (!this.chosenPreviewResolution.equals(other.chosenPreviewResolution))
    {
      return false;
    }
    if (this.chosenResolution == null)
    {
      if (other.chosenResolution != null)
      {
        return false;
      }
    }
    else if (!this.chosenResolution.equals(other.chosenResolution))
    {
      return false;
    }
    if (this.config == null)
    {
      if (other.config != null)
      {
        return false;
      }
    }
    else if (!this.config.equals(other.config))
    {
      return false;
    }
    if (this.focusMode != other.focusMode)
    {
      return false;
    }
    if (this.framerate != other.framerate)
    {
      return false;
    }
    if (this.heigth != other.heigth)
    {
      return false;
    }
    if (this.landscape != other.landscape)
    {
      return false;
    }
    if (this.portrait != other.portrait)
    {
      return false;
    }
    if (this.phoneAccelerationX != other.phoneAccelerationX)
    {
      return false;
    }
    if (this.phoneAccelerationY != other.phoneAccelerationY)
    {
      return false;
    }
    if (this.phoneAccelerationZ != other.phoneAccelerationZ)
    {
      return false;
    }
    if (this.phoneXOrientation != other.phoneXOrientation)
    {
      return false;
    }
    if (this.phoneYOrientation != other.phoneYOrientation)
    {
      return false;
    }
    if (this.phoneZOrientation != other.phoneZOrientation)
    {
      return false;
    }
    if (this.photoSharpness != other.photoSharpness)
    {
      return false;
    }
    // Element-wise comparison: both null is equal, null versus an empty array is unequal, and the
    // same strings in a different order are unequal.
    if (!Arrays.equals(this.possiblePreviewResolutions, other.possiblePreviewResolutions))
    {
      return false;
    }
    if (this.screenResolution == null)
    {
      if (other.screenResolution != null)
      {
        return false;
      }
    }
    else if (!this.screenResolution.equals(other.screenResolution))
    {
      return false;
    }
    if (this.shaking != other.shaking)
    {
      return false;
    }
    if (this.shuttertime != other.shuttertime)
    {
      return false;
    }
    if (this.torch != other.torch)
    {
      return false;
    }
    if (this.width != other.width)
    {
      return false;
    }
    if (this.zoom != other.zoom)
    {
      return false;
    }
    return true;
  }



  /**
   * Lists the fields in its own order, with width right after heigth and the two flags last,
   * rather than in declaration order.
   */
  @Override
  public String toString()
  {
    //@formatter:off
    return new StringBuilderWrapper()
        .append("CameraImpl [")
        .append("bitRate", this.bitRate)
        .append("brightness", this.brightness)
        .append("chosenColordepth", this.chosenColordepth)
        .append("chosenPreviewResolution", this.chosenPreviewResolution)
        .append("chosenResolution", this.chosenResolution)
        .append("config", this.config)
        .append("focusMode", this.focusMode)
        .append("framerate", this.framerate)
        .append("heigth", this.heigth)
        .append("width", this.width)
        .append("phoneAccelerationX", this.phoneAccelerationX)
        .append("phoneAccelerationY", this.phoneAccelerationY)
        .append("phoneAccelerationZ", this.phoneAccelerationZ)
        .append("phoneXOrientation", this.phoneXOrientation)
        .append("phoneYOrientation", this.phoneYOrientation)
        .append("phoneZOrientation", this.phoneZOrientation)
        .append("photoSharpness", this.photoSharpness)
        .append("possiblePreviewResolutions", this.possiblePreviewResolutions)
        .append("screenResolution", this.screenResolution)
        .append("shaking", this.shaking)
        .append("shuttertime", this.shuttertime)
        .append("torch", this.torch)
        .append("zoom", this.zoom)
        .append("landscape", this.landscape)
        .appendLast("portrait", this.portrait)
      .toString();
    //@formatter:on
  }



  /**
   * Sets bitRate through its setter and hands back this same instance, so chained with-calls fill
   * one object instead of creating copies; every with-method below follows this pattern.
   */
  @Override
  public Camera withBitRate(final int bitRate)
  {
    this.setBitRate(bitRate);
    return this;
  }



  @Override
  public Camera withBrightness(final int brightness)
  {
    this.setBrightness(brightness);
    return this;
  }



  @Override
  public Camera withChosenColordepth(final int chosenColordepth)
  {
    this.setChosenColordepth(chosenColordepth);
    return this;
  }



  @Override
  public Camera withChosenPreviewResolution(final String chosenPreviewResolution)
  {
    this.setChosenPreviewResolution(chosenPreviewResolution);
    return this;
  }



  @Override
  public Camera withChosenResolution(final String chosenResolution)
  {
    this.setChosenResolution(chosenResolution);
    return this;
  }



  @Override
  public Camera withConfig(final String config)
  {
    this.setConfig(config);
    return this;
  }



  @Override
  public Camera withFocusMode(final int focusMode)
  {
    this.setFocusMode(focusMode);
    return this;
  }



  @Override
  public Camera withFramerate(final int framerate)
  {
    this.setFramerate(framerate);
    return this;
  }



  @Override
  public Camera withHeigth(final int heigth)
  {
    this.setHeigth(heigth);
    return this;
  }



  @Override
  public Camera withPhoneAccelerationX(final long phoneAccelerationX)
  {
    this.setPhoneAccelerationX(phoneAccelerationX);
    return this;
  }



  @Override
  public Camera withPhoneAccelerationY(final long phoneAccelerationY)
  {
    this.setPhoneAccelerationY(phoneAccelerationY);
    return this;
  }



  @Override
  public Camera withPhoneAccelerationZ(final long phoneAccelerationZ)
  {
    this.setPhoneAccelerationZ(phoneAccelerationZ);
    return this;
  }



  @Override
  public Camera withPhoneXOrientation(final long phoneXOrientation)
  {
    this.setPhoneXOrientation(phoneXOrientation);
    return this;
  }



  @Override
  public Camera withPhoneYOrientation(final long phoneYOrientation)
  {
    this.setPhoneYOrientation(phoneYOrientation);
    return this;
  }



  @Override
  public Camera withPhoneZOrientation(final long phoneZOrientation)
  {
    this.setPhoneZOrientation(phoneZOrientation);
    return this;
  }



  @Override
  public Camera withPhotoSharpness(final long photoSharpness)
  {
    this.setPhotoSharpness(photoSharpness);
    return this;
  }



  /**
   * Passes the array straight to the setter, so the same no-copy sharing applies as in
   * setPossiblePreviewResolutions.
   */
  @Override
  public Camera withPossiblePreviewResolutions(final String[] possiblePreviewResolutions)
  {
    this.setPossiblePreviewResolutions(possiblePreviewResolutions);
    return this;
  }



  @Override
  public Camera withScreenResolution(final String screenResolution)
  {
    this.setScreenResolution(screenResolution);
    return this;
  }



  @Override
  public Camera withShaking(final int shaking)
  {
    this.setShaking(shaking);
    return this;
  }



  @Override
  public Camera withShuttertime(final long shuttertime)
  {
    this.setShuttertime(shuttertime);
    return this;
  }



  @Override
  public Camera withTorch(final int torch)
  {
    this.setTorch(torch);
    return this;
  }



  @Override
  public Camera withWidth(final int width)
  {
    this.setWidth(width);
    return this;
  }



  @Override
  public Camera withZoom(final int zoom)
  {
    this.setZoom(zoom);
    return this;
  }



  /**
   * Landscape and portrait each have their own with-method, and setting one leaves the other
   * unchanged.
   */
  @Override
  public Camera withLandscape(final boolean landscape)
  {
    this.setLandscape(landscape);
    return this;
  }



  @Override
  public Camera withPortrait(final boolean portrait)
  {
    this.setPortrait(portrait);
    return this;
  }

}
