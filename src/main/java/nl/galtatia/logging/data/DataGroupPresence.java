/*
 * Records whether each data group numbered 1 to 16 is present, as one boolean per group. Each flag
 * has three accessors: a with-method that returns a DataGroupPresence so calls chain, an is-getter
 * and a void setter. The numbering runs from 1 to 16 with no gaps, so all sixteen groups have the
 * same three accessors.
 */
package nl.galtatia.logging.data;

public interface DataGroupPresence {
    /**
     * All sixteen groups are declared here, while DataGroups holds contents only for groups 1 to
     * 7, 11, 12, 14 and 15. A group such as 8 can therefore be flagged present here with no field
     * in DataGroups to hold its contents.
     */
    DataGroupPresence withDg1Present(boolean dg1Present);

    DataGroupPresence withDg2Present(boolean dg2Present);

    DataGroupPresence withDg3Present(boolean dg3Present);

    DataGroupPresence withDg4Present(boolean dg4Present);

    DataGroupPresence withDg5Present(boolean dg5Present);

    DataGroupPresence withDg6Present(boolean dg6Present);

    DataGroupPresence withDg7Present(boolean dg7Present);

    DataGroupPresence withDg8Present(boolean dg8Present);

    DataGroupPresence withDg9Present(boolean dg9Present);

    DataGroupPresence withDg10Present(boolean dg10Present);

    DataGroupPresence withDg11Present(boolean dg11Present);

    DataGroupPresence withDg12Present(boolean dg12Present);

    DataGroupPresence withDg13Present(boolean dg13Present);

    DataGroupPresence withDg14Present(boolean dg14Present);

    DataGroupPresence withDg15Present(boolean dg15Present);

    DataGroupPresence withDg16Present(boolean dg16Present);

    /**
     * The getters use the boolean is-prefix of the JavaBeans convention, so bean-based tools see
     * properties named dg1Present through dg16Present.
     */
    boolean isDg1Present();

    boolean isDg2Present();

    boolean isDg3Present();

    boolean isDg4Present();

    boolean isDg5Present();

    boolean isDg6Present();

    boolean isDg7Present();

    boolean isDg8Present();

    boolean isDg9Present();

    boolean isDg10Present();

    boolean isDg11Present();

    boolean isDg12Present();

    boolean isDg13Present();

    boolean isDg14Present();

    boolean isDg15Present();

    boolean isDg16Present();

    /**
     * The setters take the same argument as the with-method of the same number but return nothing,
     * so they cannot be chained.
     */
    void setDg1Present(boolean dg1Present);

    void setDg2Present(boolean dg2Present);

    void setDg3Present(boolean dg3Present);

    void setDg4Present(boolean dg4Present);

    void setDg5Present(boolean dg5Present);

    void setDg6Present(boolean dg6Present);

    void setDg7Present(boolean dg7Present);

    void setDg8Present(boolean dg8Present);

    void setDg9Present(boolean dg9Present);

    void setDg10Present(boolean dg10Present);

    void setDg11Present(boolean dg11Present);

    void setDg12Present(boolean dg12Present);

    void setDg13Present(boolean dg13Present);

    void setDg14Present(boolean dg14Present);

    void setDg15Present(boolean dg15Present);

    void setDg16Present(boolean dg16Present);
}
