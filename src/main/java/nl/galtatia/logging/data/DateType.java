/*
 * Declares five date-kind constants that have no fields or methods of their own.
 */
package nl.galtatia.logging.data;

public enum DateType {
	LONGDATE, NONE,NULL,SHORTDATE,STRINGDATE
}
