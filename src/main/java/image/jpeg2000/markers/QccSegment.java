/*
 * Holds quantization settings for one component and formats them as a readable report. When
 * quantType or guardBits is -1, toString derives it from codingStyle and writes it back, so
 * printing the report changes the object.
 */
package image.jpeg2000.markers;

public final class QccSegment {
	public int[][] exponents;
	public int guardBits, quantType, length, component, codingStyle;

	@Override
    public String toString() {
		StringBuilder haystack = new StringBuilder();

		haystack.append("\n --- QCC (");
		haystack.append(this.length).append(" bytes) ---\n").append(" Component      : ");
		haystack.append(this.component).append("\n");
		haystack.append(" Quant. type    : ");
		// Clearing bits 5 to 7 (mask -225) leaves the type. For example, codingStyle 0x42 gives
		// 0x02, which is scalar expounded.
		if (this.quantType == -1)
			this.quantType = this.codingStyle & -225;
		// Any type other than 0, 1 or 2 appends nothing, not even a newline.
		if (this.quantType == 0)
			haystack.append("No quantization ").append("\n");
		else if (this.quantType == 1)
			haystack.append("Scalar derived").append("\n");
		else if (this.quantType == 2)
			haystack.append("Scalar expounded").append("\n");
		haystack.append(" Guard bits     : ");
		// Guard bits come from bits 5 to 7 of codingStyle, so 0x42 gives 2.
		if (this.guardBits == -1)
			this.guardBits = this.codingStyle >> 5 & 0x7;
		haystack.append(this.guardBits).append("\n");
		if (this.quantType == 0) {
			haystack.append(" Exponents   :\n");
			// Only entry [0][0] and entries with both r and s above zero are printed. Row 0
			// entries after the first are skipped, as is s=0 in later rows.
			for (int r = 0; r < this.exponents.length; r++) {
				for (int s = 0; s < this.exponents[r].length; s++)
					if (r == 0 && s == 0) {
						// The exponent is held in bits 3 to 7. For example, 0x48 gives 9.
						haystack.append("\tr=0 : ").append(this.exponents[0][0] >> 3 & 0x1F).append("\n");
					} else if (r != 0 && s > 0) {
						haystack.append("\tr=").append(r).append(",s=").append(s).append(" : ").append(this.exponents[r][s] >> 3 & 0x1F).append("\n");
					}
			}
		} else {
			haystack.append(" Exp / Mantissa : \n");
			for (int r = 0; r < this.exponents.length; r++) {
				for (int s = 0; s < this.exponents[r].length; s++)
					if (r == 0 && s == 0) {
						// The exponent is in bits 11 to 15 and the mantissa in the low 11 bits.
						// The value printed is (1 + m/2048) / 2^expn. For example, 0x1800 gives
						// expn 3 and (-1)/(-8) = 0.125.
						int expn = this.exponents[0][0] >> 11 & 0x1F;
						double mant = (-1 - (this.exponents[0][0] & 0x7FF) / 2048.0F) / (-1 << expn);
						haystack.append("\tr=0 : ").append(expn).append(" / ").append(mant).append("\n");
					} else if (r != 0 && s > 0) {
						int expn = this.exponents[r][s] >> 11 & 0x1F;
						double mant = (-1 - (this.exponents[r][s] & 0x7FF) / 2048.0F) / (-1 << expn);
						haystack.append("\tr=").append(r).append(",s=").append(s).append(" : ").append(expn).append(" / ").append(mant).append("\n");
					}
			}
		}
		haystack.append("\n");
		return haystack.toString();
	}
}
