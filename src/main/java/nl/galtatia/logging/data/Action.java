/*
 * Declares a logged action with a name, a category and payloads at its start and end; its timing
 * comes from WithDuration, and each with-method returns an Action so calls can chain.
 */
package nl.galtatia.logging.data;

public interface Action extends WithDuration<Action> {
    Action withName(String name);
    Action withCategory(String category);
    Action withStartPayload(Object payload);
    Action withEndPayload(Object payload);
    String getName();
    void setName(String name);
    String getCategory();
    void setCategory(String category);
    Object getStartPayload();
    void setStartPayload(Object payload);
    Object getEndPayload();
    void setEndPayload(Object payload);
}
