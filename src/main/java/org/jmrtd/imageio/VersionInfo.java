package org.jmrtd.imageio;

/**
 * Contains publicly accessible information on the current
 * version of this project.
 */
interface VersionInfo {
	/** Vendor name: what is shown in <code>ImageIO.getWriterFormatNames()</code>. */
	public static final String VENDOR_NAME = "JMRTD";

	/** Version of this project. */
	public static final String VERSION = "1.0.4";
}
