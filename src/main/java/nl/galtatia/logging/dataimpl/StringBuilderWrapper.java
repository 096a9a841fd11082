/*
 * Wraps a StringBuilder to build "key=value" listings for toString methods. Keyed appends write
 * key, "=", the value and a postfix, and they skip the whole pair when either the key or the value
 * is null. Array overloads render their contents with Arrays.toString. The appendLast variants
 * write "]" as the postfix, or "]" alone when the pair is skipped, so a listing can be closed with
 * its final pair. Every method returns this for chaining.
 */
package nl.galtatia.logging.dataimpl;

import java.util.Arrays;

public final class StringBuilderWrapper
{
   private final StringBuilder sb;

   /**
    * Used only by the single-argument append. The keyed appends drop null pairs instead of
    * printing this.
    */
   private static final String NULL_VALUE = "<NULL>";

   public StringBuilderWrapper()
   {
      this(new StringBuilder());
   }

   public StringBuilderWrapper(final StringBuilder builder)
   {
      // Keeps the given builder itself, so text appended here also appears in the caller's
      // builder. A null builder is replaced by a fresh one.
      sb = builder == null ? new StringBuilder() : builder;
   }

   public StringBuilderWrapper(final int size)
   {
      // A negative size falls back to the default capacity, since StringBuilder(int) throws
      // NegativeArraySizeException on negative input.
      if (size >= 0)
      {
         sb = new StringBuilder(size);
      }
      else
      {
         sb = new StringBuilder();
      }
   }

   public StringBuilderWrapper append(final String key, final Object value, final String postfix)
   {
      if (value != null && key != null)
      {
         sb.append(key);
         sb.append("=");
         sb.append(value);
         // StringBuilder prints a null postfix as "null".
         sb.append(postfix);
      }

      return this;
   }

   public StringBuilderWrapper append(final String key, final Object value)
   {
      if (key != null && value != null)
      {
         append(key, value, ", ");
      }
      return this;
   }

   public StringBuilderWrapper append(final String key, final byte[] value)
   {
      if (value != null && key != null)
      {
         // The bytes are turned into their Arrays.toString text first, then written through the
         // Object path with ", ".
         append(key, Arrays.toString(value), ", ");
      }
      return this;
   }

   public StringBuilderWrapper append(final String next)
   {
      sb.append(next != null ? next : NULL_VALUE);

      return this;
   }

   public StringBuilderWrapper append(final String key, final float[] value)
   {
      if (value != null && key != null)
      {
         // The two-argument array overloads end the pair with "," without a space, unlike the ", "
         // used for Object values.
         append(key, value, ",");
      }
      return this;
   }

   public StringBuilderWrapper append(final String key, final float[] value, final String postfix)
   {
      if (value != null && key != null)
      {
         sb.append(key);
         sb.append("=");
         sb.append(Arrays.toString(value));
         sb.append(postfix);
      }
      return this;
   }

   public StringBuilderWrapper append(final String key, final String[] value)
   {
      if (value != null && key != null)
      {
         append(key, value, ",");
      }
      return this;
   }

   public StringBuilderWrapper append(final String key, final String[] value, final String postfix)
   {
      if (value != null && key != null)
      {
         sb.append(key);
         sb.append("=");
         sb.append(Arrays.toString(value));
         sb.append(postfix);
      }
      return this;
   }

   public StringBuilderWrapper appendLast(final String key, final Object value)
   {
      StringBuilderWrapper retval;

      if (value != null && key != null)
      {
         retval = append(key, value, "]");
      }
      else
      {
         // Even when the pair is skipped, the listing is still closed with "]".
         sb.append("]");
         retval = this;
      }

      return retval;
   }

   public StringBuilderWrapper appendLast(final String key, final float[] value)
   {
      StringBuilderWrapper retval;

      if (value != null && key != null)
      {
         retval = append(key, value, "]");
      }
      else
      {
         sb.append("]");
         retval = this;
      }

      return retval;
   }

   public StringBuilderWrapper appendLast(final String key, final byte[] value)
   {
      StringBuilderWrapper retval;

      if (value != null && key != null)
      {
         retval = append(key, Arrays.toString(value), "]");
      }
      else
      {
         sb.append("]");
         retval = this;
      }

      return retval;
   }

   public StringBuilderWrapper appendLast(final String key, final String[] value)
   {
      StringBuilderWrapper retval;

      if (value != null && key != null)
      {
         retval = append(key, value, "]");
      }
      else
      {
         sb.append("]");
         retval = this;
      }

      return retval;
   }

   @Override
   public String toString()
   {
      return sb.toString();
   }
}
