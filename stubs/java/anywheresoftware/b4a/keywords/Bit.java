// Stand-in for the B4A runtime (anywheresoftware.b4a): the Bit keyword.
package anywheresoftware.b4a.keywords;

public class Bit {
    public static int And(int a, int b) {
        return a & b;
    }

    public static int ShiftRight(int n, int shift) {
        return n >> shift;
    }

    public static byte[] InputStreamToBytes(java.io.InputStream in) throws java.io.IOException {
        return in.readAllBytes();
    }
}
