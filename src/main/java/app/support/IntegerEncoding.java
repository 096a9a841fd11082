package app.support;

/**
 * Enum with three constants whose ordinals are 0, 1 and 2 in declaration order.
 */
public enum IntegerEncoding {
  DEFAULT,

  SIGNED,

  FIXED,
}
