package nl.galtatia.nfciddocshowcase;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "nl.galtatia.nfciddocshowcase";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "clientOnlyNoServer";
  public static final int VERSION_CODE = 41;
  public static final String VERSION_NAME = "1.3.2";
  // Field from product flavor: clientOnly
  public static final String FLAVOR_clientType = "clientOnly";
  // Field from product flavor: noServer
  public static final String FLAVOR_serverConfig = "noServer";
}
