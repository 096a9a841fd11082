package app.support;

/**
 * Interface with a single method, count, that returns an int.
 */
public interface Countable {
	int count();
}
