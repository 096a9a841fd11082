package app.support;

/**
 * Mutable holder for six nullable boxed Long values, all null initially.
 */
public final class LongBoxHolder {
	public Long firstValue;
	public Long secondValue;
	public Long thirdValue;
	public Long fourthValue;
	public Long fifthValue;
	public Long sixthValue;
}
