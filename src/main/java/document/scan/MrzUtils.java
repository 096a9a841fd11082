package document.scan;

public abstract class MrzUtils {

    /**
     * Cross product of two 3-vectors; for two points in homogeneous form it is the line through
     * them.
     */
    public static double[] cross(double[] a, double[] b) {
        return new double[]{
                a[1] * b[2] - a[2] * b[1],
                a[2] * b[0] - a[0] * b[2],
                a[0] * b[1] - a[1] * b[0]};
    }
}
