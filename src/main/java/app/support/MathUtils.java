/*
 * Integer helpers: floorLog2 counts right shifts until the value reaches zero, e.g. 8 takes four
 * shifts from -1, giving 3. gcd puts the smaller value in a, returns 0 if either is 0, then runs
 * Euclid's loop, e.g. 12 and 18 give remainders 6 then 0, so 6.
 */
package app.support;

public abstract class MathUtils {
    public static int floorLog2(int value) {
        if (value <= 0) {
            throw new IllegalArgumentException(app.common.ArraySizer.concat("", value, " <= 0"));
        }
        int log = -1;
        while (value > 0) {
            value >>= 1;
            log++;
        }
        return log;
    }

    public static final int gcd(int a, int b) {
        if (a < 0 || b < 0) {
            throw new IllegalArgumentException("Cannot compute the GCD if one integer is negative.".toString());
        } else {
            if (a > b) {
                int tmp = a;
                a = b;
                b = tmp;
            }
            if (a == 0) {
                return 0;
            } else {
                int g = b;
                while (a != 0) {
                    int tmp = g % a;
                    g = a;
                    a = tmp;
                }
                return g;
            }
        }
    }
}
