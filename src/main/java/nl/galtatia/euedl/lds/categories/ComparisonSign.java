package nl.galtatia.euedl.lds.categories;

/**
 * The sign of a driving category's limitation value: &lt;, &lt;=, =, &gt;= or &gt;.
 */
public enum ComparisonSign {
    LESS_THAN,
    LESS_THAN_OR_EQUAL_TO,
    EQUAL_TO,
    GREATER_THAN_OR_EQUAL_TO,
    GREATER_THAN
}
